/*
 * Scales an ImageView from 1 up to a factor large enough to span the screen diagonal, and back
 * down. The AnimationCallback hears onExpand when expansion starts and onCollapse when collapse
 * ends. expanding and collapsing are only ever set to true, so expand and collapse each animate
 * once per instance.
 */
package com.galtenor.kxqp.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import anim.AnimationCallback;

import display.DensityUtils;

public class RippleView {
    private final int expandSpeed;
    private final int collapseSpeed;

    private final ImageView target;
    private final int maxRadius;
    private final int maxScale;
    private boolean expanding;
    private boolean collapsing;
    private AnimationCallback listener;

    public RippleView(ImageView target) {
        Context context = target.getContext();
        // Speed is 45 dp in pixels, so durations below depend on density as well as screen size.
        this.expandSpeed = DensityUtils.dpToPx(context, 45);
        this.collapseSpeed = DensityUtils.dpToPx(context, 45);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int deviceHeight = dm.heightPixels;
        int deviceWidth = dm.widthPixels;

        //最远处的延伸半径
        this.maxRadius = (int) Math.sqrt(Math.abs(
                Math.pow(deviceHeight, 2) + Math.pow(deviceWidth, 2)));
        //最大可延伸范围
        this.maxScale = maxRadius / DensityUtils.dpToPx(context, 10) + 1;

        this.target = target;
    }

    public void setListener(AnimationCallback callback) {
        this.listener = callback;
    }

    public void expand() {
        if (expanding) {
            return;
        }
        expanding = true;
        ObjectAnimator xScale = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, maxScale);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, maxScale);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xScale).with(yScale);

        // Duration in ms uses integer arithmetic; e.g. 2202 px at 135 px speed gives 50 * 2202 /
        // 135 = 815.
        animatorSet.setDuration(50 * maxRadius / expandSpeed);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The target becomes visible only when expansion starts, so it can stay hidden
                // until expand is called.
                target.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onExpand();
                }
            }
        });

        animatorSet.start();
    }

    public void collapse() {
        if (collapsing) {
            return;
        }
        collapsing = true;
        ObjectAnimator xScale = ObjectAnimator.ofFloat(target, "scaleX", maxScale, 1.0f);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(target, "scaleY", maxScale, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xScale).with(yScale);

        animatorSet.setDuration(50 * maxRadius / collapseSpeed);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Fires only after the scale is back at 1, once the animation ends.
                if (listener != null) {
                    listener.onCollapse();
                }
            }


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        animatorSet.start();
    }
}
