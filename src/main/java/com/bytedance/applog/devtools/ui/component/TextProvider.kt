/*
 * getText is nullable, so callers must handle having no text.
 */
package com.bytedance.applog.devtools.ui.component

/** Gives the text a copy button copies. */
interface TextProvider {
    fun getText(): String?
}
