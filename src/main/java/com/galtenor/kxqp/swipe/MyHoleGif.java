/*
 * Draws a quarter-disc effect anchored at the bottom-left corner. Two circles are drawn in the
 * same paint, each clipped to a wedge controlled by angle, over a cached radial-gradient halo.
 * Drawing happens only while animator is non-null and the view has a positive measured width.
 * Detaching ends a running animator and drops the shader, so the shader is rebuilt on a later
 * draw.
 */
package com.galtenor.kxqp.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MyHoleGif extends View {
    private Paint paint;
    private float outerRadius;
    private float innerRadius;
    private Path path;
    int gradientRadius;
    int[] gradientColors = new int[]{Color.parseColor("#0284df"), Color.parseColor("#3352c3")};
    private Paint gradientPaint;
    private Shader shader;

    public MyHoleGif(final Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * Wedge angle in degrees, read by both clip methods; their tangent branches cover the range 0
     * to 90.
     */
    int angle;

    private void drawLeftClip(Canvas canvas) {
        canvas.save();
        //渐变圆角
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // The path starts at (0, width), using the width as the bottom y. The left wedge spans
        // from the left edge clockwise by angle degrees around that corner; with width 100 and
        // angle 60 it ends at (100, 42.3), since tan 30° is about 0.577.
        path.moveTo(0, getMeasuredWidth());
        path.lineTo(0, 0);
        float radians = (float) Math.toRadians(90 - angle);
        if (angle >= 45) {
            path.lineTo(getMeasuredWidth(), 0);
            path.lineTo(getMeasuredWidth(), (float) (getMeasuredWidth() - getMeasuredWidth() * Math.tan(radians)));
        } else if (angle < 45) {
            // Below 45 degrees the wedge edge meets the top side instead, at x = width / tan(90 -
            // angle); angle 30 gives x ≈ 57.7.
            path.lineTo((float) (getMeasuredWidth() / Math.tan(radians)), 0);
        }
        path.close();
        canvas.clipPath(path);
        canvas.drawCircle(0, getMeasuredHeight(), outerRadius, paint);
        canvas.restore();
    }

    private void drawRightClip(Canvas canvas) {
        canvas.save();
        //渐变圆角
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // The right wedge spans upward from the bottom edge by angle degrees; with width 100 and
        // angle 60 it meets the top at x = 100 / tan 60 ≈ 57.7.
        path.moveTo(0, getMeasuredWidth());
        path.lineTo(getMeasuredWidth(), getMeasuredWidth());
        float radians = (float) Math.toRadians(angle);
        if (angle >= 45) {
            path.lineTo(getMeasuredWidth(), 0);
            path.lineTo((float) (getMeasuredWidth() / Math.tan(radians)), 0);
        } else if (angle < 45) {
            path.lineTo(getMeasuredWidth(), (float) (getMeasuredWidth() - getMeasuredWidth() * Math.tan(radians)));

        }
        path.close();
        canvas.clipPath(path);
        // The inner circle shows through the right wedge and the outer circle through the left
        // one; both clip methods share path and reset it first.
        canvas.drawCircle(0, getMeasuredHeight(), innerRadius, paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (null == animator || getMeasuredWidth() <= 0) {
            return;
        }

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawLeftClip(canvas);
        drawRightClip(canvas);

        // The shader is built once, on the first draw with a positive radius, and reused until
        // onDetachedFromWindow clears it.
        if (null == shader && gradientRadius > 0) {//光环
            shader = new RadialGradient(0, getMeasuredWidth(), gradientRadius, gradientColors, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(shader);
        }

        //draw back
        canvas.drawCircle(0, getWidth(), gradientRadius, gradientPaint);
    }

    ValueAnimator animator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animator && animator.isRunning()) {
            animator.end();
            animator = null;
            shader = null;
        }
    }
}
