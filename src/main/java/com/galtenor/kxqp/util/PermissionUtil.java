/*
 * Checks and requests runtime permissions, and records which ones have been requested in the
 * "permission_config" preferences through SpManager. requestPermissions launches the request and
 * then records it. isPermanentlyDenied combines that record with the grant state and the rationale
 * flag. When OsVersion.isSupported returns false, every permission counts as granted and none as
 * permanently denied.
 */
package com.galtenor.kxqp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import app.prefs.SpManager;

import androidx.activity.result.ActivityResultLauncher;

public class PermissionUtil {
    /**
     * Writes true only for permissions not yet recorded, so a repeated request leaves existing
     * entries as they are.
     */
    public static void markPermissionsRequested(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!wasPermissionRequested(context, permission)) {
                SpManager.putBoolean2(context, "permission_config", permission, true);
            }
        }
    }

    public static boolean wasPermissionRequested(Context context, String permission) {
        return SpManager.getBoolean(context, "permission_config", permission, false);
    }

    public static boolean hasPermission(Context context, String permission) {
        return !OsVersion.isSupported() ||
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Request the specified permissions.
     */
    public static void requestPermissions(Context context, ActivityResultLauncher<String[]> callback, String[] permissions) {
        callback.launch(permissions);
        markPermissionsRequested(context, permissions);
    }

    /**
     * Check if at least one of the specified permissions is permanently denied.
     */
    public static boolean isPermanentlyDenied(Activity activity, String... permissions) {
        // A permission is reported as permanently denied when it is not granted, was requested
        // before, and the system no longer asks for a rationale. The request record separates this
        // case from a permission that was never asked for, which also shows no rationale.
        if (!OsVersion.isSupported()) return false;
        for (String permission : permissions) {
            if (!hasPermission(activity, permission))
                if (wasPermissionRequested(activity, permission))
                    if (!shouldShowRationale(activity, permission))
                        return true;
        }
        return false;
    }

    /**
     * Check if all of the specified permissions are fully granted.
     */
    public static boolean hasAllPermissions(Context context, String[] permission) {
        if (OsVersion.isSupported()) {
            for (String p : permission) {
                if (!hasPermission(context, p)) return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void openAppSettings(Context context, ActivityResultLauncher<Intent> callback) {
        try {
            // Targets this package's app details screen through a "package:" URI; any failure to
            // build or launch the intent is printed and otherwise ignored.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            callback.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
