/*
 * Maps each environment to the integer passed to WalletOptions.setEnvironment.
 */
package app.payments

/**
 * Payments 环境枚举
 */
enum class Environment2(val value: Int) {
    Production(1),
    Test(3)
}
