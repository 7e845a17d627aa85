/*
 * Only RUNNING counts as running; SERVICE_RUNNING does not.
 */
package app.model

enum class RunState {
    DEFAULT,
    RUNNING,
    SERVICE_RUNNING,
    STOP___,
    IMPORT_;

    fun isRunning(): Boolean{
        return this == RUNNING
    }
}
