/*
 * get and current are aliases of valueSafe; the default is used only when value is null.
 */
package app.context

/**
 * 配置项的统一读取接口
 */
interface ValueHolder<T> {
	val defaultValue: T
	val value: T

	/**
	 * The value, or the default where the value is null.
	 */
	val valueSafe: T get() = value ?: defaultValue

	fun get(): T = valueSafe

	fun current(): T = valueSafe
}
