package ui.theme

import g0.o2_2
import g0.t_2

/**
 * Contains the colors and typography used to create a theme.
 */
data class ThemeParameters(
    val colors: t_2?,
    val typography: o2_2?
)
