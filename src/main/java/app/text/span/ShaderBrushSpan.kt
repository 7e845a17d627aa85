package app.text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import c1.l_2
import d1.j4_2
import g2.j_2

/**
 * Text span that sets alpha on the paint through j_2.a and then attaches a shader built from
 * shaderBrush for the current size. The size starts at the value from l_2.b.a(). At that value
 * only alpha is applied, so setSize must be called before a shader appears.
 */
class ShaderBrushSpan(
  private val shaderBrush: j4_2,
  private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

  private var size: Long = l_2.b.a()
  private var cachedShader: Pair<l_2, Shader>? = null

  fun setSize(size: Long) {
    this.size = size
  }

  override fun updateDrawState(textPaint: TextPaint) {
    j_2.a(textPaint, alpha)
    if (size == l_2.b.a()) {
      return
    }
    // reuse the last shader while the size stays the same
    val shader = cachedShader?.takeIf { l_2.f(it.first.n(), size) }?.second
      ?: shaderBrush.b(size)
    textPaint.shader = shader
    cachedShader = l_2.c(size) to shader
  }
}
