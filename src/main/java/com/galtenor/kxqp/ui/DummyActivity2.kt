/*
 * Activity with no UI that hands its launch intent to ClonedAppManager.startAppFromIntent and
 * finishes at once.
 */
package com.galtenor.kxqp.ui

import android.app.Activity
import android.os.Bundle
import app.applist.ClonedAppManager

class DummyActivity2 : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = ClonedAppManager.getInstance()
        helper.startAppFromIntent(this, intent)
        finish()
    }

    companion object {

    }
}
