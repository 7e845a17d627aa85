/*
 * Shows a dialog about creating a home-screen shortcut and can send the user to a shortcut
 * permission page. showShortcutPermissionDialog returns early when the context is finished or the
 * "not_remind" preference is true, dismisses any dialog still showing and builds a new one with
 * DialogUtil. Type 1 shows a notice whose right button finishes the Activity; any other type shows
 * a permission notice with a checkbox whose state goes into remindFlag and is saved on a left
 * click. openPermissionSettings opens a device-specific activity when one is known and present,
 * otherwise this app's details settings.
 */
package com.galtenor.kxqp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.init.BiReport;


import app.resources.StringResources;

import appinfo.StatusBarUtils;

import analytics.AnalyticsHub;

public class ShortcutPermissionDialog {

    /**
     * Null until the first dialog is shown; reset to false on each show and updated by the
     * checkbox callback.
     */
    private static Boolean remindFlag;
    /**
     * The one dialog tracked at a time; each new show dismisses the previous one if it is still
     * showing.
     */
    private static Dialog permissionDialog = null;

    static Boolean getRemindFlag() {
        return remindFlag;
    }

    /**
     * Opens the shortcut permission page of this device, or the app details settings.
     */
    public static void openPermissionSettings(Context context) {
        // Brand and model joined by an underscore, lowercased and with spaces removed; for example
        // "Brand X" and "Model 1" become "brandx_model1".
        String deviceInfo = StatusBarUtils.getBrand() + "_" + StatusBarUtils.getModel();
        deviceInfo = deviceInfo.trim().toLowerCase().
                replace(" ", "");
        StringBuilder sb = new StringBuilder();
        sb.append("deviceInfo = ").append(deviceInfo);

        ComponentName info = ShortcutPermissionUtil.getShortcutPermissionInfo(deviceInfo);
        // The device-specific page is used only when a mapping exists and its activity is present
        // on the device.
        if (info != null && ShortcutPermissionUtil.isActivityExists(context, info.getPackageName(), info.getClassName())) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(info.getPackageName(), info.getClassName());
            intent.setComponent(comp);
            // Started with no flags and outside any try block, so a failure here reaches the
            // caller.
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            try {
                // Failures to open the details page are only printed.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder sb1 = new StringBuilder();
                sb1.append("exception = ").append(e.getMessage());
            }
        }
    }

    /**
     * setRemindFlag
     */
    private static void setRemindFlag(boolean checked) {
        remindFlag = checked;
    }

    /**
     * showShortcutPermissionDialog
     * @param type 1:two-step process for creating desktop shortcuts 2: finish creating desktop shortcuts but without permission
     */
     public static void showShortcutPermissionDialog(final Context context, int type, final String mode) {
        if (ActivityGuard2.isContextFinished(context)) {
            return;
        }
        // A true "not_remind" stops every later dialog of both types until the key is removed.
        final SharedPreferences sp = context.getSharedPreferences("permissionSp", Context.MODE_PRIVATE);
        boolean notRemind = sp.getBoolean("not_remind", false);
        if (notRemind) {
            return;
        }
        // The checkbox state starts false for each new dialog.
        remindFlag = false;
        String hint = context.getString(StringResources.hint);
        // Every type other than 1 is treated as the second step.
        final boolean firstStep = type == 1?true:false;
        String note, btn_left, btn_right;
        if (firstStep) {
            note = context.getString(StringResources.shortcut_first_notice);
            // The first step has an empty left button label.
            btn_left = "";
            btn_right = context.getString(StringResources.goto_desktop);
        } else {
            note = context.getString(StringResources.shortcut_permission);
            btn_left = context.getString(StringResources.has_started);
            btn_right = context.getString(StringResources.go_started);
        }
        //Add application name
        note = String.format(note, context.getString(StringResources.da_app_name));
        // The previous dialog is dismissed before its reference is replaced, so it is not left
        // open without a reference.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            try {
                permissionDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        permissionDialog = DialogUtil.buildCustomDialog(context, hint,
                true, note, firstStep, btn_left, btn_right,
                new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            // A checked box saves "not_remind" as true; unchecked removes the key,
                            // which reads back as false.
                            if (getRemindFlag()) {
                                sp.edit().putBoolean("not_remind", true).apply();
                            } else {
                                sp.edit().remove("not_remind").apply();
                            }
                            dialog.dismiss();
                            // The success event, id 10000, is sent only in the second step and
                            // only with a non-empty mode, which becomes the event source.
                            if (!firstStep && !TextUtils.isEmpty(mode)) { 
                                AnalyticsHub.getInstance().newEvent().
                                        setDescription("\u521b\u5efa\u684c\u9762\u5feb\u6377\u65b9\u5f0f\u6210\u529f").
                                        setEventId(10000).
                                        setSource(mode).
                                        report(context);
                                BiReport.trackEvent("da_create_shortcut_success");
                            }
                        }
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) { 
                            // The finish path runs only for an Activity context: it sets "isHome",
                            // dismisses and finishes the Activity; any other context leaves the
                            // dialog open.
                            if (type == 1) {
                                boolean result = context instanceof Activity;
                                StringBuilder sb = new StringBuilder();
                                sb.append("result = ").append(result);
                                if (result) {
                                    sp.edit().putBoolean("isHome", true).apply();
                                    dialog.dismiss();
                                    ((Activity) context).finish();
                                }
                            } else { 
                                // Settings are opened before dismissing; if the device-specific
                                // start throws, the dialog stays and the failure event, id 11000,
                                // is not sent.
                                openPermissionSettings(context);
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(mode)) { 
                                    AnalyticsHub.getInstance().newEvent().
                                            setDescription("\u521b\u5efa\u684c\u9762\u5feb\u6377\u65b9\u5f0f\u5931\u8d25").
                                            setEventId(11000).
                                            setSource(mode).
                                            report(context);
                                    BiReport.trackEvent("da_create_shortcut_failed");
                                }
                            }
                        }
                    }
                }, !firstStep, firstStep ? null : isChecked -> setRemindFlag(isChecked));
         // Shown through ActivityGuard2 only when a dialog was built and is not already showing.
         if (permissionDialog != null && !permissionDialog.isShowing()) {
             permissionDialog.setCanceledOnTouchOutside(false);
             ActivityGuard2.showDialog3(permissionDialog);
         }

    }

}
