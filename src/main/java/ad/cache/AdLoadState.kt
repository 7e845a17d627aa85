/*
 * Ad load states, each carrying a priority that does not follow declaration order.
 */
package ad.cache

enum class AdLoadState(val priority: Int) {
    NORMAL(0),
    LOADING(5),
    LOADED(7),
    LOAD_FAILED(3),
    TIMEOUT(4),
    TIMEOUT_LOADED(6),
    TIMEOUT_LOAD_FAILED(2),
    END(1)
}
