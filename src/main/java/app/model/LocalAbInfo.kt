/*
 * Carries a code, name, open flag, run state, weight, level and new-user flag, all fixed at their
 * defaults.
 */
package app.model

class LocalAbInfo {

    val code: Int = 0

    val name: String = ""

    val open: Boolean = false

    val state: RunState = RunState.DEFAULT

    /**
     * The only mutable field.
     */
    var weight: Double = 0.0

    val level: Int = 0

    val forNewUser: Boolean = false

    override fun toString(): String {
        // Leaves out level.
        return "LocalAbInfo(code=$code, name='$name', open=$open, state=$state, weight=$weight, " +
            "forNewUser=$forNewUser)"
    }

    companion object
}
