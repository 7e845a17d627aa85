// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): where the SDK keeps its
// key-value data (InitConfig.kvConfig); the stand-in keeps everything in memory.
package com.bytedance.applog.store.kv;

public class KVStoreConfig {
    public static final KVStoreConfig DEFAULT_CONFIG = new KVStoreConfig();
}
