/*
 * Caches one composable lambda with no content of its own, exposed as lambda1 for
 * InlineContentBuilder.addSized.
 */
package ui.inline

import n0.m_2
import n0.o_2
import u0.c_2

/**
 * Holds the cached empty composable used as default inline content.
 */
internal object ComposableSingletons {
    private var `lambda-1`: Function2<m_2, Int, Unit> =
        c_2.c(-1700090362, false) { composer: m_2, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.t()) {
                if (o_2.K()) {
                    o_2.V(-1700090362, changed, -1, "com.stripe.android.link.utils.ComposableSingletons\$InlineContentTemplateBuilderKt.lambda-1.<anonymous> (InlineContentTemplateBuilder.kt:46)")
                }
                if (o_2.K()) {
                    o_2.U()
                }
            } else {
                composer.B()
            }
        } as Function2<m_2, Int, Unit>

    val lambda1: Function2<m_2, Int, Unit>
        get() = `lambda-1`
}
