/*
 * Collects inline content templates in a map keyed by id. add wraps the caller's content in a q_2
 * together with a u_2 of width, height and alignment. addSized reuses the empty
 * ComposableSingletons lambda as content.
 */
package ui.inline

import d0.q_2
import k2.t_2
import n0.m_2
import n0.o_2
import u0.c_2
import y1.u_2
import y1.v_2

/**
 * Builder class to construct inline content templates backed by compose.
 */
internal class InlineContentBuilder {
    /**
     * A later add with the same id replaces the earlier template.
     */
    private val templates = mutableMapOf<String, q_2>()

    fun add(
        id: String,
        width: Long,
        height: Long,
        align: Int = v_2.a.c(),
        content: Function2<m_2, Int, Unit>
    ) = apply {
        templates[id] = q_2(
            u_2(width, height, align),
            c_2.c(-254047745, true) { _: String, composer: m_2, changed: Int ->
                if ((changed and 0x51) == 16 && composer.t()) {
                    composer.B()
                } else {
                    if (o_2.K()) {
                        o_2.V(-254047745, changed, -1, "com.stripe.android.link.utils.InlineContentTemplateBuilder.add.<anonymous> (InlineContentTemplateBuilder.kt:29)")
                    }
                    content(composer, 0)
                    if (o_2.K()) {
                        o_2.U()
                    }
                }
            } as Function3<String, m_2, Int, Unit>
        )
    }

    /**
     * Passes t_2.f(0) as the height and the shared empty lambda as the content.
     */
    fun addSized(
        id: String,
        width: Long,
        align: Int = v_2.a.c()
    ) = add(id, width, t_2.f(0), align, ComposableSingletons.lambda1)

    /**
     * Returns the live map typed as read-only, so templates added later still appear in it.
     */
    fun getTemplates(): Map<String, q_2> = templates
}
