/*
 * A typed key lookup for extra arguments handed to ViewModel initializers, and EmptyExtras answers
 * null for every key.
 */
package app.viewmodel

abstract class ViewModelExtras{
    interface ExtrasKey<T>
    val values: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    object EmptyExtras : ViewModelExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? {
            return null
        }
    }
}
