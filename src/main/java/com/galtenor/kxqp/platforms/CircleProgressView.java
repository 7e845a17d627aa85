/*
 * Draws a circular progress ring. A full white circle forms the track, and a blue arc starts at
 * twelve o'clock and sweeps clockwise in proportion to progress over maxProgress. The progress
 * value can also be shown as centred percent text. The setters only store state. Only setProgress
 * and setProgressInNonUiThread trigger a redraw: the first calls invalidate on the UI thread, and
 * the second calls postInvalidate, which can be used from any thread.
 */
package com.galtenor.kxqp.platforms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private int maxProgress = 100;
    private int progress = 0;

    private int strokeWidth = 4;

    private boolean showText = true;

    RectF arcBounds = new RectF();
    Paint paint = new Paint();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Drawing uses the smaller side as a square, so a 300x200 view draws a 200x200 ring
        // anchored at its top-left corner.
        int size = width;

        if (width != height) {
            size = Math.min(width, height);
            height = width = size;
        }

        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);

        canvas.drawColor(0x00000000);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Bounds are inset by half the stroke plus 8 px so the stroke is not cut off at the edge;
        // with strokeWidth 4, integer division gives an inset of 10 px.
        arcBounds.left = strokeWidth / 2 + 8;
        arcBounds.top = strokeWidth / 2 + 8;
        arcBounds.right = width - strokeWidth / 2 - 8;
        arcBounds.bottom = height - strokeWidth / 2 - 8;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.rgb(87, 135, 182));
        // The sweep is progress's share of 360 degrees; progress 25 of 100 gives 90 degrees.
        canvas.drawArc(arcBounds, -90, 360 * (progress / (float) maxProgress), false, paint);

        if (showText) {
            paint.setStrokeWidth(1);
            String text = progress + "%";
            // The text is a quarter of the square side tall, e.g. 50 px in a 200 px view; x
            // centres it by its measured width and y drops the baseline by half the text size.
            int textSize = height / 4;
            paint.setTextSize(textSize);
            int textBounds = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, width / 2 - textBounds / 2, height / 2 + textSize / 2, paint);
        }
    }

    /**
     * No redraw is requested here, so a new maximum shows at the next invalidation.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressInNonUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }
}
