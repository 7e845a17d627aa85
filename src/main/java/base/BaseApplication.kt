package base

import android.app.Application

/**
 * The app's Application base: KXQPApplication extends it and forwards each lifecycle callback to the
 * delegate chosen for its process.
 */
abstract class BaseApplication : Application()
