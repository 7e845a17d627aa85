/*
 * A RecyclerView whose height can be capped. A max height is read from the AppLogDevTools
 * styleable at inflation, and measuring then swaps the height spec for AT_MOST that value. The
 * list wraps its content until it reaches the cap and scrolls after that.
 */
package com.bytedance.applog.devtools.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.devtools.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppLogDevTools, 0, 0);
        // The fallback is the field's current value, 0, so without the attribute there is no cap.
        // The match_parent and wrap_content constants are negative, so they also leave measuring
        // unchanged.
        maxHeight = typedArray.getLayoutDimension(R.styleable.AppLogDevTools_applog_devtools_max_height, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced outright, not combined. For example, maxHeight 600
        // lets the list measure up to 600 px even when the parent offered EXACTLY 800.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
