/*
 * Probes whether the device can create Android Keystore keys with attestation and reports the
 * result through scope's runOnce. start generates a key with an attestation challenge, falls back
 * to one without, and encodes whatever certificate chain results. It sends the flags and chain to
 * the server and calls rearm when that report fails. A separate analytics event is sent only when
 * the derived status differs from the value stored in AppSettings, which is then updated.
 */
package com.galtenor.kxqp.util

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.context.AppSettings
import app.init.BiReport
import app.network.ApiClient
import com.galtenor.kxqp.model.ResponseData
import hj.BooleanUtil
import ext.CallbackBinder
import common.ConcurrentMapFactory
import org.json.JSONObject
import appinfo.StatusBarUtils
import java.security.KeyPairGenerator
import java.security.KeyStore

object TeInfoReporter {

    // 用来开关检测上报
    private val scope = Debouncer()

    @TargetApi(Build.VERSION_CODES.N)
    private fun buildCertificateChain(context: Context, addAttestationChallenge: Boolean): String? {
        // Below API 24 this returns null at once, which start treats the same as a device without
        // support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null
        }
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val keyPairGenerator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
            val builder = KeyGenParameterSpec.Builder(
                @Suppress("SpellCheckingInspection")
                "ZM_X_SESSION_KEY", KeyProperties.PURPOSE_SIGN
            ).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            if (addAttestationChallenge) {
                // The challenge bytes join a fixed tag, the package name, the current time in
                // milliseconds and display measurements with "/" separators, so the challenge
                // changes on every call.
                builder.setAttestationChallenge(
                    ("AC_V2" +
                            "/" + context.packageName +
                            "/" + System.currentTimeMillis() +
                            "/" + StatusBarUtils.getStatusBarHeight() +
                            "/" + StatusBarUtils.getNavigationBarHeight() +
                            "/" + StatusBarUtils.getDisplayInfo()).toByteArray()
                )
            }
            keyPairGenerator.initialize(builder.build())
            // Both calls from start use the same alias, so the chain read next belongs to the key
            // generated by this call.
            keyPairGenerator.generateKeyPair()
            val certificateChain =
                keyStore.getCertificateChain(
                    @Suppress("SpellCheckingInspection")
                    "ZM_X_SESSION_KEY"
                ) ?: return null
            if (certificateChain.isNotEmpty()) {
                // Produces a string like "[cert1, cert2]": each certificate is Base64 encoded,
                // URL-safe and without line breaks, and the entries are joined with ", ".
                return certificateChain.joinToString(prefix = "[", postfix = "]") {
                    Base64.encodeToString(it.encoded, Base64.URL_SAFE or Base64.NO_WRAP)
                }
            }
        } catch (e: Exception) {
            // do nothing
        }
        // Reached after any keystore or generator exception, or when the chain is empty.
        return null
    }

    fun start(context: Context) {
        scope.runOnce {
            ConcurrentMapFactory.launch {
                var supportTe = true
                var supportTeWithAttestationChallenge = true
                // The fallbacks give three outcomes: both flags true with the attested chain, only
                // supportTe true with the plain chain, or both false with certificates set to
                // "unknown".
                var certificates = buildCertificateChain(context, true)
                if (certificates == null) {
                    certificates = buildCertificateChain(context, false)
                    supportTeWithAttestationChallenge = false
                    if (certificates == null) {
                        supportTe = false
                        certificates = "unknown"
                    }
                }
                SyncFlags(supportTe, supportTeWithAttestationChallenge, certificates)
                val jsonObject = JSONObject()
                jsonObject.put("te_support", supportTe)
                jsonObject.put("te_support_extras", supportTeWithAttestationChallenge)
                jsonObject.put("te_certificates", certificates)
                // rearm runs both for an unsuccessful response and for an error; a successful
                // report leaves scope untouched.
                CallbackBinder.subscribe(
                    ApiClient.directService.reportTeInfo(jsonObject),
                    { responseData: ResponseData<Any> ->
                        // 如果上报失败，通知等一次就重新开放
                        if (!responseData.isSuccess()) {
                            scope.rearm()
                        }
                    },
                    { _: Throwable ->
                        // 出现网络等问题，通知等一次就重新开放
                        scope.rearm()
                    }
                )
                // Both flags are converted with BooleanUtil.toInt, summed and shifted left by one
                // bit; because the extras flag is true only when supportTe is, just three
                // combinations can occur.
                val status = (BooleanUtil.toInt(supportTe) + BooleanUtil.toInt(
                    supportTeWithAttestationChallenge
                )) shl 1
                // The analytics event and the stored status change only when the status differs,
                // so repeated runs with the same result send only the server report.
                if (status != AppSettings.teStatus.get()) {
                    BiReport.report("da_te_status") {
                        mapOf(
                            "te_support" to BooleanUtil.toInt(supportTe),
                            "te_support_extras" to BooleanUtil.toInt(supportTeWithAttestationChallenge)
                        )
                    }
                    AppSettings.teStatus.set(status)
                }
            }
        }
    }
}
