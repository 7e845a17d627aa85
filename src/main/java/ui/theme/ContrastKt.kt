package ui.theme

import androidx.core.graphics.ColorUtils
import d1.n1_2
import d1.p1_2

/**
 * Calculate contrast ratio between this background color and a foreground color according to WCAG standards.
 */
fun Long.contrastRatio(foreground: Long): Double {
    // ColorUtils works on ARGB int colors
    return ColorUtils.calculateContrast(
        p1_2.k(foreground),
        p1_2.k(this)
    )
}


/**
 * Get the best contrasting text color (white or black) based on this background color.
 * This ensures readable text by choosing based on the background color itself.
 */
fun Long.bestContrastingColor(): Long {
    // Both candidates are measured against this background with the same ratio formula. A ratio
    // runs from 1 for identical luminance up to 21.
    val whiteContrast = contrastRatio(n1_2.b.a())
    val blackContrast = contrastRatio(n1_2.b.g())

    // Return whichever provides better contrast against the background
    return if (whiteContrast > blackContrast) {
        n1_2.b.a()
    } else {
        n1_2.b.g()
    }
}

/**
 * Ensure a color has sufficient contrast against this background.
 * If not, return a better contrasting alternative (white or black).
 *
 * Uses 4.5:1 as minimum contrast ratio, which is the WCAG AA standard
 * for normal text.
 */
fun Long.ensureContrast(textColorPrimary: Long): Long {
    // When textColorPrimary matches n1_2.b.f(), the ratio test is skipped and the white/black pick
    // is always used.
    if (!n1_2.r(textColorPrimary, n1_2.b.f())) {
        val ratio = contrastRatio(textColorPrimary)
        // If we have good contrast (at least 4.5:1), keep the original
        if (ratio >= 4.5) {
            return textColorPrimary
        }
    }

    // Otherwise, return the better white/black alternative
    return bestContrastingColor()
}
