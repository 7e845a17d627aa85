/*
 * Draws a horizontal rounded progress bar in three colours. The part up to a split point derived
 * from the memory value uses the primary colour, progress beyond that point uses the secondary
 * colour, and the remaining track is grey. onMeasure sets contentWidth, which onDraw uses for
 * every x coordinate, so the bar lays out correctly only after measuring. setMyMemory only stores
 * the split input for the next draw.
 */
package com.galtenor.kxqp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.galtenor.kxqp.util.ResourceUtil;

import app.resources.ColorRes;

public class TaskManagerProgress extends ProgressBar {

	protected Paint paint = new Paint();

	/**
	 * Field initializers run after the ProgressBar constructor, so getResources is already
	 * available to dpToPx here.
	 */
	protected int lineWidth = dpToPx(15);
	protected float cornerRadius = dpToPx(9);
	protected float tailWidth = dpToPx(18);
	protected int lineHeight = dpToPx(15);
	protected int progressColor;
	protected int secondaryColor;
	protected int trackColor;
	protected int contentWidth;

	private Context context;
	private Resources resources;
	private String packageName;
	private float splitPoint;//分割点

	public TaskManagerProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private RectF rect;

	public TaskManagerProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		resources = context.getResources();
		packageName = context.getPackageName();
		progressColor = ResourceUtil.getColor(context, ColorRes.common_text_color);
		secondaryColor = ResourceUtil.parseColor("#b3e3df");
		trackColor = ResourceUtil.parseColor("#EEEEEE");
		rect = new RectF();
		paint.setAntiAlias(true);
	}

	private int measureSize(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact size, the height is the vertical padding plus the thicker of
			// lineWidth and lineHeight, limited by an AT_MOST bound.
			result = getPaddingTop() + getPaddingBottom() + Math.max(lineWidth, lineHeight);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	protected int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private int memory;


	@Override
	protected synchronized void onDraw(Canvas canvas) {
			canvas.save();

		// The split point is memory's share of contentWidth plus tailWidth; with max 100, memory
		// 40, contentWidth 300 and tailWidth 18 px it comes to 138.
		splitPoint = memory * 1.0f / getMax() * (contentWidth) + tailWidth;


		// Centres a band lineHeight tall vertically.
		canvas.translate(getPaddingLeft(), (getHeight() - lineHeight) / 2);
		float progress = getProgress() * 1.0f / getMax();

		float progressWidth = (int) (((contentWidth) * progress));


		if (progressWidth > 0) {

			paint.setStrokeWidth(lineWidth);
			if (progressWidth < splitPoint) {
				paint.setColor(progressColor);
				rect.set(0, 0, progressWidth, lineWidth);
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			}

			if (progressWidth > cornerRadius && progressWidth <= splitPoint) {
				canvas.drawLine(cornerRadius, lineWidth / 2, progressWidth, lineWidth / 2, paint);
			}


			// Past the split, e.g. progressWidth 180 with a split at 138, the primary bar ends at
			// 138 and a secondary line runs from 138 to 180.
			if (progressWidth > splitPoint) {
				paint.setColor(progressColor);
				rect.set(0, 0, splitPoint, lineWidth);
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				canvas.drawLine(cornerRadius, lineWidth / 2, splitPoint, lineWidth / 2, paint);


				paint.setColor(secondaryColor);
				//二级进度百分比
				canvas.drawLine(splitPoint, lineWidth / 2, progressWidth, lineWidth / 2, paint);
			}

		}

		// The track starts tailWidth before the end of the progress and is drawn last, so it
		// overlaps the progress tip; with progressWidth 180 and an 18 px tail it starts at 162.
		float tailStart = progressWidth - tailWidth;

		paint.setColor(trackColor);

		paint.setStrokeWidth(lineHeight);


		// With zero progress, the track covers the whole content width.
		if (progressWidth == 0) {
			rect.set(progressWidth, 0, contentWidth, lineWidth);
		} else {
			canvas.drawLine(tailStart, lineWidth / 2, (contentWidth) - cornerRadius, lineWidth / 2, paint);
			rect.set(tailStart, 0, contentWidth, lineWidth);
		}
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		canvas.restore();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The width always takes the spec size, whatever the spec mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int height = measureSize(heightMeasureSpec);

		setMeasuredDimension(width, height);

		contentWidth =  (getMeasuredWidth() - getPaddingRight()) - getPaddingLeft() ;

	}

	/**
	 * Fractional values are truncated, and no redraw is requested.
	 */
	public void setMyMemory(float memory) {
		this.memory = (int) memory;
	}
}
