package app.payments

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

/**
 * 创建 Payments 客户端实例
 */
class PaymentsClientFactory(
    private val context: Context
) {
    /**
     * 创建 Payments 客户端
     * @param environment 环境（生产/测试）
     * @return Payments 客户端
     */
    fun createClient(environment: Environment2): PaymentsClient {
        // environment.value selects the Wallet environment: 1 for production, 3 for test.
        val options = Wallet.WalletOptions.Builder()
            .setEnvironment(environment.value)
            .build()
        // Each call builds a new client. Callers should keep the result instead of calling this
        // again.
        return Wallet.getPaymentsClient(context, options)
    }
}
