/*
 * A single hook that stores the Application in AppSettings; it needs to run before any setting is
 * read.
 */
package startup

import android.app.Application
import app.context.AppSettings

/**
 * Work done while the Application attaches, in every process, before the process delegate is chosen.
 */
object AppStartup {

    /** Hands the application to AppSettings, which every setting reads its context from. */
    @JvmStatic
    fun onAttach(app: Application) {
        AppSettings.attachApplication(app)
    }
}
