/*
 * Throttles a remote config request whose response can end the app's own process. refreshDoaConfig
 * reads the last request time from the "doa_config" preferences and returns early when it is
 * within two hours. Otherwise it hands fetchDoaConfig to an IO thread. CallbackBinder.subscribe
 * then routes the result to DoaConfigHandler on success or to DoaErrorHandler on error. Only a
 * successful response stores a new "last_time" and "doa_flag", so an error or an unsuccessful
 * response leaves the old timestamp, and the next refresh fetches again.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process

import app.network.ApiClient

import app.prefs.SpManager

import com.galtenor.kxqp.model.DoaConfig
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.util.ThreadUtil as ThreadPools

import io.reactivex.functions.Consumer as c_2

import org.json.JSONObject

import ext.CallbackBinder

import java.util.concurrent.TimeUnit

import kotlin.math.absoluteValue

/**
 * Fetches the remote DOA flag at most once every two hours;
 * a flag of 1 terminates the current process.
 */
object DoaConfigUpdater {

    /**
     * Holds the Context only to open the "doa_config" preferences that refreshDoaConfig reads back
     * later.
     */
    private class DoaConfigHandler(
        private val context: Context
    ) : c_2<ResponseData<DoaConfig>> {
        override fun accept(t: ResponseData<DoaConfig>) {
            handleResponse(t)
        }

        private fun handleResponse(responseData: ResponseData<DoaConfig>) {
            StringBuilder().append("getDoaConfig responseData = ").append(responseData)

            if (responseData.isSuccess()) {
                // The time and flag are written before the flag is checked, and commit() writes
                // synchronously, so both are stored before the process may end a few lines below.
                val sp = context.getSharedPreferences("doa_config", Context.MODE_PRIVATE)
                sp.edit()
                    .putLong("last_time", System.currentTimeMillis())
                    .putInt("doa_flag", responseData.data.getDoaFlag())
                    .commit()

                val doaFlag = responseData.data.getDoaFlag()
                // Only the value 1 ends the process; any other value is just stored.
                if (doaFlag == 1) {
                    Process.killProcess(Process.myPid())
                }
            }
        }
    }

    /**
     * Takes any error from the request, and because it writes no timestamp, the two-hour window
     * does not restart.
     */
    private object DoaErrorHandler : c_2<Throwable> {

        override fun accept(t: Throwable) {
            handleError(t)
        }

        private fun handleError(throwable: Throwable) {
            StringBuilder().append("getDoaConfig: onError: throwable = ").append(throwable)
        }
    }

    private fun fetchDoaConfig(context: Context) {
        // The request is built with an empty JSONObject as its only argument.
        val params = JSONObject()
        val call =
            ApiClient.defaultService
                .getDoaConfig(params)
        CallbackBinder.subscribe(
            call,
            DoaConfigHandler(context),
            DoaErrorHandler
        )
    }

    @SuppressLint("ApplySharedPref")
    fun refreshDoaConfig(context: Context) {
        // The stored time defaults to 0 when nothing is saved, so the first call always fetches.
        val lastRequestTime = SpManager.getLong(context, "doa_config", "last_time", 0L)
        // absoluteValue makes a stored time in the future count as elapsed too. For example, a
        // last_time one hour ahead gives a diff of 3,600,000 ms, which is under the 7,200,000 ms
        // window, so the method returns.
        val diff = (System.currentTimeMillis() - lastRequestTime).absoluteValue
        if (diff <= TimeUnit.HOURS.toMillis(2))
            return

        // The caller returns at once, and any process kill happens later, from the response
        // handler.
        ThreadPools.executeOnIo {
            fetchDoaConfig(context)
        }
    }
}
