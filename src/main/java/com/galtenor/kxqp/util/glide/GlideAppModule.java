/*
 * Registers app-icon loading with Glide. Requests for an AppIconModel are read as an InputStream
 * through AppIconLoader.Factory, and a DrawableEncoder is added so Glide can encode Drawable data.
 */
package com.galtenor.kxqp.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.AppGlideModule;

import app.icon.AppIconLoader;
import app.icon.AppIconModel;
import app.icon.DrawableEncoder;

import java.io.InputStream;

public class GlideAppModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        registry.append(AppIconModel.class, InputStream.class, new AppIconLoader.Factory());
        registry.append(Drawable.class, new DrawableEncoder());
    }
}
