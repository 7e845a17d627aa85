/*
 * Shows a help screen as an accordion list of question-and-answer items loaded from string
 * resources. onCreate fills the loader's shared list and hands that same list to ItemAdapter.
 * Tapping a row flips its expanded flag and rebinds the rows; getView then shows or hides the
 * answer and swaps the arrow icon according to that flag. The back icon finishes the activity.
 */
package com.galtenor.kxqp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringResources;

import com.galtenor.kxqp.util.ResourceUtil;

import model.RewardAdLoader;
import com.galtenor.kxqp.ui.base.BaseActivity;

import java.util.List;

public class HelpCenterActivity extends BaseActivity{
    private ListView listView;
    private List<RewardAdLoader> helpItems;
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容区域
        setContentView(LayoutRes.ly_helpcontent);

        listView = (ListView) findViewById(IdRes.lv_help);
        // Loading must happen before the adapter is built. The adapter keeps a reference to the
        // loader's list, which loadHelpItems clears and refills on each call.
        HelpDataLoader.getInstance(this).loadHelpItems(this);
        helpItems = HelpDataLoader.getInstance(this).helpItems;
        adapter = new ItemAdapter(this, helpItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
        ((TextView)findViewById(IdRes.tv_title)).setText(StringResources.helpcontent);
        findViewById(IdRes.iv_back).setOnClickListener(view -> handleBackClick(view));
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        RewardAdLoader item = adapter.getItem(position);
        item.setExpanded(!item.isExpanded());
        adapter.notifyDataSetChanged();

        // The clicked row is placed at the pixel offset the first visible row had, so tapping the
        // first visible row leaves it in place while the expansion grows downward.
        View currentView = listView.getChildAt(0);
        int top = currentView != null ? currentView.getTop() : 0;

        listView.setSelectionFromTop(position, top); //维持之前的listview 偏移位置
    }

    private void handleBackClick(View view) {
        finish();
    }

    /**
     * Binds the item list to rows; each item's id is simply its position.
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        private List<RewardAdLoader> items;



        public ItemAdapter(Context context, List<RewardAdLoader> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RewardAdLoader getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in their tag, so the view lookups run only
         * when a row is inflated. Every bind must set both visibility and icon, because a recycled
         * row still carries its previous state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = ResourceUtil.inflateView(context, LayoutRes.ly_helpcontent_item);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RewardAdLoader item = getItem(position);

            System.out.println(item.isExpanded());

            holder.question.setText(item.getQuestion());
            holder.ask.setText(item.getAsk());

            // Collapsed rows use GONE so the hidden answer takes up no height.
            if (item.isExpanded()) {
                holder.ask.setVisibility(View.VISIBLE);
                holder.foldIcon.setImageDrawable(getResources().getDrawable(DrawableRes.arrow_open));
            } else {
                holder.ask.setVisibility(View.GONE);
                holder.foldIcon.setImageDrawable(getResources().getDrawable(DrawableRes.arrow_fold));
            }

            return convertView;
        }

        /**
         * Caches the three child views, looked up once per inflated row.
         */
        private final class ViewHolder {

            TextView question;

            TextView ask;

            ImageView foldIcon;

            public ViewHolder(View view) {
                question = (TextView) view.findViewById(IdRes.tx_question);
                ask = (TextView) view.findViewById(IdRes.tx_ask);
                foldIcon = (ImageView) view.findViewById(IdRes.iv_fold);
            }

        }
    }
}
