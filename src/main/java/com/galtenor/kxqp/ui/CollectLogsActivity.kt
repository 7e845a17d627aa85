/*
 * Lets the user switch on debug log collection, and later stop it and upload the collected log
 * file. The buttons share state with the FileLogger instance and the BaseConfig.collectLogsEnabled
 * flag. Turning on starts collection and offers a jump back to the main screen. Stop-and-upload
 * stops collection and passes the log path to DebugLogUploader. Upload results come back through a
 * callback and are handled on the UI thread. There, a success resets the buttons and the logger,
 * and a failure offers a retry. Every place that sets the two buttons sets them to opposite
 * states, so only one is enabled at a time.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseActivity
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.DebugLogUploader
import com.galtenor.kxqp.util.DialogUtil
import com.galtenor.kxqp.util.FileLogger
import com.galtenor.kxqp.util.NetworkHelper
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.ToastUtil
import com.galtenor.kxqp.util.ZendeskHelper
import config.BaseConfig
import app.init.BiReport
import resources.IdResources
import resources.LayoutResources
import app.resources.StringResources

class CollectLogsActivity : BaseActivity() {

    /**
     * Set to this activity in onCreate before initView runs; all dialogs and string lookups use
     * it.
     */
    private lateinit var mContext: Context
    /**
     * Holds the collection state: initView sets the buttons from isNeedUpload and isCollecting, so
     * reopening the screen restores them from this object and not from saved instance state.
     */
    private lateinit var mHelper: FileLogger
    private lateinit var mTvTurnOn: TextView
    private lateinit var mTvOffAndUpload: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // initView calls findViewById, so it must run after the layout is set.
        setContentView(LayoutResources.activity_collect_logs)
        initView()
    }

    private fun initView() {
        mHelper = FileLogger.getInstance(mContext.applicationContext)
        findViewById<TextView>(IdResources.tv_title).setText(StringResources.collect_logs_title)
        findViewById<View>(IdResources.iv_back).setOnClickListener { finish() }
        mTvTurnOn = findViewById(IdResources.tv_turn_on)
        mTvOffAndUpload = findViewById(IdResources.tv_off_and_upload)

        // The flag is set and the buttons are swapped before collection starts. The user is then
        // asked whether to return to the main screen, and collection keeps running whichever
        // answer is chosen.
        mTvTurnOn.setOnClickListener {
            BaseConfig.collectLogsEnabled = true
            mTvTurnOn.setEnabled(false)
            mTvOffAndUpload.setEnabled(true)
            mHelper.startCollecting()

            showBackToMainDialog()

            val status = mHelper.getState();
            "click on status = $status"
        }

        val status = mHelper.getState();
        "initView: status = $status"

        // Upload is offered while logs are pending or still being collected
        mTvOffAndUpload.setEnabled(mHelper.isNeedUpload() || mHelper.isCollecting())
        // Turn-on is enabled exactly when upload is not. For example, while collection is running,
        // upload is enabled and turn-on is disabled.
        mTvTurnOn.setEnabled(if (mTvOffAndUpload.isEnabled()) false else true)

        // Collection is stopped and the flag cleared before uploadLogs reads the log file path.
        mTvOffAndUpload.setOnClickListener {
            BaseConfig.collectLogsEnabled = false
            mHelper.stopCollecting()
            uploadLogs()
        }

        findViewById<TextView>(IdResources.tv_help).setOnClickListener {
            ZendeskHelper.openDefaultArticle(mContext)
        }
    }

    /**
     * Yes opens MainActivity and finishes this screen. No only dismisses the dialog and leaves the
     * user here with collection on.
     */
    private fun showBackToMainDialog() {
        CommonUtil.showDialog3(DialogUtil.DialogBuilder()
            .setContent(ResourceUtil.getString(mContext, StringResources.content_notice_back_to_main))
            .setLeftText(ResourceUtil.getString(mContext, StringResources.no))
            .setRightText(ResourceUtil.getString(mContext, StringResources.yes))
            .setButtonListener(object : DialogUtil.ButtonListener{
                override fun onLeftClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                }

                override fun onRightClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                    var intent: Intent
                    intent = Intent(mContext, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
            .build(mContext)
        )
    }

    /**
     * Shown only from the upload success callback. With the left button hidden, the only visible
     * choice leads to MainActivity.
     */
    fun showUploadSuccessDialog() {
        CommonUtil.showDialog3(DialogUtil.DialogBuilder()
            .setContent(ResourceUtil.getString(mContext, StringResources.content_upload_logs_success))
            .setHideLeftButton(true)
            .setRightText(ResourceUtil.getString(mContext, StringResources.yes))
            .setButtonListener(object : DialogUtil.ButtonListener{
                override fun onLeftClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                }

                override fun onRightClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                    var intent: Intent
                    intent = Intent(mContext, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
            .build(mContext)
        )
    }

    /**
     * Without a network, no progress dialog is shown. The user gets a toast and the retry dialog,
     * while collection stays stopped from the click handler.
     */
    private fun uploadLogs() {
        if (!NetworkHelper.isNetworkAvailable()) {
            ToastUtil.showResToast(mContext, StringResources.network_error)
            showRetryDialog()
            return;
        }

        // This progress dialog stays up until one of the upload callbacks dismisses it.
        val dialog = ProgressDialogManager.getInstance().showProgressWithFlag(
            mContext,
            ResourceUtil.getString(mContext, StringResources.uploading),
            false
        )

        val path = mHelper.getLogFilePath();
        // Both callbacks wrap their view and dialog work in runOnUiThread, so it runs on the main
        // thread whatever thread the uploader calls from.
        DebugLogUploader.uploadDebugLog(path, object : DebugLogUploader.UploadCallback{
            override fun onError() {
                runOnUiThread{
                    CommonUtil.dismissDialog3(dialog)
                    showRetryDialog()
                }
            }

            override fun onSuccess() {
                runOnUiThread{
                    CommonUtil.dismissDialog3(dialog)
                    mTvTurnOn.setEnabled(true)
                    mTvOffAndUpload.setEnabled(false)
                    // After a successful upload, the logger is reset and turn-on is enabled again,
                    // which returns the screen to its starting state.
                    mHelper.reset();
                    showUploadSuccessDialog()
                }
                // The analytics event is sent outside runOnUiThread, on the callback's own thread.
                BiReport.trackEvent("da_upload_logs_success")
            }
        })
    }

    /**
     * Yes calls uploadLogs again, which leads back here if it fails again. No gives up: it resets
     * the logger and re-enables only the turn-on button.
     */
    fun showRetryDialog() {
        CommonUtil.showDialog3(DialogUtil.DialogBuilder()
            .setContent(ResourceUtil.getString(mContext, StringResources.content_retry_upload))
            .setLeftText(ResourceUtil.getString(mContext, StringResources.no))
            .setRightText(ResourceUtil.getString(mContext, StringResources.yes))
            .setButtonListener(object : DialogUtil.ButtonListener{
                override fun onLeftClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                    mTvTurnOn.setEnabled(true)
                    mTvOffAndUpload.setEnabled(false)
                    mHelper.reset();
                }

                override fun onRightClick(dialog: Dialog) {
                    CommonUtil.dismissDialog3(dialog)
                    uploadLogs()
                }
            })
            .build(mContext)
        )
    }

    companion object
}
