/*
 * Drives startup for the main process. attachBaseContext stores the Application, hands DynamicJni
 * registration to ConcurrentMapFactory.launch, runs the process guard and then initializes the
 * fallback switch. onCreate registers push actions and lifecycle tracking, then launches one block
 * of config, reporting and network setup; part of that block runs only when the new-user privacy
 * flag is set. Startup statistics go last, to a separate statistics executor. onCreate relies on
 * app having been set by attachBaseContext.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.applist.AppConfigSync
import app.context.AppSettings
import common.ConcurrentMapFactory
import device.AppInfo
import app.init.AppInitializer
import app.jni.DynamicJni
import app.network.ApiClient
import app.prefs.SpManager
import com.galtenor.kxqp.push.FirebaseMessageUtil
import pushaction.DialogPushAction
import pushaction.ExtraPushAction
import pushaction.NotificationPushAction
import pushaction.PayPushAction
import pushaction.PushAction
import pushaction.WebViewPushAction
import app.security.DoaConfigUpdater
import app.security.TamperDetector
import app.stats2.StatisticsReporter
import com.galtenor.kxqp.util.AbGroupManager
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.ads.util.NewAdConfigUtil
import com.galtenor.kxqp.util.AppLifecycleHooks
import com.galtenor.kxqp.util.FallbackSwitch
import com.galtenor.kxqp.util.HiddenApiReporter
import com.galtenor.kxqp.util.LifecycleUtil
import com.galtenor.kxqp.util.AddDataBuildUtil
import com.galtenor.kxqp.util.NewUserHelper
import com.galtenor.kxqp.util.RemoteConfigUtil
import com.galtenor.kxqp.util.SwitchHandler
import com.galtenor.kxqp.util.TeInfoReporter
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.VmInstaller
import com.galtenor.kxqp.util.VmLoader
import java.util.Random

/**
 * MainApplication 的生命周期代理。
 */
object MainAppDelegate : AppDelegate() {

    override fun attachBaseContext(app: Application, base: Context) {
        super.attachBaseContext(app, base)
        ConcurrentMapFactory.launch {
            DynamicJni.getInstance().register(app)
        }
        // guardProcess may end the process or wait on a thread, so FallbackSwitch.init is reached
        // only after the guard returns.
        guardProcess(app)
        FallbackSwitch.init()
    }

    override fun onCreate() {
        super.onCreate()

        // Push actions are registered before the launched block is handed off, so they are set up
        // before any of its steps run.
        registerModules()

        LifecycleUtil.init(app)

        ConcurrentMapFactory.launch {
            // onPrepare is called on every start, but the matching onRelease is called only inside
            // the flag-gated branch.
            AppLifecycleHooks.onPrepare(app)

            // The init steps inside run only when this flag is true.
            if (AppSettings.privacyRightsNewUserPop.get()) {
                AccelerateHelper.instance.init(app)
                NewAdConfigUtil.requestAdConfig(app)
                NewUserHelper.register()

                AppInitializer.init(app)
                TeInfoReporter.start(app)
                HiddenApiReporter.reportIfDue(app)
                FirebaseMessageUtil.initToken(app)

                AddDataBuildUtil.init(app)

                AppLifecycleHooks.onRelease(app)
            }

            // These steps run whether or not the privacy flag is set.
            RemoteConfigUtil.requestRemoteConfig()
            DoaConfigUpdater.refreshDoaConfig(app)
            AppConfigSync.refreshIfDue(app)
            VmInstaller.fetchVmInfo(app)

            ApiClient.registerDefaultListener()

            SwitchHandler.applyAnrTraceSwitch(app)

        }

        // Queued right after the block is handed off; nothing here orders statistics against the
        // steps in that block.
        startDeferredInit()
    }

    // ==================== 进程守卫 ====================

    /**
     * doa_flag 为 1 时直接结束进程；首次运行时在子线程中做篡改检测并等待其结束。
     */
    private fun guardProcess(context: Context) {
        // A doa_flag of 1 ends the process through killProcess; any other value, including the
        // default 0 when the key is unset, lets startup continue.
        val doaFlag = SpManager.getInt(context, "doa_config", "doa_flag", 0)
        if (doaFlag == 1) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        val hasChecked = SpManager.getBoolean(context, "doa_config", "has_checked", false)
        if (!hasChecked) {
            // The check runs on its own thread, but join makes this call wait for it, so a flagged
            // check holds startup here.
            val t = Thread { blockIfFlagged(context) }
            t.start()
            try {
                t.join()
            } catch (e: InterruptedException) {
            }
            // Written only after join returns, so the check repeats on each start until this flag
            // has been stored.
            SpManager.putBoolean2(context, "doa_config", "has_checked", true)
        }
        // Reached on every start that passes the doa_flag check, whether or not the tamper check
        // ran this time.
        VmLoader.checkToLoadVm(context)
    }

    // 检测到被篡改时让当前线程一直休眠，不再返回
    private fun blockIfFlagged(context: Context) {
        // When the detector reports no patch, the loop is skipped and the method returns at once.
        var blocking = TamperDetector.isPatched(context)
        while (blocking) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            blocking = true
        }
    }

    // ==================== 统计 ID ====================

    private fun initStatisticsId(context: Context) {
        // An existing non-empty id is kept, so a new id is built only while none is stored.
        val cqid = SpManager.getString(context, "hello", "statistics_cqid", "")
        if (!TextUtils.isEmpty(cqid)) return

        // A missing channel, or one of five characters or fewer, leaves the id unset, and the next
        // call tries again.
        val channel = AppInfo.getChannel(context) ?: return
        if (channel.length > 5) {
            // The id is the first 3 and last 3 channel characters, the last 4 digits of the
            // millisecond clock, then 10 random base-36 characters, 20 in all; for example,
            // channel "abcdefg" starts the id with "abcefg".
            val sb = StringBuilder()
            sb.append(channel.substring(0, 3))
            sb.append(channel.substring(channel.length - 3))
            val timestamp = System.currentTimeMillis().toString()
            sb.append(timestamp.substring(timestamp.length - 4))
            val r = Random()
            for (i in 0 until 10) {
                val rand = r.nextInt(36)
                if (rand > 9) {
                    // Maps 10..35 onto lowercase letters: 10 + 87 = 97 gives 'a' and 35 + 87 = 122
                    // gives 'z'; values 0..9 are appended as digits.
                    val char = rand + 87
                    sb.append(char.toChar())
                } else {
                    sb.append(rand)
                }
            }
            SpManager.putString3(context, "hello", "statistics_cqid", sb.toString())
        }
    }

    // ==================== 延迟初始化 ====================

    private fun startDeferredInit() {
        ThreadUtil.executeStatistic {
            reportStartup()
        }
    }

    /**
     * 启动相关的统计
     */
    private fun reportStartup() {
        // AB groups are refreshed and the statistics id is created before StatisticsReporter.init.
        AbGroupManager.refreshAbOnce()

        initStatisticsId(app)

        // Defaults to true when the key is unset, so a missing value reports firstStart as 1.
        val gameCenterFirstStart = SpManager.getBoolean(app, "extractInfo", "gameCenterFirstStart", true)
        val firstStart = if (gameCenterFirstStart) 1 else 0
        StatisticsReporter.init(app, app.packageName, "${app.packageName}.staticslioprovider", "200", firstStart)
    }

    // ==================== 模块注册 ====================

    private fun registerModules() {
        PushAction.setActions(
            ExtraPushAction(),
            NotificationPushAction(),
            PayPushAction(),
            DialogPushAction(),
            WebViewPushAction()
        )
    }
}
