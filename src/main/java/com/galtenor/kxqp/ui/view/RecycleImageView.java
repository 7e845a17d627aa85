/*
 * Swaps in the default icon when AppIconLoader reports the current drawable as recycled, then
 * draws, printing any exception thrown while drawing.
 */
package com.galtenor.kxqp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.DrawableRes;

import com.galtenor.kxqp.util.AppIconLoader;

public class RecycleImageView extends AppCompatImageView {
    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AppIconLoader.isRecycledBitmap(getDrawable())) {
            setImageResource(DrawableRes.default_icon);
        }
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
