/*
 * Resolves app icons from one of three sources: a named built-in icon, an image file on disk, or
 * the icon of an installed package. loadIcon returns a Drawable at once by trying those sources in
 * turn. loadIconForApp, loadIconByPath and loadIconForRecord each wrap their inputs in an
 * IconRequest and pass it to loadIconRequest. loadIconRequest either sets a built-in icon directly
 * or has Glide load an AppIconModel into the view, with a default icon as placeholder and error
 * image. CUSTOM_ICON_PACKAGES is the shared set of names that selects the built-in route.
 */
package com.galtenor.kxqp.util;

import appinfo.AppInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.icon.AppIconModel;
import app.resources.DrawableRes;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

import app.record.AppRecord;

import display.DensityUtils;

public class AppIconLoader {
    /**
     * Names are matched exactly and case-sensitively through List.contains against a path or key.
     * A match skips file and package lookups and uses DensityUtils.getCustomIcon instead.
     */
    public static final List<String> CUSTOM_ICON_PACKAGES = Arrays.asList(
            "custom_photo",
            "custom_edit",
            "custom_game",
            "custom_calendar"
    );

    /**
     * Returns the installed package's icon from the PackageManager. It returns null when
     * PackageInfoUtils finds no package info or when loadIcon throws anything, Errors included, so
     * callers must handle null.
     */
    public static Drawable loadAppIcon(Context context, String packageName){
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, packageName);
        if(packageInfo != null){
            try {
                return packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            } catch (Error e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Tries three sources in order: the built-in icon when path is one of CUSTOM_ICON_PACKAGES,
     * then the file at path if it exists and decodes, then the installed app icon for packageName.
     * For example, a path to a missing or corrupt PNG falls through to the package icon, which may
     * itself be null. path must be non-null, because the File is built before the file fallback is
     * tried.
     */
    public static Drawable loadIcon(Context context, String path, String packageName){
        if(isCustomPackage(path)){
            return DensityUtils.getCustomIcon(context, path);
        }

        File file = new File(path);
        Bitmap bitmap;
        // The decode inside the condition runs only after exists() succeeds, so an absent file is
        // never decoded; a null decode result also counts as failure.
        if(file.exists() && (bitmap = BitmapFactory.decodeFile(path)) != null){
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        return loadAppIcon(context, packageName);
    }

    /**
     * Callers pass icon paths and request keys here. A null argument yields false, because
     * List.contains accepts null.
     */
    public static boolean isCustomPackage(String packageName){
        return CUSTOM_ICON_PACKAGES.contains(packageName);
    }

    /**
     * Gives true only for a BitmapDrawable whose backing bitmap exists and has been recycled.
     * Every other drawable type, and null, gives false.
     */
    public static boolean isRecycledBitmap(Drawable drawable){
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) return true;
        }
        return false;
    }

    /**
     * Adapts an AppInfo to an IconRequest. The getters read appInfo each time they run, so values
     * are taken when loadIconRequest asks for them, not when the request is built.
     */
    public static void loadIconForApp(Context context, AppInfo appInfo, ImageView iconView){
        // getKey is the icon path ("" when null), so the built-in icon check in loadIconRequest is
        // made on that path.
        IconRequest iconRequest = new IconRequest() {
            @Override
            public String getKey() {
                return StringUtils.getTextOrEmpty(this);
            }

            @Override
            public String getIconPath() {
                return appInfo.getIconPathValue();
            }

            @Override
            public ImageView getImageView() {
                return iconView;
            }

            @Override
            public String getPackageName() {
                return appInfo.getAppPackageName();
            }
        };

        loadIconRequest(context, iconRequest);
    }

    /**
     * Reads the key once and branches on it. A key in CUSTOM_ICON_PACKAGES sets the built-in
     * drawable synchronously; any other key is loaded asynchronously by Glide. The image view must
     * be non-null, because both branches write to it.
     */
    public static void loadIconRequest(Context context, IconRequest iconRequest){
        String path = iconRequest.getKey();
        ImageView iconView = iconRequest.getImageView();
        if (isCustomPackage(path)){
            iconView.setImageDrawable(DensityUtils.getCustomIcon(context, path));
        }else {
            // The model is built from the package name and the key, so only those two values and
            // the view are read here.
            AppIconModel appIconModel = new AppIconModel(iconRequest.getPackageName(), path);
            // Glide shows default_icon while loading and again if the model fails to load. The
            // request follows the lifecycle Glide derives from the given context.
            Glide.with(context)
                    .load(appIconModel)
                    .placeholder(DrawableRes.default_icon)
                    .error(DrawableRes.default_icon)
                    .into(iconView);
        }
    }

    /**
     * Works like loadIconForApp, but pkg and path are plain arguments captured by the anonymous
     * class, so they are fixed at call time.
     */
    public static void loadIconByPath(Context context, String pkg, String path, ImageView iconView){
        IconRequest iconRequest = new IconRequest() {
            @Override
            public String getKey() {
                return StringUtils.getTextOrEmpty(this);
            }

            @Override
            public String getIconPath() {
                return path;
            }

            @Override
            public ImageView getImageView() {
                return iconView;
            }

            @Override
            public String getPackageName() {
                return pkg;
            }
        };

        loadIconRequest(context, iconRequest);
    }

    /**
     * Adapter for an AppRecord. iconPath and packageName are read from the record when the getters
     * run, so the record must still be non-null then.
     */
    public static void loadIconForRecord(Context context, AppRecord appRecord, ImageView iconView){
        IconRequest iconRequest = new IconRequest() {
            @Override
            public String getKey() {
                return StringUtils.getTextOrEmpty(this);
            }

            @Override
            public String getIconPath() {
                return appRecord.iconPath;
            }

            @Override
            public ImageView getImageView() {
                return iconView;
            }

            @Override
            public String getPackageName() {
                return appRecord.packageName;
            }
        };

        loadIconRequest(context, iconRequest);
    }

    /**
     * Describes one icon load. getKey chooses between built-in and Glide loading and, together
     * with getPackageName, forms the model; getImageView is the target.
     */
    public interface IconRequest{
        String getKey();
        String getIconPath();
        ImageView getImageView();
        String getPackageName();
    }
}
