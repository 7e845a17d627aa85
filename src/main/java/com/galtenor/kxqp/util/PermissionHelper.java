/*
 * A singleton whose one query reads this app's requested permissions from PackageManager and keeps
 * those that are dangerous and not granted. It returns them as an array ready for a permission
 * request.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions that this app asks for in its manifest and the user has not granted.
 */
public class PermissionHelper {

    private static final PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * Dangerous permissions of the manifest that are not granted now; an empty array when all are.
     */
    public String[] getUngrantedPermissions(Context context) {
        List<String> ungranted = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which stays null for an app that
            // requests none.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission)
                            && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        ungranted.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the list stays empty and an empty array is
            // returned.
            e.printStackTrace();
        }
        return ungranted.toArray(new String[0]);
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            // getProtection needs API 28; a permission the system does not know counts as not
            // dangerous.
            return pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
