/*
 * The steps form one sequence. buildPermissionList gathers the permissions a clone may need, and
 * checkAssistantPermission sends that list to the assistant's provider. handleAssistantStatus
 * turns a reply into either an immediate callback or a dialog. After the dialog closes,
 * onAssociationDialogDismissed decides whether refreshVmState must restart the assistant. The
 * one-element flags array is shared by the dialog's right button and the dismiss path and records
 * whether the request screen was opened.
 */
package com.galtenor.kxqp.util

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.Uri
import android.os.Bundle
import app.resources2.StringResources

/**
 * The assistant is the companion package "<this package>.b64" that runs the clones this package
 * can't. It holds the runtime permissions those clones use, so before such a launch it is asked
 * through its provider which of them it lacks; when it lacks some, a dialog leads to its own
 * request screen and the assistant is started again afterwards.
 */
object AssistantPermissionHelper {

    fun interface DismissCallback {
        fun onDismiss()
    }

    /**
     * The companion's package name is derived, never stored. For a host package p it is p.b64, and
     * its provider authority is p.b64.assistant.
     */
    private fun assistantPackage(context: Context) = context.packageName + ".b64"

    @JvmStatic
    fun isAssistantReady(context: Context): Boolean =
        PackageInfoUtils.isPackageInstalled(context, assistantPackage(context))

    /** Storage, which every clone run by the assistant reads its apk and data through. */
    @JvmStatic
    fun getDefaultPermissions(context: Context): ArrayList<String> =
        arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The defaults plus the dangerous permissions that the installed package asks for. */
    @JvmStatic
    fun buildPermissionList(context: Context, packageName: String?): ArrayList<String> {
        val list = getDefaultPermissions(context)
        val pm = context.packageManager
        val requested = try {
            // A null package name returns the two defaults at once. A package that is not
            // installed throws, which is caught here and also leaves only the defaults.
            pm.getPackageInfo(packageName ?: return list, PackageManager.GET_PERMISSIONS).requestedPermissions
        } catch (e: Exception) {
            null
        }
        // requestedPermissions is null for a package that requests none, and then nothing is
        // added.
        requested?.forEach { name ->
            val dangerous = try {
                // A permission the system does not know throws and counts as not dangerous. For a
                // package that requests CAMERA and INTERNET, only CAMERA is added, because
                // INTERNET has normal protection.
                pm.getPermissionInfo(name, 0).protection == PermissionInfo.PROTECTION_DANGEROUS
            } catch (e: Exception) {
                false
            }
            // The name check keeps a storage permission that the package also requests from being
            // listed twice.
            if (dangerous && name !in list) list.add(name)
        }
        return list
    }

    /**
     * The assistant's answer ("denied": the permissions it lacks), or null when it doesn't answer
     * (absent or not running). An answer is handled on the main thread.
     */
    @JvmStatic
    fun checkAssistantPermission(context: Context, permissions: List<String>, callback: DismissCallback?): Bundle? {
        val extras = Bundle()
        extras.putStringArrayList("permissions", ArrayList(permissions))
        // Any failure of the call, such as no provider under that authority, gives null, and so
        // does a null reply. In both cases the method returns null and no callback is made.
        val bundle = try {
            context.contentResolver.call(Uri.parse("content://" + assistantPackage(context) + ".assistant"), "check_permission", null, extras)
        } catch (e: Exception) {
            null
        } ?: return null
        ThreadUtil.runOnMainThread(BundleRunnable(bundle, context, callback))
        return bundle
    }

    /** Starts the assistant so that it answers the next check. */
    @JvmStatic
    fun preStartAssistant(context: Context) {
        val pkg = assistantPackage(context)
        try {
            // The action lives in the assistant's namespace and setPackage aims the intent at the
            // assistant alone. A missing assistant or a refused start is only logged.
            context.startService(Intent("$pkg.action.PRESTART").setPackage(pkg))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun handleAssistantStatus(bundle: Bundle, context: Context, callback: DismissCallback?) {
        val denied = bundle.getStringArrayList("denied")
        // A null or empty denied list means nothing is missing, so the callback runs without any
        // dialog.
        if (denied.isNullOrEmpty()) {
            callback?.onDismiss()
            return
        }
        // flags[0]: the user went to the assistant's request screen
        val flags = booleanArrayOf(false)
        val dialog: Dialog? = DialogUtil.DialogBuilder()
            .setTitle(context.getString(StringResources.hint))
            .setContent(context.getString(StringResources.other_assistance_prop))
            .setLeftText(context.getString(StringResources.b64_cancel))
            .setRightText(context.getString(StringResources.ok))
            .setButtonListener(object : DialogUtil.ButtonListener {
                override fun onLeftClick(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onRightClick(dialog: Dialog) {
                    val pkg = assistantPackage(context)
                    try {
                        // The request screen receives exactly the denied list. NEW_TASK lets a
                        // context that is not an Activity start it.
                        context.startActivity(Intent("$pkg.action.REQUEST_PERMISSIONS").setPackage(pkg)
                            .putStringArrayListExtra("permissions", denied).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        // Set only after startActivity returns, so a failed start is handled on
                        // dismiss the same way as a cancel.
                        flags[0] = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Both buttons end by dismissing, so any follow-up belongs to the dismiss
                    // listener set below, not to the buttons.
                    dialog.dismiss()
                }
            })
            .setOnDismissListener(DismissFlagListener(callback, flags, context))
            .build(context)
        ActivityGuard2.showDialog3(dialog)
    }

    @JvmStatic
    fun onAssociationDialogDismissed(callback: DismissCallback?, flags: BooleanArray, context: Context, dialog: DialogInterface?) {
        // When the request screen was opened, the follow-up goes to a ContextRunnable on
        // ThreadUtil.execute2 and this method makes no callback itself. Otherwise the callback
        // runs here at once.
        if (flags[0]) {
            ThreadUtil.execute2(ContextRunnable(context, callback))
        } else {
            callback?.onDismiss()
        }
    }

    /** After the user granted the assistant's permissions it is started again to take them up. */
    @JvmStatic
    fun refreshVmState(context: Context, callback: DismissCallback?) {
        // The restart request goes out before the callback, so whatever the caller does next meets
        // an assistant that has already been told to start.
        preStartAssistant(context)
        callback?.onDismiss()
    }
}
