package app.billing

/**
 * 支付 Setup 状态回调
 * */
interface BillingSetupListener {
    /**
     * 与 billing 服务断开连接
     */
    fun onBillingDisconnected()
}
