package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent
import com.galtenor.kxqp.model.SplashInfo
import java.util.HashMap

/**
 * Splash video cache helpers.
 */
object SplashVideoCache {

    private val POSITION_IDS = arrayOf(1, 2)

    fun prefetch(context: Context) {
        // Intentionally empty.
    }

    /**
     * Returns the on-disk path of the cached video for [splashInfo].
     */
    fun getVideoPath(context: Context, splashInfo: SplashInfo): String {
        return buildVideoPath(context, splashInfo.videoUrl)
    }

    private fun buildVideoPath(context: Context, videoUrl: String): String {
        // The file name is the URL's hashCode, so different URLs with the same hash share one
        // file. If externalCacheDir is null, the path starts with "null".
        return "${context.externalCacheDir}/video/${videoUrl.hashCode()}.mp4"
    }

    /**
     * Invokes [callback] right away.
     */
    fun preload(
        context: Context,
        positionId: Int,
        callback: () -> Unit,
    ) {
        // No loading happens here; the callback runs synchronously on the caller's thread.
        callback()
    }

    /** Holds pending splash data keyed by the intent's time stamp. */
    object PendingSplashRegistry {
        private val pendingSplash = HashMap<Long, SplashInfo>()

        /** Removes and returns the pending splash data for the [Intent]'s time stamp. */
        fun takePending(intent: Intent): SplashInfo? {
            // A missing extra reads as 0L. Each entry can be taken only once because it is removed
            // from the map.
            val key = intent.getLongExtra("time_stamp", 0L)
            return pendingSplash.remove(key)
        }
    }
}
