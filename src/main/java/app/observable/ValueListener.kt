/*
 * Callback that receives the store that changed and its new value; being a fun interface, it
 * accepts a lambda.
 */
package app.observable

fun interface ValueListener<T> {

  fun onChanged(source: ValueStore<T>, value: T)
}
