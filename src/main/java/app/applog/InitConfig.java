/*
 * Holds the settings passed to TrackerApi.start or initWithActivity. Most of it is public mutable
 * fields with defaults, read back through getters and changed either directly or through setters.
 * appKey is the only final value field, and blockedEvents is a final reference to a mutable set;
 * every other field can be rewritten at any time, and nothing here synchronizes access. A few
 * methods derive values instead of returning a field: getDbName builds a name from appKey when
 * none is set, and setNetClient wraps the given service in an ApiClient.
 */
package app.applog;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;

import common.ApiClient;
import common.GmsClient;
import common.Utils;

import log.Logger;

import net.ApiService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

/**
 * Init config
 */
public class InitConfig {

    /**
     * setEnableSend 关闭发送和验证
     */
    public boolean enableSend = true;
    /**
     * Defaults to false and is read through isEnableReport; no setter here changes it.
     */
    public boolean enableReport = false;
    /**
     * setSampleRate 采集比例
     */
    public int sampleRate = 0;
    public boolean enableAutoEvent = true;
    /**
     * Null until setEncryptor is called; it is stored independently of enableEncryption, so
     * setting one does not change the other.
     */
    public Encryptor encryptor;
    /**
     * setEnableEncryption 关闭加密数据功能
     */
    public boolean enableEncryption = false;
    /**
     * setEnableEventUpload 关闭发送 event
     */
    public boolean enableEventUpload = true;
    public boolean enableUserProfile = true;
    public boolean enableAbTest = true;
    /**
     * setEnableCompress 打开压缩功能压缩
     */
    public boolean enableCompress = true;
    /**
     * setEnableDeviceId 关闭设备id
     */
    public boolean enableDeviceId = true;
    /**
     * Defaults to false, as does enableRetry below; neither has a setter here, so only a direct
     * field write changes them.
     */
    public boolean enableLocation = false;
    public boolean enableRetry = false;
    /**
     * setEnableWifiOnly 是否仅仅Wifi情况下发送数据
     */
    public boolean enableWifiOnly = false;
    public boolean enableProxy = false;
    public boolean enableHttps = false;
    public boolean enableWebView = true;
    /**
     * setErrorListener
     */
    public ErrorListener errorListener;
    /**
     * setNetClient
     */
    public ApiClient netClient;
    /**
     * Has no initializer and no setter here, so getLogger returns null unless the field is
     * assigned directly.
     */
    public Logger logger;
    /**
     * Null by default and returned unchanged by getLegacyChannel, as legacyHost is by
     * getLegacyHost.
     */
    @Deprecated
    public String legacyChannel = null;
    @Deprecated
    public String legacyHost = null;
    public boolean enableRemote = true;
    /**
     * setEnableDebugMode debug模式
     */
    public boolean enableDebugMode = false;
    public boolean enableSession = false;
    public boolean enableDynamicHeader = true;
    public boolean enableAutoSync = true;
    public boolean enableLazyInit = true;
    public boolean enableStrictMode = false;
    /**
     * 开启测试模式
     */
    public boolean enableTestMode = false;
    /**
     * 开启outsider模式
     */
    public boolean enableBeta = false;
    /**
     * 设置为安全模式
     */
    public boolean enableSecure = false;
    /**
     * Left at the Java default of false, like hasPermission below, until assigned directly.
     */
    public boolean useCustomDomain;
    public boolean hasPermission;
    /**
     * 是否打开多进程
     */
    public boolean enableMultiProcess = false;
    /**
     * 是否开启自动采集
     */
    public boolean enableAutoTrack = true;
    /**
     * 日志级别
     */
    public int logLevel = Log.ERROR;
    /**
     * 开启本地缓存
     */
    public boolean enableLocalCache = true;
    public boolean enableAdId = true;
    /**
     * Defaults to 0, as do maxRetry, timeout and connectTimeout; nothing here validates them, so
     * negative values are stored as given.
     */
    public int batchSize;
    /**
     * The only batching value with a non-zero default; getBatchInterval returns it unchanged, with
     * no unit conversion.
     */
    public int batchInterval = 2000;
    public int maxRetry;
    public int timeout;
    public String channel;
    public int connectTimeout = 0;
    /**
     * Null by default; getExtraHeaders hands back this same map reference, so changes to the
     * returned map show up here.
     */
    public Map<String, String> extraHeaders = null;
    public boolean enableDebugLog;
    public SSLSocketFactory socketFactory;
    public String appId;
    public String appName;
    public String dbName;
    /**
     * Null by default, as is userIdCallback; the getters return the stored callback without
     * invoking it.
     */
    public DynamicValueCallback<Map<String, String>> headerCallback = null;
    public boolean enableDeviceInfo = true;
    /**
     * Separate from enableEncryption: this flag defaults to true and the other to false, and each
     * setter touches only its own field.
     */
    public boolean enableEncryptData = true;
    /**
     * Independent of enableCompress; both default to true, but each setter changes only its own
     * flag.
     */
    public boolean enableCompressData = true;
    public boolean enableRemoteConfig = true;
    public List<String> tags;
    public String sdkVersion;
    public Account account;
    public String userUniqueId;
    public Map<String, Object> customParams;
    public String packageName;
    public String userName;
    public String versionName;
    public String host;
    public String region;
    public String secret;
    /**
     * The final reference means the set itself is never replaced, but getBlockedEvents returns
     * this same instance, so callers can add or remove names. Duplicate names collapse into one
     * entry, and the initial capacity of 4 only sizes the table, which grows as needed.
     */
    public final Set<String> blockedEvents = new HashSet<>(4);
    public String appChannel;
    public boolean enableSync;
    public boolean enableStartup;
    public boolean enableEvent;
    /**
     * Starts as the shared KVStoreConfig.DEFAULT_CONFIG instance; there is no setter here, so
     * replacing it needs a direct field write.
     */
    public KVStoreConfig kvConfig = KVStoreConfig.DEFAULT_CONFIG;
    public DynamicValueCallback<String> userIdCallback = null;

    /**
     * Set once by the constructor and never changed; getDbName derives the default database name
     * from it.
     */
    public final String appKey;

    /**
     * Both arguments are stored as given, with no null or empty check. accesskey becomes appKey,
     * which cannot be reassigned, while secret stays a mutable field.
     */
    public InitConfig(String accesskey, String secret) {
        this.appKey = accesskey;
        this.secret = secret;
    }

    public boolean isEnableRemoteConfig() {
        return enableRemoteConfig;
    }

    /**
     * Returns null on this class whatever the fields hold; getBridge, getEventFilter and
     * getJsonProvider do the same.
     */
    public CrashHandler getCrashHandler() {
        return null;
    }

    public String getDbName() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // derived name.
        if (TextUtils.isEmpty(dbName)) {
            String key = this.appKey;
            // The derived name is recomputed on each call and never written back to dbName. With
            // dbName unset, the result is Utils.digest(appKey) followed by the fixed suffix, and
            // any later assignment to dbName takes over at once.
            return Utils.digest(key) + "@bd_tea_agent.db";
        }
        return dbName;
    }

    public Bridge getBridge() {
        return null;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Returns this so calls can be chained, like every setter here whose return type is
     * InitConfig.
     */
    public InitConfig setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public EventFilter getEventFilter() {
        return null;
    }

    public GmsClient getJsonProvider() {
        return null;
    }

    public boolean isEnableDynamicHeader() {
        return enableDynamicHeader;
    }

    public InitConfig setNetClient(ApiService apiService) {
        // Each call builds a new ApiClient around the given service and replaces any earlier
        // client; the service itself is not kept in its own field.
        this.netClient = new ApiClient(apiService, "a");
        return this;
    }

    @Deprecated
    public String getLegacyChannel() {
        return legacyChannel;
    }

    @Deprecated
    public String getLegacyHost() {
        return legacyHost;
    }

    /**
     * Returns the ApiClient wrapper built by setNetClient, not the ApiService originally passed
     * in. It is null if setNetClient was never called and the field was not assigned.
     */
    public ApiService getNetClient() {
        return netClient;
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public String getRegion() {
        return region;
    }

    public String getHost() {
        return host;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnableWebView() {
        return enableWebView;
    }

    @Deprecated
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public DynamicValueCallback<Map<String, String>> getHeaderCallback() {
        return headerCallback;
    }

    public DynamicValueCallback<String> getUserIdCallback() {
        return userIdCallback;
    }

    public InitConfig setEnableSend(boolean enableSend) {
        this.enableSend = enableSend;
        return this;
    }

    public boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    public boolean isEnableSend() {
        return enableSend;
    }

    public boolean isEnableEncryptData() {
        return enableEncryptData;
    }

    /**
     * 是否开启对上传内容进行加密，默认开启
     */
    public void setEnableEncryptData(boolean enableEncryptData) {
        // This setter returns void, so unlike setEnableSend it cannot be chained; the same holds
        // for the other void setters here.
        this.enableEncryptData = enableEncryptData;
    }

    public boolean isEnableCompressData() {
        return enableCompressData;
    }

    public boolean isEnableUserProfile() {
        return enableUserProfile;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isEnableRemote() {
        return enableRemote;
    }

    public boolean isEnableAutoTrack() {
        return enableAutoTrack;
    }

    public boolean isEnableSession() {
        return enableSession;
    }

    public String getVersionName() {
        return versionName;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isEnableStartup() {
        return enableStartup;
    }

    public void setEnableAutoTrack(boolean enableAutoTrack) {
        this.enableAutoTrack = enableAutoTrack;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    /**
     * Stores the rate as given with no range check; the default of 0 comes from the field
     * initializer.
     */
    public InitConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public InitConfig setChannel(String channel) {
        // Null or empty input is ignored and the previous channel is kept: setChannel("x")
        // followed by setChannel("") leaves "x". This is the only setter here that filters its
        // argument.
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
        return this;
    }


    public InitConfig setEnableWifiOnly(boolean enableWifiOnly) {
        this.enableWifiOnly = enableWifiOnly;
        return this;
    }

    public boolean isEnableWifiOnly() {
        return enableWifiOnly;
    }

    public InitConfig setEnableDeviceId(boolean enableDeviceId) {
        this.enableDeviceId = enableDeviceId;
        return this;
    }

    public boolean isEnableEvent() {
        return enableEvent;
    }

    public boolean isEnableEventUpload() {
        return enableEventUpload;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public void setEnableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
    }

    public void setEnableEventUpload(boolean enableEventUpload) {
        this.enableEventUpload = enableEventUpload;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 设置加密算法
     */
    public InitConfig setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
        return this;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public void setEnableEncryption(boolean enableEncryption) {
        this.enableEncryption = enableEncryption;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public KVStoreConfig getKvConfig() {
        return kvConfig;
    }

    public boolean isEnableDeviceInfo() {
        return enableDeviceInfo;
    }

    public void setEnableDeviceInfo(boolean enableDeviceInfo) {
        this.enableDeviceInfo = enableDeviceInfo;
    }

    /**
     * Declares no methods; it appears here only as the return type of getEventFilter.
     */
    public interface EventFilter {
    }

    public boolean isEnableAutoEvent() {
        return enableAutoEvent;
    }

    public boolean isEnableHttps() {
        return enableHttps;
    }

    public boolean isEnableProxy() {
        return enableProxy;
    }

    public boolean isEnableSync() {
        return enableSync;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isEnableLazyInit() {
        return enableLazyInit;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnableStrictMode() {
        return enableStrictMode;
    }

    public boolean isEnableAutoSync() {
        return enableAutoSync;
    }

    public void setEnableAutoSync(boolean enableAutoSync) {
        this.enableAutoSync = enableAutoSync;
    }

    public boolean isEnableSecure() {
        return enableSecure;
    }

    public boolean isUseCustomDomain() {
        return useCustomDomain;
    }

    public boolean isEnableBeta() {
        return enableBeta;
    }

    public boolean isEnableAdId() {
        return enableAdId;
    }

    public void setEnableAdId(boolean enableAdId) {
        this.enableAdId = enableAdId;
    }

    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    /**
     * Defaults to Log.ERROR from the field initializer; there is no setter here.
     */
    public int getLogLevel() {
        return logLevel;
    }

    public boolean isEnableMultiProcess() {
        return enableMultiProcess;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public void setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }

    public int getBatchInterval() {
        return batchInterval;
    }

    /**
     * Returns the live final set, so changes made through the result are seen by every later
     * reader of this config.
     */
    public Set<String> getBlockedEvents() {
        return blockedEvents;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEnableReport() {
        return enableReport;
    }
}
