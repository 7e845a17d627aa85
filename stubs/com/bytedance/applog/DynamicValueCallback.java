// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): a value the SDK asks for
// each time it needs it (InitConfig's header and user id callbacks).
package com.bytedance.applog;

public interface DynamicValueCallback<T> {
    T getValue();
}
