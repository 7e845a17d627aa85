/*
 * Subclasses receive one of two outcomes of a sign-in check.
 */
package auth

/**
 * What UserSessionHelper.checkUserState reports: the user signed in, or the sign-in did not
 * complete (cancelled or failed).
 */
abstract class BaseLoginCallback {
    abstract fun onLoginSuccess()

    abstract fun onLoginFailed()
}
