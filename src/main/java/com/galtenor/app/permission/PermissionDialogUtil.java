/*
 * Builds and shows the app's permission-related dialogs and turns the user's choices into calls on
 * a PermissionCallback. Three dialogs (notification activation, storage, notification permission)
 * come from DialogUtil.DialogBuilder. Each of them shares a one-element isShowing flag between its
 * button listener and its dismiss listener, so a button press suppresses the later onDismiss. The
 * guide dialogs get their texts from showPermissionDialog or showJumpPermissionDialog. For another
 * package, those texts list the permissions it needs, mapped to string resources through
 * PERMISSION_NAME_KEYS, and showGuideDialogInternal builds the dialog from an inflated layout.
 * Programmatic shows and dismissals go through showDialog and dismissDialog, which log failures
 * instead of throwing.
 */
package com.galtenor.app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtenor.kxqp.util.DialogUtil;
import com.galtenor.kxqp.util.JsonBuilder;
import com.galtenor.kxqp.util.PackageInfoUtils;
import com.galtenor.kxqp.util.ResourceUtil;

import app.prefs.SpManager;
import app.resources2.DrawableIds;
import resources.LayoutResources;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.StyleResources;
import analytics.AnalyticsHub;
import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialogUtil {

    /**
     * Pairs of permission name and string resource name. Several permissions share one resource
     * name (the five SMS/MMS/WAP permissions all use the messages entry), so a dialog lists each
     * group once.
     */
    public static final String[][] PERMISSION_NAME_KEYS = new String[][]{
            new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE", "permission_name_folder"
            },
            new String[]{
                    "android.permission.ACCESS_FINE_LOCATION", "permission_name_location"
            },
            new String[]{
                    "android.permission.READ_CALENDAR", "permission_name_calendar"
            },
            new String[]{
                    "android.permission.CAMERA", "permission_name_camera"
            },
            new String[]{
                    "android.permission.BODY_SENSORS", "permission_name_sensor"
            },
            new String[]{
                    "android.permission.READ_CONTACTS", "permission_name_contacts"
            },
            new String[]{
                    "android.permission.RECORD_AUDIO", "permission_name_recorder"
            },
            new String[]{
                    "android.permission.RECEIVE_SMS", "permission_name_messages"
            },
            new String[]{
                    "android.permission.SEND_SMS", "permission_name_messages"
            },
            new String[]{
                    "android.permission.READ_SMS", "permission_name_messages"
            },
            new String[]{
                    "android.permission.RECEIVE_MMS", "permission_name_messages",
            },
            new String[]{
                    "android.permission.RECEIVE_WAP_PUSH", "permission_name_messages"
            },
            new String[]{
                   "android.permission.PROCESS_OUTGOING_CALLS", "permission_name_phone"
            },
            new String[]{
                   "android.permission.READ_PHONE_STATE", "permission_name_phone"
            },
            new String[]{
                   "android.permission.READ_CALL_LOG", "permission_name_calllog"
            },
            new String[]{
                   "android.permission.WRITE_CALL_LOG", "permission_name_calllog"
            },
            new String[]{
                    "android.permission.POST_NOTIFICATIONS","permission_name_post_notifiction"
            }
    };

    /**
     * 获取包名对应的app的名字
     */
    private static String getAppLabel(Context context, String packageName) {
        // Returns an empty string when the package is not installed, so the formatted message then
        // carries no app name; the exception is only printed.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_META_DATA);
            CharSequence label = packageInfo.applicationInfo.loadLabel(packageManager);
            return label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据权限列表获取权限名称
     */
    private static String buildPermissionNames(Context context, String... permissionArray) {
        // First maps each permission to its resource name, with an empty string for any permission
        // absent from PERMISSION_NAME_KEYS.
        String[] permissions = new String[permissionArray.length];
        for (int i = 0; i < permissionArray.length; i++) {
            permissions[i] = getPermissionNameKey(permissionArray[i]);
        }

        Resources res = context.getResources();

        List<String> permissionNames = new ArrayList<>();
        for (String permission : permissions) {
            // Keys that resolve to no positive resource id are skipped. The same text is added
            // only once, so SEND_SMS together with READ_SMS yields a single messages entry.
            int textId = DensityUtils.getStringIdByName(context, permission);
            if (textId > 0) {
                String permissionName = res.getString(textId);
                if (!permissionNames.contains(permissionName)) {
                    permissionNames.add(permissionName);
                }
            }
        }


        // Joins entries as bullets separated by a blank line, with nothing after the last. For
        // CAMERA, SEND_SMS and READ_SMS the result is "• " plus the camera name, then "\n\n", then
        // "• " plus the messages name.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissionNames.size(); ++i) {
            String name = permissionNames.get(i);
            if (!TextUtils.isEmpty(name)) {
                if (i != permissionNames.size() - 1) {
                    sb.append("• ").append(name).append("\n\n");
                } else {
                    sb.append("• ").append(name);
                }
            }
        }

        return sb.toString();
    }

    /**
     * 显示 通知提示对话框，并上报显示与点击事件
     *
     * @param context        activity
     * @param callback  回调
     */
    public static void showActiveNotificationDialog(Context context, String packageName, final PermissionCallback callback) {
        // A one-element array, so the anonymous listener and the dismiss lambda can share a
        // mutable flag. Buttons clear it before dismissing, so onActiveDismiss only acts on a
        // dismissal that did not come from a button.
        final boolean[] isShowing = {true};

        Dialog guideDialog = new DialogUtil.DialogBuilder().setTitle(context.getString(StringResources.hint))
                .setContent(ResourceUtil.getFormattedString(context, StringResources.dialog_active_notification_content, PackageInfoUtils.getAppLabel(context, packageName)))
                .setLeftText(context.getString(StringResources.cancel))
                .setRightText(context.getString(StringResources.ok))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onSetting();

                        // Each button reports event 142000 with its own action, keyed by the
                        // package as "pkg": 3 here, 2 for the right button, and 1 when the dialog
                        // is shown.
                        AnalyticsHub.getInstance().newEvent()
                                .setEventId(142000)
                                .setAction(3)
                                .setParams(JsonBuilder.createInitialized().putString("pkg", packageName).toJsonString())
                                .report(context);
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onNotNow();

                        AnalyticsHub.getInstance().newEvent()
                                .setEventId(142000)
                                .setAction(2)
                                .setParams(JsonBuilder.createInitialized().putString("pkg", packageName).toJsonString())
                                .report(context);
                    }
                })
                .build(context);

        // Builder may return null; showDialog ignores null, but the listeners would then never be
        // attached.
        if (guideDialog != null) {
            // Back presses and taps outside do not close this dialog; the user closes it through
            // one of its buttons.
            guideDialog.setCancelable(false);
            guideDialog.setCanceledOnTouchOutside(false);
            guideDialog.setOnDismissListener(dialog -> onActiveDismiss(isShowing, callback, packageName, context, dialog));
        }
        showDialog(guideDialog);

        // The display event is reported after showDialog whether or not a dialog was actually
        // built and shown.
        AnalyticsHub.getInstance().newEvent()
                .setEventId(142000)
                .setAction(1)
                .setParams(JsonBuilder.createInitialized().putString("pkg", packageName).toJsonString())
                .report(context);
    }

    /**
     * 显示 存储权限提请对话框（跳转前）
     * @param context activity
     * @param callback  回调
     */
    public static void showStoragePermissionDialog(Context context, final PermissionCallback callback) {
        // Same flag pattern as the notification dialog, but no cancel settings are changed here,
        // and onStorageDismiss calls onDismiss only for a dismissal not caused by a button.
        final boolean[] isShowing = {true};

        Dialog guideDialog = new DialogUtil.DialogBuilder().setTitle(context.getString(StringResources.permission_storage_title))
                .setContent(context.getString(StringResources.permission_storage_content))
                .setLeftText(context.getString(StringResources.permission_storage_not_now))
                .setRightText(context.getString(StringResources.permission_storage_setting))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onSetting();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onNotNow();
                    }
                })
                .build(context);

        if (guideDialog != null) {
            guideDialog.setOnDismissListener(dialog -> onStorageDismiss(isShowing, callback, dialog));
        }
        showDialog(guideDialog);
    }

    public static void showPermissionDialog(Context context, PrConfig prConfig, final PermissionCallback callback) {
        // Returns without any callback when context is null. prConfig must be non-null, since its
        // package is read right away.
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        String title = context.getString(StringResources.permission_dialog_title);
        String sureText = context.getString(StringResources.permission_dialog_btn_i_know);
        String message;
        String cancel;
        // When the permissions belong to this app itself, a fixed message is used. For another
        // package the message is formatted with that package's label and the bulleted list from
        // buildPermissionNames.
        if (context.getPackageName().equals(prConfig.getPackageName())) {
            message = res.getString(StringResources.permission_dialog_message1);
            cancel = context.getString(StringResources.permission_dialog_btn_cancel1);
        } else {
            message = context.getString(StringResources.permission_dialog_message3, getAppLabel(context, prConfig.getPackageName()),
                    buildPermissionNames(context, prConfig.getPermissions()));
            cancel = context.getString(StringResources.permission_dialog_btn_cancel);
        }
        // Opened as a non-jump guide dialog, so the cancel button and the never-remind option
        // follow isShowCancelBtn, and cancelability follows isCancelable.
        showGuideDialog(context, title, message, sureText, cancel, prConfig, callback);
    }

    public static void showJumpPermissionDialog(Context context, PrConfig prConfig, final PermissionCallback callback) {
        if (context == null) {
           return;
        }
        Resources res = context.getResources();
        String title = context.getString(StringResources.permission_dialog_title);
        // Differs from showPermissionDialog only in its texts and in opening the dialog as a jump.
        // Jump dialogs use the jump-specific cancel settings and never offer never-remind.
        String sureText = context.getString(StringResources.permission_dialog_btn_jump);
        String message;
        String cancel;
        if (context.getPackageName().equals(prConfig.getPackageName())) {
            message = res.getString(StringResources.permission_dialog_message2);
            cancel = context.getString(StringResources.permission_dialog_btn_cancel1);
        } else {
            message = context.getString(StringResources.permission_dialog_message4, getAppLabel(context, prConfig.getPackageName()),
                    buildPermissionNames(context, prConfig.getPermissions()));
            cancel = context.getString(StringResources.permission_dialog_btn_cancel);
        }
        showGuideDialogInternal(context, title, message, sureText, cancel, prConfig, true, callback);
    }

    /**
     * 显示 显示通知权限提请对话框（跳转前）
     * @param context activity
     * @param callback  回调
     */
    public static void showNotificationPermissionDialog(Context context, final PermissionCallback callback) {
        // Same flag pattern as the storage dialog, reusing its title and button texts with the
        // notification content.
        final boolean[] isShowing = {true};

        Dialog guideDialog = new DialogUtil.DialogBuilder().setTitle(context.getString(StringResources.permission_storage_title))
                .setContent(context.getString(StringResources.permission_content_notification))
                .setLeftText(context.getString(StringResources.permission_storage_not_now))
                .setRightText(context.getString(StringResources.permission_storage_setting))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onSetting();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        isShowing[0] = false;
                        dismissDialog(dialog);
                        callback.onNotNow();
                    }
                })
                .build(context);

        if (guideDialog != null) {
            guideDialog.setOnDismissListener(dialog -> notifyDismissIfActive(isShowing, callback, dialog));
        }
        showDialog(guideDialog);
    }

    public static void showGuideDialog(Context context, String title, String message, String sureText, String cancel, PrConfig prConfig, final PermissionCallback callback) {
        showGuideDialogInternal(context, title, message, sureText, cancel, prConfig, false, callback);
    }

    public static void showGuideDialogInternal(final Context context,
                                               String title,
                                               String message,
                                               String sureText,
                                               String cancel,
                                               PrConfig prConfig, boolean isJump,
                                               final PermissionCallback callback) {
        // The root view is made transparent because the window is later sized to the whole
        // display, leaving the bordered inner layout as the visible box.
        ViewGroup localView = (ViewGroup) ResourceUtil.inflateView(context, LayoutResources.permission_guide_dialog);
        localView.findViewById(ResourceIds.ll_dialog).setBackgroundResource(DrawableIds.dr_border_dialog);
        TextView txTitle =  localView.findViewById(ResourceIds.tx_title);
        txTitle.setText(title);
        TextView txMessage =  localView.findViewById(ResourceIds.tx_message);
        txMessage.setText(message);
        localView.setBackgroundColor(Color.TRANSPARENT);
        final Dialog guideDialog = new Dialog(context, StyleResources.pop_custom_dialog_theme);

        View llCheckBoxNeverRemind = localView.findViewById(ResourceIds.ll_check_box_never_remind);
        boolean showBottomRight;
        //0:不显示“不再提醒”；1:显示“不再提醒”
        int neverRemindState = 0;
        // Jump dialogs decide the cancel button from isShowJumpCancelBtn alone. Non-jump dialogs
        // offer never-remind only when the cancel button is shown, the package is not this app's
        // own, and the first-start flag is already false.
        if (isJump) {
            showBottomRight = prConfig.isShowJumpCancelBtn();
        } else {
            showBottomRight = prConfig.isShowCancelBtn();
            if (showBottomRight) {
                if (context.getPackageName().equals(prConfig.getPackageName())) {
                    neverRemindState = 0;
                } else {
                    // 首次显示时不提供“不再提醒”，之后才显示
                    if(SpManager.getBoolean(context, "permission_config", "key_first_start_" + prConfig.getPackageName(), true)){
                        // The first check flips "key_first_start_" plus the package to false in
                        // the "permission_config" store, so the option appears from the second
                        // non-jump dialog for that package onward.
                        SpManager.putBoolean2(context, "permission_config", "key_first_start_" + prConfig.getPackageName(), false);
                        neverRemindState = 0;
                    } else {
                        neverRemindState = 1;
                    }
                }
            }
        }
        TextView btnCancel = localView.findViewById(ResourceIds.bt_cancel);
        // 如果不显示右下方按钮，就将默认显示的按钮改为不显示
        if (!showBottomRight) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancel);
            // The cancel button maps to onSetting and the sure button to onNotNow. Both dismiss
            // without going through the cancel listener, so no onDismiss follows a click.
            btnCancel.setOnClickListener(v -> onCancelClick(guideDialog, callback, v));
        }
        TextView btnOk = (TextView) localView.findViewById(ResourceIds.bt_sure);
        btnOk.setText(sureText);
        btnOk.setOnClickListener(v -> onSureClick(guideDialog, callback, v));
        btnOk.setText(sureText);
        // The checkbox row is revealed only when never-remind applies, and tapping anywhere on the
        // row toggles the box. However the dialog closes, the dismiss listener then stores
        // "key_never_mind_" plus the package as true if the box is checked.
        if(llCheckBoxNeverRemind != null && neverRemindState != 0) {
            llCheckBoxNeverRemind.setVisibility(View.VISIBLE);
            CheckBox checkBoxNeverRemind = localView.findViewById(ResourceIds.check_box_never_remind);
            if (checkBoxNeverRemind != null) {
                llCheckBoxNeverRemind.setOnClickListener(v -> toggleCheckBox(checkBoxNeverRemind, v));
                guideDialog.setOnDismissListener(dialog -> saveNeverRemind(checkBoxNeverRemind, context, prConfig, dialog));
            }
        }
        guideDialog.setContentView(localView);
        if (isJump) {
            // When the dialog is cancelable, a back press cancels it: notifyCancel runs, and the
            // dismiss that follows runs saveNeverRemind if it was attached.
            guideDialog.setCancelable(prConfig.isJumpCancelable());
        } else {
            guideDialog.setCancelable(prConfig.isCancelable());
        }
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setOnCancelListener(dialog -> notifyCancel(callback, dialog));
        // The window is centred and stretched to the display's full width and height.
        Window window = guideDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            WindowManager wm = (WindowManager) localView.getContext().getSystemService(Context.WINDOW_SERVICE);
            wl.width = wm.getDefaultDisplay().getWidth();
            wl.height = wm.getDefaultDisplay().getHeight();
            window.setAttributes(wl);
        }
        showDialog(guideDialog);
    }

    /**
     * Does nothing for a null or already-showing dialog; any exception from show() is logged under
     * "PrDialogUtil" instead of reaching the caller.
     */
    public static void showDialog(Dialog dialog) {
            try {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Log.e("PrDialogUtil", "showDialog()", e);
            }
    }

    /**
     * Mirrors showDialog: only a showing dialog is dismissed and failures are only logged, so
     * listeners may call it on a dialog that has already closed.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("PrDialogUtil", "dismissDialog()", e);
        }
    }

    /**
     * Linear scan that returns the resource name of the first matching row, or an empty string for
     * an unlisted permission.
     */
    private static String getPermissionNameKey(String permission) {
        for (String[] permissionNameKey : PERMISSION_NAME_KEYS) {
            if (permissionNameKey[0].equals(permission)) {
                return permissionNameKey[1];
            }
        }
        return "";
    }

    /**
     * Dismiss listener for the notification-permission dialog: calls onDismiss only when no button
     * cleared the flag first.
     */
    private static void notifyDismissIfActive(boolean[] isShowing, final PermissionCallback callback, DialogInterface dialog) {
        if (isShowing[0]) {
            callback.onDismiss();
        }
    }

    /**
     * Same rule, for the storage dialog.
     */
    private static void onStorageDismiss(boolean[] isShowing, final PermissionCallback callback, DialogInterface dialog) {
        if (isShowing[0]) {
            callback.onDismiss();
        }
    }

    /**
     * Calls onDismiss and reports action 3, the left button's action, only when the dialog closed
     * without a button press.
     */
    private static void onActiveDismiss(boolean[] isShowing, final PermissionCallback callback, String packageName, Context context, DialogInterface dialog) {
        if (isShowing[0]) {
            callback.onDismiss();
            AnalyticsHub.getInstance().newEvent()
                    .setEventId(142000)
                    .setAction(3)
                    .setParams(JsonBuilder.createInitialized().putString("pkg", packageName).toJsonString())
                    .report(context);
        }
    }

    /**
     * Unlike the dismiss handlers of the builder dialogs, this tolerates a null callback. It runs
     * only on a cancel, such as a back press on a cancelable guide dialog.
     */
    private static void notifyCancel(final PermissionCallback callback, DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Only a checked box writes; an unchecked box leaves any earlier stored value as it was.
     */
    private static void saveNeverRemind(CheckBox checkBoxNeverRemind, Context context, PrConfig prConfig, DialogInterface dialog) {
        if (checkBoxNeverRemind.isChecked()) {
            SpManager.putBoolean2(context, "permission_config", "key_never_mind_" + prConfig.getPackageName(), true);
        }
    }

    /**
     * Lets the whole row act as the checkbox's touch target.
     */
    private static void toggleCheckBox(CheckBox checkBoxNeverRemind, View v) {
        checkBoxNeverRemind.setChecked(!checkBoxNeverRemind.isChecked());
    }

    //onclick
    private static void onSureClick(Dialog guideDialog, final PermissionCallback callback, View v) {
        dismissDialog(guideDialog);
        if (callback != null) {
            callback.onNotNow();
        }
    }

    //onclick
    private static void onCancelClick(Dialog guideDialog, final PermissionCallback callback, View v) {
        dismissDialog(guideDialog);
        if (callback != null) {
            callback.onSetting();
        }
    }

    /**
     * A plain class rather than an interface. Each default body executes throw null and so raises
     * a NullPointerException, and every dialog here can invoke all three methods, so a subclass
     * must override each one.
     */
    public static class PermissionCallback {
        public void onDismiss() {
            throw null;
        }
        public void onSetting() {
            throw null;
        }
        public void onNotNow() {
            throw null;
        }
    }
}
