/*
 * Configures the statistics library and keeps its shared common parameters up to date. init first
 * applies fixed settings and report URLs, then registers basic info. It then writes device,
 * version, A/B group, user status, IP country and VIP-type values into the manager's common info.
 * For the A/B group, user status, IP country and event bus, it also registers listeners that
 * rewrite the same keys when those sources change. Report URLs go through a backup domain resolver
 * and are set again whenever its domain holder changes.
 */
package app.stats2

import android.content.Context
import app.context.AppSettings
import app.observable.ValueStore
import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.phone.SwitchPermissionHelper
import com.galtenor.kxqp.util.BackupDomainResolver
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.LegalUrls
import com.galtenor.kxqp.util.SwitchHelper
import appinfo.AppVersionInfo
import appinfo.AppChannelInfo
import appinfo.StatusBarUtils
import hj.BooleanUtil
import java.util.concurrent.TimeUnit

/**
 * Each call to init registers its listeners again, on top of any added by earlier calls.
 */
object StatisticsReporter {

    /**
     * 初始化统计
     */
    fun init(context: Context, mainProcessName: String, authority: String, channel: String, isNew: Int) {
        StringBuilder().append("initBasicInfo: mainProcessName = ").append(mainProcessName)
            .append("\n authority = ").append(authority).append("\n channel = ").append(channel)
            .append("\n isNew = ").append(isNew)
        // Runs before initBasicInfo, so the log, timing and URL settings are already applied when
        // basic info is registered.
        configureStatistics()
        StatisticsManager.initBasicInfo(mainProcessName, authority, channel, isNew)
        //公参，给服务器用
        val statisticsManager = StatisticsManager.getInstance(context)
        // uqid, cqid, brand, manufacturer and the version values are read once here, and no
        // listener refreshes them.
        val uqId = DeviceInfoUtil.getUqid(context)
        val cqId = DeviceInfoUtil.getCqid(context)
        statisticsManager.putExtra_common_info("uqid", uqId)
        statisticsManager.putExtra_common_info("cqid", cqId)
        statisticsManager.putExtra_common_info("brand", StatusBarUtils.getBrand())
        statisticsManager.putExtra_common_info("manufacturer", StatusBarUtils.getManufacturer())

        val statisVersion: String = AppChannelInfo.getMainVersion(context)
        statisticsManager.putExtra_common_info("mainVer", statisVersion)
        val compileSdkVersion: Int = AppVersionInfo.getCompileVersion(context)
        statisticsManager.putExtra_common_info("compileVer", compileSdkVersion)
        val targetSdkVersion: Int = AppVersionInfo.getTargetSdkVersion(context)
        statisticsManager.putExtra_common_info("targetSdkVer", targetSdkVersion)
        statisticsManager.putExtra_common_info("newUserTime", AppSettings.readLastEnterAddTime())
        // The current group is written now, and the listener below rewrites the same key on each
        // change.
        val abGroup: String = AppSettings.abTestType.value
        StringBuilder().append("initBasicInfo: uqId = ").append(uqId).append(", cqId = ").append(cqId)
            .append(", abGroup = ").append(abGroup)
        statisticsManager.putExtra_common_info("abTestType", abGroup)
        AppSettings.abTestType.addListener { store, value -> putAbTestType(statisticsManager, store, value) }

        SwitchPermissionHelper.updateStatus(context)

        // newUser is stored in the flag form of the user status, not as the raw Boolean.
        statisticsManager.putExtra_common_info("newUser", BooleanUtil.toFlag(AppSettings.userStatus.value))
        AppSettings.userStatus.addListener { store, firstLogin -> putNewUser(statisticsManager, store, firstLogin) }

        statisticsManager.putExtra_common_info("ipCountry", AppSettings.ipCountryHolder.value)
        // This listener ignores its arguments and re-reads the holder's current value.
        AppSettings.ipCountryHolder.addListener { putIpCountry(statisticsManager) }

        statisticsManager.putExtra_common_info("vipType", SwitchHelper.getToggleStatus(context))
        // Any event-bus event makes this re-read the toggle status for vipType, whatever the event
        // carries.
        AppSettings.eventBus.addListener { putVipType(statisticsManager, context) }
    }

    /**
     * Writes the value delivered by the listener under the same key that init used.
     */
    private fun putAbTestType(statisticsManager: StatisticsManager, store: ValueStore<String>, type: String) {
        StringBuilder().append("initBasicInfo: obServerLocalAbTest = ").append(type)
        statisticsManager.putExtra_common_info("abTestType", type)
    }

    /**
     * Re-reads userStatus instead of using the delivered argument, so the flag matches the store's
     * current value.
     */
    private fun putNewUser(statisticsManager: StatisticsManager, store: ValueStore<Boolean>, firstLogin: Boolean) {
        statisticsManager.putExtra_common_info("newUser", BooleanUtil.toFlag(AppSettings.userStatus.value))
    }

    private fun putIpCountry(statisticsManager: StatisticsManager) {
        statisticsManager.putExtra_common_info("ipCountry", AppSettings.ipCountryHolder.value)
    }

    private fun putVipType(statisticsManager: StatisticsManager, context: Context) {
        statisticsManager.putExtra_common_info("vipType", SwitchHelper.getToggleStatus(context))
    }

    /**
     * 配置统计
     */
    private fun configureStatistics() {
        StatisticsManager.enableLog(false)
        StatisticsManager.setProductId(5100)
        // The new-user window is two days in milliseconds: 2 × 86,400,000 = 172,800,000.
        StatisticsManager.setNewUserValidTime(TimeUnit.DAYS.toMillis(2))
        // The check period is three minutes, 180,000 ms, with 2 passed as the second argument.
        StatisticsManager.setCheckPeriod(TimeUnit.MINUTES.toMillis(3), 2)

        // 不保存到文件
        StatisticsManager.saveToFile(false)

        val backupDomain = "statshub.example"
        // Each change to the resolver's domain holder re-applies all four report URLs.
        val backupDomainResolver = BackupDomainResolver.getDomainFetcher(backupDomain)
        backupDomainResolver.backupDomainHolder.addListener { refreshDomains(backupDomainResolver) }
        // URLs are also set right away, so the library has endpoints before any domain change
        // fires.
        setServiceUrls(backupDomainResolver)
    }

    private fun refreshDomains(domainResolver: BackupDomainResolver) {
        setServiceUrls(domainResolver)
    }

    /**
     * Each URL goes through replaceDomain before it is handed to the library; two come from
     * LegalUrls and two are fixed literals.
     */
    private fun setServiceUrls(domainFetcher: BackupDomainResolver) {
        StatisticsManager.setBasicDataUrl(domainFetcher.replaceDomain(LegalUrls.activeReportUrl))
        StatisticsManager.setBehaveNewUrl(domainFetcher.replaceDomain(LegalUrls.behaviorReportUrl))
        StatisticsManager.setAdvCtrlInfoUrl(domainFetcher.replaceDomain("https://statis.statshub.example/multiadctrol.php"))
        StatisticsManager.setCtrlUrl(domainFetcher.replaceDomain("https://statis.statshub.example/getctrl.php"))
    }
}
