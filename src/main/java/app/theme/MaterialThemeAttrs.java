/*
 * Maps a set of theme attributes to fixed positions: ThemeAdapterMaterialTheme lists the attribute
 * resource ids, and each int constant is the index of one id in that array. Code that passes the
 * array to a styled-attribute lookup such as obtainStyledAttributes gets back a TypedArray in the
 * same order, then reads each value at the matching constant.
 */
package app.theme;

public final class MaterialThemeAttrs {

	/**
	 * Filled once by the static initializer below with 32 entries, one for each index constant
	 * from 0 to 31.
	 */
	public static final int[] ThemeAdapterMaterialTheme;
	/**
	 * Indices are consecutive with no gaps, and each must equal the position of its attribute id
	 * in the array, so adding or removing an entry means renumbering every later constant.
	 */
	public static final int ThemeAdapterMaterialTheme_android_colorBackground = 0;
	public static final int ThemeAdapterMaterialTheme_android_fontFamily = 1;
	public static final int ThemeAdapterMaterialTheme_colorError = 2;
	public static final int ThemeAdapterMaterialTheme_colorOnBackground = 3;
	public static final int ThemeAdapterMaterialTheme_colorOnError = 4;
	public static final int ThemeAdapterMaterialTheme_colorOnPrimary = 5;
	public static final int ThemeAdapterMaterialTheme_colorOnSecondary = 6;
	public static final int ThemeAdapterMaterialTheme_colorOnSurface = 7;
	public static final int ThemeAdapterMaterialTheme_colorPrimary = 8;
	public static final int ThemeAdapterMaterialTheme_colorPrimaryVariant = 9;
	public static final int ThemeAdapterMaterialTheme_colorSecondary = 10;
	public static final int ThemeAdapterMaterialTheme_colorSecondaryVariant = 11;
	public static final int ThemeAdapterMaterialTheme_colorSurface = 12;
	/**
	 * fontFamily here and android_fontFamily at index 1 are separate entries, each with its own id
	 * and index.
	 */
	public static final int ThemeAdapterMaterialTheme_fontFamily = 13;
	public static final int ThemeAdapterMaterialTheme_isLightTheme = 14;
	public static final int ThemeAdapterMaterialTheme_isMaterialTheme = 15;
	public static final int ThemeAdapterMaterialTheme_shapeAppearanceLargeComponent = 16;
	public static final int ThemeAdapterMaterialTheme_shapeAppearanceMediumComponent = 17;
	public static final int ThemeAdapterMaterialTheme_shapeAppearanceSmallComponent = 18;
	public static final int ThemeAdapterMaterialTheme_textAppearanceBody1 = 19;
	public static final int ThemeAdapterMaterialTheme_textAppearanceBody2 = 20;
	public static final int ThemeAdapterMaterialTheme_textAppearanceButton = 21;
	public static final int ThemeAdapterMaterialTheme_textAppearanceCaption = 22;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline1 = 23;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline2 = 24;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline3 = 25;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline4 = 26;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline5 = 27;
	public static final int ThemeAdapterMaterialTheme_textAppearanceHeadline6 = 28;
	public static final int ThemeAdapterMaterialTheme_textAppearanceOverline = 29;
	public static final int ThemeAdapterMaterialTheme_textAppearanceSubtitle1 = 30;
	public static final int ThemeAdapterMaterialTheme_textAppearanceSubtitle2 = 31;


	static {
		// Order is significant: for example, the entry at position 8 is the one read through
		// ThemeAdapterMaterialTheme_colorPrimary, so moving it would make that lookup return
		// another attribute's value.
		ThemeAdapterMaterialTheme = new int[] {
			0x01010031,
			0x010103AC,
			0x7F040104,
			0x7F040106,
			0x7F040109,
			0x7F04010B,
			0x7F04010E,
			0x7F040110,
			0x7F040118,
			0x7F04011D,
			0x7F04011F,
			0x7F040121,
			0x7F040122,
			0x7F040201,
			0x7F040248,
			0x7F04024B,
			0x7F0403E5,
			0x7F0403E6,
			0x7F0403E8,
			0x7F040462,
			0x7F040463,
			0x7F040467,
			0x7F040468,
			0x7F04046C,
			0x7F04046D,
			0x7F04046E,
			0x7F04046F,
			0x7F040470,
			0x7F040471,
			0x7F04047D,
			0x7F040482,
			0x7F040483
		};
	}
}
