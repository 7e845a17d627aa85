/*
 * Draws a vertical column of index labels, each in an equal slice of the view's height, and turns
 * touches into selections for an OnLetterChangeListener. onMeasure sets letterHeight from the
 * measured height, which both drawing and touch mapping depend on. dispatchTouchEvent maps y to a
 * slice and reports on down, and on move only when the label changes. It calls onReleased on up or
 * cancel.
 */
package com.galtenor.kxqp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndexView extends View {

    private int viewWidth;
    private int viewHeight;
    /**
     * Default labels, 28 in all; setIndexs replaces them, and letterHeight follows only after the
     * next measure.
     */
    private String[] indexLetters = {"Hot", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private String chosenLetter;
    private int letterHeight;
    private OnLetterChangeListener listener;
    private int textColor = Color.parseColor("#000000");
    private int textSize = 12;

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division, so leftover pixels fall below the last label; e.g. 560 px over 28
        // labels gives 20 px each.
        letterHeight = viewHeight / indexLetters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
    }

    private void drawLetters(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < indexLetters.length; i++) {
            paint.setColor(textColor);
            paint.setTextSize(dipToPx(textSize));
            int yPos = letterHeight * (i + 1);
            String letter = indexLetters[i];
            float xPos = viewWidth / 2;
            // Baseline sits at the slice bottom raised by half the gap between slice height and
            // text size; e.g. slice 40 px and text 24 px for i=0 give 40 - 8 = 32.
            float yPos1 = yPos - (letterHeight - paint.getTextSize()) / 2;
            canvas.drawText(letter, 0, letter.length(), xPos, yPos1, paint);
        }
    }

    protected int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Negative y is clamped so a finger dragged above the view selects the first label.
        float y = event.getY();
        if (y < 0) {
            y = 0;
        }
        int act_action = event.getAction();
        String letter;
        int index;
        switch (act_action) {
            case MotionEvent.ACTION_DOWN:
                // y past the last slice is clamped to the last index; e.g. letterHeight 20 and y
                // 600 give 30, clamped to 27.
                index = (int) (y / letterHeight);
                if (indexLetters.length > 0 && index >= indexLetters.length) {
                    index = indexLetters.length - 1;
                }
                letter = indexLetters[index];
                chosenLetter = letter;
                if (listener != null) {
                    listener.onLetterSelected(letter, index);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                index = (int) (y / letterHeight);
                if (indexLetters.length > 0 && index >= indexLetters.length) {
                    index = indexLetters.length - 1;
                }
                letter = indexLetters[index];

                // Moves within the same slice report nothing, so the listener fires once per label
                // change.
                if (!letter.equals(chosenLetter)) {
                    chosenLetter = letter;
                    if (listener != null) {
                        listener.onLetterSelected(letter, index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing chosenLetter makes the next down or move on any label count as a
                // change.
                chosenLetter = "";
                invalidate();
                if (listener != null) {
                    listener.onReleased();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of a gesture coming to this view
        // after the down.
        return true;
    }

    public void setIndexs(String[] indexs) {
        indexLetters = indexs;
    }

    public void setListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public void setChosenLetter(String chosenLetter) {
        this.chosenLetter = chosenLetter;
    }

    public interface OnLetterChangeListener {
        /**
         * triggered by user touching or moving.
         */
        void onLetterSelected(String letter, int index);

        /**
         * triggered by user's finger released from screen.
         */
        void onReleased();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

}
