/*
 * Off the main thread postValue is used, so value reads stale until the main thread runs, and
 * several posts in between deliver only the last.
 */
package com.bytedance.applog.devtools

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value on the main thread, posts it from any other. */
internal fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}
