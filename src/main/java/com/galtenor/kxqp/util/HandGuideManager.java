/*
 * Shows a floating hand-tap animation in an overlay window that moves back and forth between a
 * source view and a target view to guide the user. showGuide works out both points, builds a
 * non-touchable overlay and an animation whose onFinished callback moves the hand, then scrolls
 * the MainScrollView. When that scroll's finish callback reports true, showHand adds the overlay
 * and starts the animation. One shared instance holds the active flag, state and scroll offset.
 * Calling reset or setActive(false) makes the next finished run remove the overlay.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galtenor.kxqp.ui.MainScrollView;

import app.applist.AddAppState;
import app.resources2.DimenRes;
import app.resources2.DrawableIds;
import app.shortcut.TimedAnimationDrawable;

public class HandGuideManager {

    private static HandGuideManager instance;

    private HandGuideManager() {
    }

    public static HandGuideManager getInstance() {
        if (instance == null) {
            synchronized (HandGuideManager.class) {
                if (instance == null) {
                    instance = new HandGuideManager();
                }
            }
        }
        return instance;
    }

    private boolean active;

    TimedAnimationDrawable handAnimation;
    /**
     * Picks where onFinished sends the hand next: 1 moves it to the target and sets 3, 3 moves it
     * back to the source and sets 1, and 2 leaves it where it is.
     */
    int state = 1;
    boolean noTarget = false;

    MainScrollView scrollView;
    /**
     * Distance scrolled between showGuide and showHand; it is subtracted from the stored screen y
     * values so the hand stays on the content the scroll moved.
     */
    int offsetY;

    /**
     * An animation that is still running sees the flag cleared and removes its own overlay at the
     * end of its run; clearing handAnimation stops showHand from adding a hand that is still
     * waiting.
     */
    public void reset() {
        setActive(false);
        if (handAnimation != null) {
            handAnimation.stop();
            handAnimation = null;
        }
        AddAppState.setAddAnim(false);
        AddAppState.setSelectAdd(false);
        offsetY = 0;
        state = 1;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void showGuide(Context context, final View srcView, final View targetView, MainScrollView sv) {
        noTarget = false;
        // With no source view nothing is added to the window; only state 3 is recorded.
        if (srcView == null) {
            noTarget = true;
            state = 3;
            return;
        }
        setActive(true);
        scrollView = sv;
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        final ImageView hand = new ImageView(context);
        final int x1;
        final int y1;
        int[] location = new int[2];
        if (!noTarget) {
            srcView.getLocationOnScreen(location);
            // Aims a quarter of the way into the view from its top-left corner, e.g. a view at
            // screen (100, 200) that is 80×40 gives (120, 210).
            x1 = location[0] + (srcView.getRight() - srcView.getLeft()) / 4;
            y1 = location[1] + (srcView.getBottom() - srcView.getTop()) / 4;
        } else {
            x1 = 0;
            y1 = 0;
        }
        targetView.getLocationOnScreen(location);
        final int x2 = location[0] + (targetView.getRight() - targetView.getLeft()) / 4;
        final int y2 = location[1] + (targetView.getBottom() - targetView.getTop()) / 4;

        // The hand window is a square twice the gear-icon dimension on each side.
        final int imgSize = (int) context.getResources().getDimension(DimenRes.open_app_gear_size) * 2;
        layoutParams.height = imgSize;
        layoutParams.width = imgSize;
        // Not touchable and not focusable, so taps and key input still reach the UI under the
        // overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        handAnimation = new TimedAnimationDrawable((AnimationDrawable) context.getResources().getDrawable(DrawableIds.hand_click)) {
            // Moves the hand back and forth between the source and target views after each run
            @Override
            public void onFinished() {
                if (isActive()) {
                    switch (state) {
                        case 1:
                            stop();
                            layoutParams.x = x2;
                            layoutParams.y = y2 - offsetY;
                            wm.updateViewLayout(hand, layoutParams);
                            state = 3;
                            start();
                            break;
                        case 2:
                            break;
                        case 3:
                            stop();
                            layoutParams.x = x1;
                            layoutParams.y = y1 - offsetY;
                            wm.updateViewLayout(hand, layoutParams);
                            state = 1;
                            start();
                            break;
                        default:
                            break;
                    }
                } else {
                    // Once inactive, the hand is hidden at once and its window is removed 500 ms
                    // later.
                    stop();
                    setActive(false);
                    offsetY = 0;
                    state = 1;
                    hand.setVisibility(View.GONE);
                    final ImageView finalHand = hand;
                    final WindowManager finalWM = wm;
                    hand.postDelayed(() -> finalWM.removeView(finalHand), 500l);
                }
            }
        };
        hand.setBackgroundDrawable(handAnimation);

        // Saves the scroll position before the animated scroll so showHand can measure how far it
        // moved.
        final int currentY = sv.getScrollY();
        final MainScrollView finalScrollView = sv;
        sv.setAnimationFinish(aBoolean -> showHand(finalScrollView, currentY, layoutParams, x1, y1, wm, hand, aBoolean));

        // Asks for a scroll to twice the view's bottom; the hand appears only after the finish
        // callback.
        sv.scrollToWithAnimation(0, sv.getBottom() * 2);
    }

    private void showHand(MainScrollView sv, int currentY, WindowManager.LayoutParams layoutParams, int x1, int y1, WindowManager wm, ImageView hand, boolean aBoolean) {
        // For example, if scrollY went from 0 to 300, offsetY is 300 and the hand starts at y1 −
        // 300.
        if (aBoolean && handAnimation != null) {
            offsetY = sv.getScrollY() - currentY;
            layoutParams.x = x1;
            layoutParams.y = y1 - offsetY;
            wm.addView(hand, layoutParams);
            handAnimation.start();
        }
    }
}
