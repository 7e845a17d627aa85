package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import d1.o4_2
import d1.p4_2
import d1.r0_2
import f1.g_2
import f1.k_2
import f1.l_2

/**
 * Span that switches the paint between fill and stroke according to drawStyle. For k_2 it sets
 * FILL only. For an l_2 it sets STROKE and copies the width, miter, join, cap and path effect from
 * that style. Any other g_2 leaves the paint unchanged. Join and cap arrive as Int codes and are
 * mapped to Paint enums.
 */
class StrokeFillSpan(
  private val drawStyle: g_2
) : CharacterStyle(), UpdateAppearance {

  override fun updateDrawState(textPaint: TextPaint?) {
    // A null paint is ignored, so nothing is drawn differently.
    textPaint ?: return
    when (val style = drawStyle) {
      k_2 -> {
        textPaint.style = Paint.Style.FILL
      }
      is l_2 -> {
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = style.f()
        textPaint.strokeMiter = style.d()
        textPaint.strokeJoin = style.c().toJoin()
        textPaint.strokeCap = style.b().toCap()
        // A null value from e() sets the path effect to null, which removes any effect set earlier
        // on this paint.
        textPaint.pathEffect = style.e()?.let { r0_2.a(it) }
      }
    }
  }

  /**
   * Compares the code with each p4_2 constant through p4_2.g. A code that matches none falls back
   * to MITER.
   */
  private fun Int.toJoin() = when {
    p4_2.g(this, p4_2.b.b()) -> Paint.Join.MITER
    p4_2.g(this, p4_2.b.c()) -> Paint.Join.ROUND
    p4_2.g(this, p4_2.b.a()) -> Paint.Join.BEVEL
    else -> Paint.Join.MITER
  }

  /**
   * Compares the code with each o4_2 constant through o4_2.g. A code that matches none falls back
   * to BUTT.
   */
  private fun Int.toCap() = when {
    o4_2.g(this, o4_2.b.a()) -> Paint.Cap.BUTT
    o4_2.g(this, o4_2.b.b()) -> Paint.Cap.ROUND
    o4_2.g(this, o4_2.b.c()) -> Paint.Cap.SQUARE
    else -> Paint.Cap.BUTT
  }
}
