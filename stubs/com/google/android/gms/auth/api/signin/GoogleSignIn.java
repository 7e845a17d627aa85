/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), which needs
 * Google Play services and a Google account: the sign-in service is not rebuilt. The caller sets
 * who answers the next sign-in (setSignInAnswer): an account signs in; null, which is also the
 * answer when nothing was set, is a user who cancels.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static GoogleSignInAccount answer;

    private GoogleSignIn() {
    }

    public static synchronized void setSignInAnswer(GoogleSignInAccount account) {
        answer = account;
    }

    /** Completes with the account set by the caller, or fails as a cancelled sign-in. */
    public static Task<GoogleSignInAccount> signIn(Activity activity) {
        GoogleSignInAccount account;
        synchronized (GoogleSignIn.class) {
            account = answer;
        }
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (account != null) {
            source.setResult(account);
        } else {
            // Plain Exception here; Google sign-in reports a cancel as ApiException with status
            // SIGN_IN_CANCELLED.
            source.setException(new Exception("sign-in cancelled"));
        }
        return source.getTask();
    }
}
