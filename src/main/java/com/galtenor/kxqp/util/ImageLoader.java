/*
 * Loads images with Glide into views: a drawable as a view background, or a bitmap or GIF into an
 * ImageView. A file path is routed to one of these by its extension. Every loader first returns
 * early when ActivityGuard2.isContextFinished reports the context finished. loadBackground and
 * loadImageByPath work by delegating to the other public methods.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loader based on Glide
 */
public class ImageLoader {

    /**
     * Delegates with a listener whose callbacks both return false, so Glide still delivers the
     * result or the failure to the target as it normally would.
     */
    public static void loadBackground(Context context, Object url, int placeholder, View imageView) {
        loadBackgroundWithListener(context, url, placeholder, imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable>
                    target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                    target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    public static void loadBackgroundWithListener(Context context, Object url, int placeholder, View imageView, RequestListener<Drawable> listener) {
        if (ActivityGuard2.isContextFinished(context)) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .load(url)
                .listener(listener)
                .placeholder(placeholder)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource,
                            Transition<? super Drawable> transition) {
                        // Adaptive icons exist only from API 26; they are turned into a bitmap
                        // drawable by DeviceInfoUtil before being set, while other drawables are
                        // set as they are.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && resource instanceof AdaptiveIconDrawable) {
                            imageView.setBackground(DeviceInfoUtil.toBitmapDrawable(context,
                                    resource));
                        } else {
                            imageView.setBackground(resource);
                        }
                    }

                    // Left empty, so when Glide clears the request the view keeps whatever
                    // background it last received.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    public static void loadImage(Context context, Object imageUrl, int placeholder,
                                 ImageView imageView) {
        // Returning early keeps Glide.with from being called on a finished context, which Glide
        // rejects for a destroyed activity.
        if (ActivityGuard2.isContextFinished(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Same flow as loadImage, but the source is decoded as an animated GIF.
     */
    public static void loadGif(Context context, Object edstr, int placeholder, ImageView imageView) {
        if (ActivityGuard2.isContextFinished(context)) {
            return;
        }
        Glide.with(context)
                .asGif()
                .load(edstr)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImageByPath(Context context, String path, int errorRes,
                                       ImageView imageView) {
        // A null or empty path loads nothing and leaves the view untouched. The suffix check is
        // case sensitive, so "a.GIF" goes through loadImage. errorRes is passed on as the
        // placeholder.
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith(".gif")) {
                loadGif(context, path, errorRes, imageView);
            } else {
                loadImage(context, path, errorRes, imageView);
            }
        }
    }
}
