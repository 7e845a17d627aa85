/*
 * Holds an optional next link; the no-argument constructor leaves it null.
 */
package app.billing

/**
 * Callback 链式传递的适配器
 * */
open class CallbackChain {
    private var next: CallbackChain? = null

    constructor(callback: CallbackChain?) {
        this.next = callback
    }

    constructor()
}
