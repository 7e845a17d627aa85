/*
 * Renders a JSON object or array as a list of colored, foldable text lines in a RecyclerView.
 * setJson or setEventJson flattens the tree through addEntry and collectChildren into JsonItem
 * rows, each tagged with a depth and a pixel indent. There is one row per value plus a
 * closing-bracket row for each non-empty container. JsonAdapter keeps that full list and filters
 * it into visibleItems through rebuildVisible, hiding rows under folded containers. A click
 * toggles a fold and rebuilds the list. In event mode, rows at depth 2 and 3 get validation tips
 * from EventParamChecker, shown with a warning icon and a popup. Indent and start padding are
 * static, so every viewer shares them.
 */
package com.bytedance.applog.devtools.ui.jsonviewer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.devtools.AppManager;
import com.bytedance.applog.devtools.DevToolsReporter;
import com.bytedance.applog.devtools.EventParamChecker;
import com.bytedance.applog.devtools.R;
import com.bytedance.applog.devtools.ui.component.TipPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonViewer extends RecyclerView {

    /**
     * One rendered line. depth is 1 for the root and grows by one per nesting level. childCount is
     * the number of direct members of a container, and closing marks a closing-bracket row. A tip
     * holds a type code in its first character and the message from index 2 on.
     */
    public static class JsonItem {
        public SpannableStringBuilder text;
        public int indent = 0;
        public boolean foldable = false;
        public boolean closing = false;

        public boolean folded = false;
        public int childCount = 0;
        public int depth = 1;

        public String tip;

        public JsonItem(SpannableStringBuilder text, int indent) {
            this.text = text;
            this.indent = indent;
        }

        public JsonItem(SpannableStringBuilder text) {
            this.text = text;
        }
    }

    public static class JsonItemHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView textView;
        public final ImageView warningIcon;
        /**
         * 8 dp converted to pixels; it is used as top and bottom padding only on rows that carry a
         * tip.
         */
        public final int padding;

        public final static int warningBackground = Color.parseColor("#FFFAE8");

        public JsonItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    itemView.getContext().getResources().getDisplayMetrics());
            textView = itemView.findViewById(R.id.text);
            warningIcon = itemView.findViewById(R.id.warning_icon);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * items is the full flattened list, shared by reference with JsonViewer.items, so fold flags
     * set on either show up in both. visibleItems is the filtered subset the adapter binds. While
     * loading is true, a single loading row replaces all data rows.
     */
    public static class JsonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<JsonItem> items = new ArrayList<>();
        public final List<JsonItem> visibleItems = new ArrayList<>();

        public boolean loading = false;

        // 重新构建用于显示的 items;
        public final void rebuildVisible() {
            // foldStart holds the depth of the children of the folded container being skipped, or
            // -1. For {"a":{"b":1}} with the "a" row folded, foldStart becomes 3 and the "b" row
            // is skipped. The depth-2 closing row then matches foldStart-1, which ends the fold,
            // and it is also hidden because the folded opener already shows the collapsed text.
            visibleItems.clear();
            int foldStart = -1;
            for (JsonItem item : items) {
                if (foldStart >= 0 && item.depth >= foldStart) {
                    continue;
                }
                if (foldStart >= 0 && item.depth == foldStart-1 && item.closing) {
                    foldStart = -1;
                    continue;
                }
                if (item.folded && item.foldable) {
                    foldStart = item.depth+1;
                } else {
                    foldStart = -1;
                }
                visibleItems.add(item);
            }
            // A fold changes how many rows follow, so every position may shift and the whole list
            // is rebound.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (loading) {
                return 1;
            }
            return visibleItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // All positions share one view type, 1 while loading and 0 otherwise.
            return loading ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type follows the loading flag, so each holder type matches its row.
            if (viewType == 1) {
                View view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.applog_devtools_loading, parent, false);
                return new LoadingHolder(view);
            }

            View jsonItem =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.applog_devtools_json_item, parent, false);
            return new JsonItemHolder(jsonItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingHolder) {
                return;
            }

            final JsonItemHolder jsonItemHolder = (JsonItemHolder) holder;

            final JsonItem item = visibleItems.get(position);
            // Holders are recycled, so text, background and padding are reset first. This keeps a
            // reused row from keeping another row's warning style.
            jsonItemHolder.textView.setText("");

            jsonItemHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            jsonItemHolder.itemView.setPadding(0, 0, 0, 0);

            // A folded container shows a summary built from plain text. For example, "a": { with
            // childCount 2 becomes "a": { ... }(2).
            if (item.foldable && item.folded && item.childCount > 0) {
                String text = item.text.toString();
                if (text.endsWith("[")) {
                    text += " ... ](" + item.childCount + ")";
                } else if (text.endsWith("{")) {
                    text += " ... }(" + item.childCount + ")";
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                jsonItemHolder.textView.setText(builder);
            } else {
                jsonItemHolder.textView.setText(item.text);
            }
            // The depth-based pixel indent plus the start padding shared by all viewers.
            jsonItemHolder.textView.setPadding(item.indent + JsonViewer.getStartPadding(), 0, 0, 0);

            boolean hasTip = !TextUtils.isEmpty(item.tip);
            jsonItemHolder.warningIcon.setVisibility(hasTip ? View.VISIBLE : View.GONE);

            if (hasTip) {
                jsonItemHolder.itemView.setPadding(0, jsonItemHolder.padding, 0, jsonItemHolder.padding);
                jsonItemHolder.itemView.setBackgroundColor(JsonItemHolder.warningBackground);
            }
            // The listener captures this bind's item and is replaced on every bind.
            jsonItemHolder.rootView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(item.tip)) {
                                // The popup shows the tip text from index 2 on, and the first
                                // character is reported as tip_type.
                                TipPopup.show(jsonItemHolder.itemView, item.tip.substring(2));

                                JSONObject params = new JSONObject();
                                try {
                                    params.put("tip_type", item.tip.substring(0,1));
                                } catch (Throwable e) {
                                    // Ignored.
                                }
                                DevToolsReporter.Companion.report("devtools_validator_tip_show", params);
                            }
                            // Only containers with members toggle. The flag is stored on the
                            // shared JsonItem, so it survives later rebuilds.
                            if (item.foldable && item.childCount > 0) {
                                item.folded = !item.folded;
                                rebuildVisible();
                            }
                        }
                    });
        }
    }

    /**
     * Appends the row for value, then, for a container with members, its children and a closing
     * row. count stays 0 for scalars and empty containers. Those render on one line, such as "{}",
     * with no closing row.
     */
    private void addEntry(List<JsonItem> items, String parentKey, String key, Object value, boolean comma, int depth) {
        int count = 0;

        if (value instanceof JSONObject) {
            count = ((JSONObject) value).length();
        } else if (value instanceof JSONArray) {
            count = ((JSONArray) value).length();
        }

        // Validation runs only in event mode with a non-empty current app id. eventType comes from
        // the first depth-2 string under "event" or "log_type". Members of "params" are checked
        // only if that key is reached after the event type has been captured in iteration order.
        String tip = "";
        AppManager.Companion companion = AppManager.Companion;
        String appId = AppManager.currentAppId.getValue();
        if (eventMode && !TextUtils.isEmpty(appId)) {
            assert appId != null;

            // 校验：深度为 2，且 event_key 下面就是事件名
            if (depth == 2 && eventType == null && eventKeys.contains(key) && value instanceof String) {
                eventType = value.toString();
                tip = EventParamChecker.Companion.getInstance(appId).checkEvent(eventType);
            }
            // parentKey is the key of the enclosing depth-2 container, so this matches direct
            // members of a top-level "params" object.
            if (depth == 3
                    && !TextUtils.isEmpty(eventType)
                    && "params".equals(parentKey)
                    && key != null) {
                tip = EventParamChecker.Companion.getInstance(appId).checkParam(eventType, key, value);
            }
        }

        boolean foldable = count > 0;
        // The indent in pixels is indent*(depth-1); with indent 24 px, a depth-3 row starts 48 px
        // in.
        JsonItem item = createEntry(key, value, comma, foldable, tip, indent*(depth-1));
        item.depth = depth;
        item.childCount = count;
        items.add(item);

        if (foldable) {
            items.addAll(collectChildren(key, value, depth));

            // The closing row shares its opener's depth and indent and carries the comma, since
            // the opener line ends with the bare bracket. The result is "a": { … },.
            JsonItem closing = new JsonItem(closingBracket(value, comma), indent*(depth-1));
            closing.depth = depth;
            closing.closing = true;
            items.add(closing);
        }
    }

    /**
     * Returns null for anything other than an object or an array. buildLine reaches its call only
     * with containers.
     */
    private SpannableStringBuilder closingBracket(Object value, boolean comma) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (value instanceof JSONObject) {
            spannableStringBuilder.append("}");
        } else if (value instanceof JSONArray) {
            spannableStringBuilder.append("]");
        } else {
            return null;
        }
        if (comma) {
            spannableStringBuilder.append(",");
        }
        return spannableStringBuilder;
    }

    /**
     * Quotes the key only when it is non-empty, so array elements ("") and the root (null) show no
     * key. A container with members yields just its opening bracket, while an empty one gets its
     * closing bracket appended. Scalars are colored by type, and a Java null value returns with
     * only the key and no comma.
     */
    private SpannableStringBuilder buildLine(String key, Object value, boolean comma, boolean foldable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(key)) {
            spannableStringBuilder.append("\"");
            spannableStringBuilder.append(key);
            spannableStringBuilder.append("\"");

            spannableStringBuilder.append(": ");
        }

        if (value instanceof JSONArray) {
            spannableStringBuilder.append("[");
            if (foldable) {
                return spannableStringBuilder;
            }
        } else if (value instanceof JSONObject) {
            spannableStringBuilder.append("{");
            if (foldable) {
                return spannableStringBuilder;
            }
        } else {
            if (value == null){
                return spannableStringBuilder;
            }

            // The three-argument append that attaches a span was added in API 21, so older
            // versions get uncolored text.
            if (Build.VERSION.SDK_INT >= 21) {
                if (value instanceof String) {
                    spannableStringBuilder.append("\"" + value + "\"",new ForegroundColorSpan(stringColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (value instanceof Integer || value instanceof Float || value instanceof Double || value instanceof Long) {
                    spannableStringBuilder.append(value.toString(),new ForegroundColorSpan(numberColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (value instanceof Boolean){
                    spannableStringBuilder.append(value.toString(), new ForegroundColorSpan(boolColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (value == JSONObject.NULL){
                    spannableStringBuilder.append(value.toString(), new ForegroundColorSpan(nullColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder.append(value.toString());
                }
            } else {
                spannableStringBuilder.append(value.toString());
            }
            if (comma) {
                spannableStringBuilder.append(",");
            }
            // First line at margin 0, wrapped continuation lines indented by indent pixels; only
            // scalar lines get this span.
            spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(0, indent), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
        spannableStringBuilder.append(closingBracket(value, comma));

        return spannableStringBuilder;
    }


    /**
     * The foldable argument only shapes the text. item.foldable is set true on every entry row,
     * and whether a click toggles depends on childCount.
     */
    private JsonItem createEntry(String key, Object value, boolean comma, boolean foldable, String tip, int indent) {
        JsonItem item = new JsonItem(buildLine(key, value, comma, foldable));
        item.indent = indent;
        item.tip = tip;
        item.foldable = true;
        return item;
    }

    /**
     * Every member but the last gets a trailing comma, through keys.hasNext() for objects and i+1
     * < length for arrays. A member whose lookup throws JSONException is logged and left out.
     */
    private List<JsonItem> collectChildren(String currentKey, Object json, int depth) {
        ArrayList<JsonItem> children = new ArrayList<JsonItem>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object value = object.get(key);
                    boolean comma = keys.hasNext();

                    addEntry(children, currentKey, key, value, comma, depth+1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (json instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) json;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Object value = jsonArray.get(i);
                    boolean comma = (i + 1) < jsonArray.length();
                    addEntry(children, currentKey, "", value, comma, depth+1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return children;
    }

    // state
    public List<JsonItem> items;
    public boolean expanded = false;

    public final JsonAdapter adapter = new JsonAdapter();

    // mode
    /* for event or not */
    public boolean eventMode =  false;
    /**
     * Captured during building. Only setEventJson resets it, and setJson leaves eventMode and
     * eventType as they are.
     */
    public String eventType = null;

    /**
     * Keys whose string value at depth 2 is taken as the event type.
     */
    public final List<String> eventKeys = Arrays.asList("event", "log_type");

    /**
     * Sets folded on every depth-2 row, so the rebuilt list shows each top-level member collapsed.
     * It then sets expanded to true.
     */
    public synchronized void expandAll() {
        if (items != null) {
            for(int i = 0; i < items.size(); i ++) {
                JsonItem item = items.get(i);

                if (item.depth == 2) {
                    item.folded = true;
                }
            }
            expanded = true;
            adapter.items = items;
            adapter.rebuildVisible();
        }
    }

    /**
     * Clears folded on depth-2 rows so their contents show again. Folds deeper in the tree are
     * kept.
     */
    public synchronized void collapseAll() {
        if (items != null) {
            for(int i = 0; i < items.size(); i ++) {
                JsonItem item = items.get(i);
                if (item.depth == 2) {
                    item.folded = false;
                }
            }
            expanded = false;
            adapter.items = items;
            adapter.rebuildVisible();
        }
    }

    /**
     * Turns on validation for the event JSON. eventType is cleared, so the event type is taken
     * from the new event.
     */
    public void setEventJson(JSONObject eventJson) {
        this.eventMode = true;
        this.eventType = null;

        this.items = new ArrayList<>();
        // Validation happens during this build, so eventMode and eventType must be set first. The
        // root gets depth 1, no key and no comma.
        addEntry(items,null, null, eventJson, false, 1);
        adapter.items = items;
        adapter.rebuildVisible();

        this.originJson = eventJson;
    }

    public void setJson(Object json) {
        // A scalar root is rejected because a row list needs a container to open and close.
        if (!(json instanceof JSONArray) && !(json instanceof JSONObject)) {
            throw new RuntimeException("JsonViewer: JSON must be a instance of org.json.JSONArray or org.json.JSONObject");
        }

        this.items = new ArrayList<>();
        addEntry(items,null, null, json, false, 1);
        adapter.items = items;
        adapter.rebuildVisible();

        this.originJson = json;
    }

    public void setLoading(boolean loading) {
        // Only flips the flag without notifying the adapter, so the change shows on the next
        // notifyDataSetChanged, for example from setJson.
        this.adapter.loading = loading;
    }

    // text drawing
    public int numberColor;
    public int stringColor;
    public int boolColor;
    public int nullColor;
    /**
     * Static, so it is shared by all viewers and overwritten by each constructor through
     * readAttributes.
     */
    public static int indent;

    // bounds drawing
    public static int startPadding;

    public Object originJson;

    public JsonViewer(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public JsonViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * In the layout editor this renders an empty object, which becomes the single row "{}".
     */
    private void showPlaceholder() {
        try {
            this.setJson(new JSONObject("{}"));
        } catch (Throwable t) {
            // Ignored.
        }
    }

    /**
     * Colors fall back to the default resources when attributes are missing. The layout manager
     * and adapter are attached here, and the shared indent and start padding are reset.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        boolean vertical = true;
        // Without attrs the colors come from the default resources, and vertical scrolling stays on.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppLogDevTools, 0, 0);
            Resources r = getResources();
            try {
                stringColor = typedArray.getColor(R.styleable.AppLogDevTools_applog_devtools_textColorString, r.getColor(R.color.applog_devtools_jsonViewer_textColorString));
                numberColor = typedArray.getColor(R.styleable.AppLogDevTools_applog_devtools_textColorNumber, r.getColor(R.color.applog_devtools_jsonViewer_textColorNumber));
                boolColor = typedArray.getColor(R.styleable.AppLogDevTools_applog_devtools_textColorBool, r.getColor(R.color.applog_devtools_jsonViewer_textColorBool));
                nullColor = typedArray.getColor(R.styleable.AppLogDevTools_applog_devtools_textColorNull, r.getColor(R.color.applog_devtools_jsonViewer_textColorNull));
                vertical = typedArray.getBoolean(R.styleable.AppLogDevTools_applog_devtools_vertical_scrollable, true);
            } finally {
                typedArray.recycle();
            }
        } else {
            Resources r = getResources();
            stringColor = r.getColor(R.color.applog_devtools_jsonViewer_textColorString);
            numberColor = r.getColor(R.color.applog_devtools_jsonViewer_textColorNumber);
            boolColor = r.getColor(R.color.applog_devtools_jsonViewer_textColorBool);
            nullColor = r.getColor(R.color.applog_devtools_jsonViewer_textColorNull);
        }
        final boolean verticalFinal = vertical;
        // When the attribute is false, the list itself does not scroll vertically.
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return verticalFinal;
            }
        });
        setAdapter(adapter);

        // 12 dp in pixels, for example 36 px at density 3, assigned to both statics.
        startPadding = indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        if (this.isInEditMode()) {
            showPlaceholder();
        }
    }


    public static int getStartPadding() {
        return startPadding;
    }

    public Object getOriginJson() {
        return this.originJson;
    }

    public void setStartPadding(int padding) {
        startPadding = padding;
    }

    /**
     * Overscroll is turned off whatever the argument is.
     */
    public void setWrapHeight(boolean wrap) {
        this.setHasFixedSize(wrap);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
