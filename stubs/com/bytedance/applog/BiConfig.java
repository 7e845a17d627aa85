// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the SDK's init configuration,
// with the setters the app calls. The stand-in keeps each setting; AppLog.init reads the app id, the
// channel, the host and the init listener.
package com.bytedance.applog;

public final class BiConfig {

    /** Told when init has finished: the SDK's log tag and the error, if any. */
    public interface InitListener {
        void onInitFinished(String logTag, Throwable throwable);
    }

    /** Applied by the SDK to each upload's bytes (the stand-in uploads nothing). */
    public interface ByteTransformer {
        byte[] transform(byte[] bytes, int length);
    }

    final String appId;
    final String channel;
    HostConfig hostConfig;
    InitListener initListener;
    ByteTransformer byteTransformer;
    boolean abEnabled;
    boolean logEnabled;
    boolean warningLogEnabled;
    boolean reportResultLogEnabled;
    boolean adAttributionLogEnabled;
    boolean failedDataCacheEnabled;
    boolean realtimePageReportEnabled;
    boolean pageStateEnabled;
    boolean backgroundReportEnabled;
    boolean networkLogEnabled;
    boolean autoPageTrackEnabled = true;
    boolean imageReportEnabled = true;
    boolean customAgeEnabled = true;

    public BiConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setHostConfig(HostConfig hostConfig) {
        this.hostConfig = hostConfig;
    }

    public void setAbEnabled(boolean enabled) {
        abEnabled = enabled;
    }

    public void setWarningLogEnabled(boolean enabled) {
        warningLogEnabled = enabled;
    }

    public void setReportResultLogEnabled(boolean enabled) {
        reportResultLogEnabled = enabled;
    }

    public void setAdAttributionLogEnabled(boolean enabled) {
        adAttributionLogEnabled = enabled;
    }

    public void setFailedDataCacheEnabled(boolean enabled) {
        failedDataCacheEnabled = enabled;
    }

    public void setRealtimePageReportEnabled(boolean enabled) {
        realtimePageReportEnabled = enabled;
    }

    public void setPageStateEnabled(boolean enabled) {
        pageStateEnabled = enabled;
    }

    public void setBackgroundReportEnabled(boolean enabled) {
        backgroundReportEnabled = enabled;
    }

    public void setNetworkLogEnabled(boolean enabled) {
        networkLogEnabled = enabled;
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public void setByteTransformer(ByteTransformer transformer) {
        byteTransformer = transformer;
    }

    public void setAutoPageTrackEnabled(boolean enabled) {
        autoPageTrackEnabled = enabled;
    }

    public void setImageReportEnabled(boolean enabled) {
        imageReportEnabled = enabled;
    }

    public void setCustomAgeEnabled(boolean enabled) {
        customAgeEnabled = enabled;
    }
}
