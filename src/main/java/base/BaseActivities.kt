/*
 * Aliases that let callers refer to the ui.base screen classes by shorter names.
 */
package base

/** Callers name the screens' base classes of ui/base these ways. */
typealias BaseActivity = com.galtenor.kxqp.ui.base.BaseActivity
typealias BaseActivity2 = com.galtenor.kxqp.ui.base.BaseFragmentActivity
