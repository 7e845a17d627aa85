/*
 * Retrofit turns each declaration into a call returning an RxJava Observable, and nothing is sent
 * until it is subscribed. Paths without a scheme resolve against the base URL of whichever client
 * is used, so one route can reach different hosts. @JvmSuppressWildcards keeps types such as
 * Map<String, RequestBody> free of Kotlin wildcards, so Retrofit sees them as written. Most routes
 * wrap their payload in ResponseData; the String and BackupServiceDomain results come back
 * unwrapped.
 */
package app.network

import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.model.AcknowledgeVipStatus
import com.galtenor.kxqp.model.BackupDomain
import com.galtenor.kxqp.model.BackupServiceDomain
import com.galtenor.kxqp.model.DoaConfig
import com.galtenor.kxqp.model.DomainException
import com.galtenor.kxqp.model.GmpWebhookRequest
import com.galtenor.kxqp.model.LocalVip
import com.galtenor.kxqp.model.NewUserInfo
import com.galtenor.kxqp.model.PayPalPayInfo
import com.galtenor.kxqp.model.PaypalProductDetail
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.RewardRuleInfo
import com.galtenor.kxqp.model.RewardUserData
import com.galtenor.kxqp.model.ServiceAbInfo
import com.galtenor.kxqp.model.SetupIntent
import com.galtenor.kxqp.model.StripeProductDetail
import com.galtenor.kxqp.model.UpdateInfo
import com.galtenor.kxqp.model.VipStatus
import com.galtenor.kxqp.model.VmInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * Routes of the app's API server. Every ApiClient service implements this one interface; the
 * service chosen decides the client and the body form (Base64, gzip+XOR, form or plain JSON).
 */
@JvmSuppressWildcards
interface ApiService {

    @POST("apiservice/device/userinfo")
    fun fetchUserInfo(@Body params: JSONObject): Observable<ResponseData<NewUserInfo>>

    @POST("apiservice/ab/info")
    fun setBody(@Body params: JSONObject): Observable<ResponseData<ServiceAbInfo>>

    /**
     * The only route with a String body and a String result, so the caller encodes the payload and
     * parses the reply text itself.
     */
    @POST("apiservice/start/app/config")
    fun getStartAppConfig(@Body data: String): Observable<String>

    @POST("apiservice/app/update")
    fun checkUpdate(@Body params: JSONObject): Observable<ResponseData<UpdateInfo>>

    @POST("apiservice/vm/info")
    fun getVmInfo(@Body params: JSONObject): Observable<ResponseData<VmInfo>>

    @POST("apiservice/doa/config")
    fun getDoaConfig(@Body params: JSONObject): Observable<ResponseData<DoaConfig>>

    /**
     * The DomainException object is the body, turned into the request by the client's converter
     * rather than sent as a JSONObject.
     */
    @POST("apiservice/backup/domain")
    fun fetchBackupDomain(@Body domainException: DomainException): Observable<ResponseData<BackupDomain>>

    /**
     * The absolute URL overrides the client's base URL, so this call does not depend on the
     * primary domain; its result is the model itself, with no ResponseData wrapper.
     */
    @GET("https://domain.backend.example/backup/domain/v1")
    fun fetchBackupDomainJson(): Observable<BackupServiceDomain>

    /**
     * post, uploadFile and postMultipart are declared alike: a multipart POST to the full URL
     * given, one part per map entry named by its key, and the reply as text.
     */
    @Multipart
    @POST
    fun post(@Url url: String, @PartMap parts: Map<String, RequestBody>): Observable<String>

    @Multipart
    @POST
    fun uploadFile(@Url url: String, @PartMap parts: Map<String, RequestBody>): Observable<String>

    @Multipart
    @POST
    fun postMultipart(@Url url: String, @PartMap parts: Map<String, RequestBody>): Observable<String>

    /**
     * Takes a ready RequestBody, which Retrofit sends unchanged, bypassing the converter.
     */
    @POST("apiservice/report/apistate")
    fun reportApiState(@Body body: RequestBody): Observable<ResponseData<Any>>

    @POST("apiservice/report/te")
    fun reportTeInfo(@Body params: JSONObject): Observable<ResponseData<Any>>

    /**
     * The push, adService, reward, vip and order routes sit outside apiservice/ but still resolve
     * against the same base URL.
     */
    @POST("push/token")
    fun reportToken(@Body params: JSONObject): Observable<ResponseData<Any>>

    @POST("push/gmp/webhook")
    fun postWebhook(@Body body: GmpWebhookRequest): Observable<ResponseData<Any>>

    @POST("adService/ad/config")
    fun getNewAdConfig(@Body params: JSONObject): Observable<ResponseData<List<AdConfig>>>

    @POST("reward/config")
    fun getRewardConfig(@Body params: JSONObject): Observable<ResponseData<RewardRuleInfo>>

    @POST("reward/user")
    fun getRewardUserData(@Body params: JSONObject): Observable<ResponseData<RewardUserData>>

    @POST("vip/local")
    fun requestLocalVip(@Body params: JSONObject): Observable<ResponseData<LocalVip>>

    @POST("order/paypal/payinfo")
    fun fetchPaypalPayInfo(@Body params: JSONObject): Observable<ResponseData<PayPalPayInfo>>

    @POST("order/paypal/products")
    fun fetchPaypalProducts(@Body params: JSONObject): Observable<ResponseData<List<PaypalProductDetail>>>

    @POST("order/stripe/setup_intent")
    fun createSetupIntent(@Body params: JSONObject): Observable<ResponseData<SetupIntent>>

    @POST("order/stripe/subscription")
    fun createSubscription(@Body params: JSONObject): Observable<ResponseData<Any>>

    @POST("order/stripe/products")
    fun getProductDetails(@Body params: JSONObject): Observable<ResponseData<List<StripeProductDetail>>>

    @POST("order/info")
    fun getVipStatus(@Body params: JSONObject): Observable<ResponseData<VipStatus>>

    @POST("order/acknowledge")
    fun acknowledge(@Body params: JSONObject): Observable<ResponseData<AcknowledgeVipStatus>>

    /**
     * Shares its VipStatus model with getVipStatus.
     */
    @POST("order/paypal/result")
    fun fetchPaypalPayResult(@Body params: JSONObject): Observable<ResponseData<VipStatus>>
}
