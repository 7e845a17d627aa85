/*
 * Declares a fixed set of named int identifiers and nothing else: there are no methods, no mutable
 * state and no required order of use, so callers only read the static fields. Every field except
 * pop_custom_dialog_theme is initialised with an int literal. That makes them compile-time
 * constants, which the Java compiler copies into each class that reads them. Declaration order
 * does not follow numeric order, so a value cannot be inferred from its neighbours. The values run
 * from 2131886080 (Activity_NoTitleBar) up to 2131887344 (w_h), all positive and well inside the
 * int range.
 */
package app.resources2;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the compiler
 * supplies the default one. Everything useful here is static, so no instance is needed to read a
 * value.
 */
public final class StyleResources {

	/**
	 * Because these are constant expressions, a class that reads one keeps the literal in its own
	 * bytecode. Editing a number here only reaches other classes once they are recompiled too. The
	 * same property lets these fields be used as switch case labels and annotation values.
	 */
	public static final int AlertDialog_AppCompat = 2131886081;
	public static final int AlertDialog_AppCompat_Light = 2131886082;
	public static final int Animation_AppCompat_Dialog = 2131886083;
	public static final int Animation_AppCompat_DropDownUp = 2131886084;
	public static final int Animation_AppCompat_Tooltip = 2131886085;
	/**
	 * The Base_TextAppearance_AppCompat run from here down to the SpinnerItem entry rises by
	 * exactly one per line, from 2131886103 to 2131886147: 45 declarations and 45 values with no
	 * gaps or repeats.
	 */
	public static final int Base_TextAppearance_AppCompat = 2131886103;
	public static final int Base_TextAppearance_AppCompat_Body1 = 2131886104;
	public static final int Base_TextAppearance_AppCompat_Body2 = 2131886105;
	public static final int Base_TextAppearance_AppCompat_Button = 2131886106;
	public static final int Base_TextAppearance_AppCompat_Caption = 2131886107;
	public static final int Base_TextAppearance_AppCompat_Display1 = 2131886108;
	public static final int Base_TextAppearance_AppCompat_Display2 = 2131886109;
	public static final int Base_TextAppearance_AppCompat_Display3 = 2131886110;
	public static final int Base_TextAppearance_AppCompat_Display4 = 2131886111;
	public static final int Base_TextAppearance_AppCompat_Headline = 2131886112;
	public static final int Base_TextAppearance_AppCompat_Inverse = 2131886113;
	public static final int Base_TextAppearance_AppCompat_Large = 2131886114;
	/**
	 * Each Inverse entry in this run sits one above its plain counterpart. For example, Large is
	 * 2131886114 and Large_Inverse is 2131886115, and Small/Small_Inverse are
	 * 2131886124/2131886125.
	 */
	public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131886115;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886116;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886117;
	public static final int Base_TextAppearance_AppCompat_Medium = 2131886118;
	public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131886119;
	public static final int Base_TextAppearance_AppCompat_Menu = 2131886120;
	public static final int Base_TextAppearance_AppCompat_SearchResult = 2131886121;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131886122;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131886123;
	public static final int Base_TextAppearance_AppCompat_Small = 2131886124;
	public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131886125;
	public static final int Base_TextAppearance_AppCompat_Subhead = 2131886126;
	public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131886127;
	public static final int Base_TextAppearance_AppCompat_Title = 2131886128;
	public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131886129;
	public static final int Base_TextAppearance_AppCompat_Tooltip = 2131886130;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886131;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886132;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886133;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886134;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886135;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886136;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886137;
	public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131886138;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886139;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131886140;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131886141;
	public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131886142;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886143;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886144;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886145;
	public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131886146;
	public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886147;
	/**
	 * The numbering jumps from 2131886147 to 2131886153 here. From this line on, the values keep
	 * rising but are no longer contiguous with the block above.
	 */
	public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886153;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886154;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886155;
	/**
	 * Here the numeric order departs from declaration order. DialogWhenLarge is declared before
	 * Dialog_Alert, yet holds 2131886162, above Dialog_Alert (2131886159), FixedSize (2131886160)
	 * and MinWidth (2131886161).
	 */
	public static final int Base_Theme_AppCompat = 2131886156;
	public static final int Base_Theme_AppCompat_CompactMenu = 2131886157;
	public static final int Base_Theme_AppCompat_Dialog = 2131886158;
	public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131886162;
	public static final int Base_Theme_AppCompat_Dialog_Alert = 2131886159;
	public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131886160;
	public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131886161;
	/**
	 * The Light entries mirror the dialog entries above, each exactly 7 higher. Dialog 2131886158
	 * pairs with Light_Dialog 2131886165, Dialog_Alert 2131886159 with 2131886166, and
	 * DialogWhenLarge 2131886162 with 2131886169, so the same out-of-declaration-order pattern
	 * repeats.
	 */
	public static final int Base_Theme_AppCompat_Light = 2131886163;
	public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131886164;
	public static final int Base_Theme_AppCompat_Light_Dialog = 2131886165;
	public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131886169;
	public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131886166;
	public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131886167;
	public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131886168;
	/**
	 * The seven Base_ThemeOverlay entries are consecutive, from 2131886197 to 2131886203, in
	 * declaration order.
	 */
	public static final int Base_ThemeOverlay_AppCompat = 2131886197;
	public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131886198;
	public static final int Base_ThemeOverlay_AppCompat_Dark = 2131886199;
	public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131886200;
	public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131886201;
	public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131886202;
	public static final int Base_ThemeOverlay_AppCompat_Light = 2131886203;
	/**
	 * This ThemeOverlay entry is declared first but holds 2131886246, above the four
	 * Base_V21_Theme entries that follow it (2131886238 to 2131886241).
	 */
	public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131886246;
	public static final int Base_V21_Theme_AppCompat = 2131886238;
	public static final int Base_V21_Theme_AppCompat_Dialog = 2131886239;
	public static final int Base_V21_Theme_AppCompat_Light = 2131886240;
	public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131886241;
	/**
	 * Each V22, V23, V26 and V28 pair puts the Light variant exactly one above the plain one:
	 * 2131886250/2131886251, 2131886252/2131886253, 2131886258/2131886259 and
	 * 2131886261/2131886262.
	 */
	public static final int Base_V22_Theme_AppCompat = 2131886250;
	public static final int Base_V22_Theme_AppCompat_Light = 2131886251;
	public static final int Base_V23_Theme_AppCompat = 2131886252;
	public static final int Base_V23_Theme_AppCompat_Light = 2131886253;
	public static final int Base_V26_Theme_AppCompat = 2131886258;
	public static final int Base_V26_Theme_AppCompat_Light = 2131886259;
	public static final int Base_V28_Theme_AppCompat = 2131886261;
	public static final int Base_V28_Theme_AppCompat_Light = 2131886262;
	/**
	 * As with V21, the V7 ThemeOverlay entry (2131886267) is declared ahead of the V7 Theme
	 * entries, yet sits above them (2131886263 to 2131886266). The V7 widget entries that follow
	 * continue at 2131886268.
	 */
	public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131886267;
	public static final int Base_V7_Theme_AppCompat = 2131886263;
	public static final int Base_V7_Theme_AppCompat_Dialog = 2131886264;
	public static final int Base_V7_Theme_AppCompat_Light = 2131886265;
	public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131886266;
	public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131886268;
	public static final int Base_V7_Widget_AppCompat_EditText = 2131886269;
	public static final int Base_V7_Widget_AppCompat_Toolbar = 2131886270;
	/**
	 * The Base_Widget_AppCompat entries begin at 2131886271 and rise one per line, except where a
	 * name is declared out of numeric order.
	 */
	public static final int Base_Widget_AppCompat_ActionBar = 2131886271;
	public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131886272;
	public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131886273;
	public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131886274;
	public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131886275;
	public static final int Base_Widget_AppCompat_ActionButton = 2131886276;
	public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131886277;
	public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131886278;
	public static final int Base_Widget_AppCompat_ActionMode = 2131886279;
	public static final int Base_Widget_AppCompat_ActivityChooserView = 2131886280;
	public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131886281;
	public static final int Base_Widget_AppCompat_Button = 2131886282;
	/**
	 * Both ButtonBar entries (2131886288 and 2131886289) are declared before the Button_ variants.
	 * The variants actually hold the lower values 2131886283 to 2131886287, so the sequence only
	 * resumes with CompoundButton_CheckBox at 2131886290.
	 */
	public static final int Base_Widget_AppCompat_ButtonBar = 2131886288;
	public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131886289;
	public static final int Base_Widget_AppCompat_Button_Borderless = 2131886283;
	public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131886284;
	public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886285;
	public static final int Base_Widget_AppCompat_Button_Colored = 2131886286;
	public static final int Base_Widget_AppCompat_Button_Small = 2131886287;
	public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131886290;
	public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131886291;
	public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131886292;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131886293;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131886294;
	public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131886295;
	public static final int Base_Widget_AppCompat_EditText = 2131886296;
	public static final int Base_Widget_AppCompat_ImageButton = 2131886297;
	/**
	 * The Base_Widget_AppCompat_Light entries run consecutively from 2131886298 to 2131886305.
	 * TabText_Inverse (2131886302) sits between TabText and TabView.
	 */
	public static final int Base_Widget_AppCompat_Light_ActionBar = 2131886298;
	public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131886299;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131886300;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131886301;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886302;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131886303;
	public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131886304;
	public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131886305;
	public static final int Base_Widget_AppCompat_ListMenuView = 2131886306;
	public static final int Base_Widget_AppCompat_ListPopupWindow = 2131886307;
	public static final int Base_Widget_AppCompat_ListView = 2131886308;
	public static final int Base_Widget_AppCompat_ListView_DropDown = 2131886309;
	public static final int Base_Widget_AppCompat_ListView_Menu = 2131886310;
	public static final int Base_Widget_AppCompat_PopupMenu = 2131886311;
	public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131886312;
	public static final int Base_Widget_AppCompat_PopupWindow = 2131886313;
	/**
	 * From ProgressBar onward, the values step by one through to Toolbar_Button_Navigation at
	 * 2131886328, which is the highest Base_Widget value in this run.
	 */
	public static final int Base_Widget_AppCompat_ProgressBar = 2131886314;
	public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131886315;
	public static final int Base_Widget_AppCompat_RatingBar = 2131886316;
	public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131886317;
	public static final int Base_Widget_AppCompat_RatingBar_Small = 2131886318;
	public static final int Base_Widget_AppCompat_SearchView = 2131886319;
	public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131886320;
	public static final int Base_Widget_AppCompat_SeekBar = 2131886321;
	public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131886322;
	public static final int Base_Widget_AppCompat_Spinner = 2131886323;
	public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131886324;
	public static final int Base_Widget_AppCompat_TextView = 2131886325;
	public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131886326;
	public static final int Base_Widget_AppCompat_Toolbar = 2131886327;
	public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131886328;
	/**
	 * The Platform entries are not one run. The first pair is 2131886404/2131886405, the
	 * ThemeOverlay trio starts at 2131886410, and V21, V25 and Widget_AppCompat_Spinner continue
	 * from 2131886413 to 2131886417.
	 */
	public static final int Platform_AppCompat = 2131886404;
	public static final int Platform_AppCompat_Light = 2131886405;
	public static final int Platform_ThemeOverlay_AppCompat = 2131886410;
	public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131886411;
	public static final int Platform_ThemeOverlay_AppCompat_Light = 2131886412;
	public static final int Platform_V21_AppCompat = 2131886413;
	public static final int Platform_V21_AppCompat_Light = 2131886414;
	public static final int Platform_V25_AppCompat = 2131886415;
	public static final int Platform_V25_AppCompat_Light = 2131886416;
	public static final int Platform_Widget_AppCompat_Spinner = 2131886417;
	/**
	 * The RtlOverlay entries rise from 2131886418, but SearchView_MagIcon is declared early with
	 * 2131886432. The Search_DropDown entries after it actually fill 2131886427 to 2131886431.
	 */
	public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131886418;
	public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131886419;
	public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131886420;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131886421;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131886422;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131886423;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131886424;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131886425;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131886426;
	public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131886432;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131886427;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131886428;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131886429;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131886430;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131886431;
	/**
	 * The two RtlUnderlay entries take 2131886433 and 2131886434, directly after the highest
	 * RtlOverlay value.
	 */
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131886433;
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131886434;
	/**
	 * The TextAppearance_AppCompat run is contiguous, from 2131886536 to 2131886583 over 48
	 * declarations. There is no fixed offset from the Base_ twins: Body1 is 433 above Base Body1
	 * (2131886537 vs 2131886104), while Medium is 435 above (2131886553 vs 2131886118).
	 */
	public static final int TextAppearance_AppCompat = 2131886536;
	public static final int TextAppearance_AppCompat_Body1 = 2131886537;
	public static final int TextAppearance_AppCompat_Body2 = 2131886538;
	public static final int TextAppearance_AppCompat_Button = 2131886539;
	public static final int TextAppearance_AppCompat_Caption = 2131886540;
	public static final int TextAppearance_AppCompat_Display1 = 2131886541;
	public static final int TextAppearance_AppCompat_Display2 = 2131886542;
	public static final int TextAppearance_AppCompat_Display3 = 2131886543;
	public static final int TextAppearance_AppCompat_Display4 = 2131886544;
	public static final int TextAppearance_AppCompat_Headline = 2131886545;
	public static final int TextAppearance_AppCompat_Inverse = 2131886546;
	public static final int TextAppearance_AppCompat_Large = 2131886547;
	public static final int TextAppearance_AppCompat_Large_Inverse = 2131886548;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131886549;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131886550;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131886551;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131886552;
	public static final int TextAppearance_AppCompat_Medium = 2131886553;
	public static final int TextAppearance_AppCompat_Medium_Inverse = 2131886554;
	public static final int TextAppearance_AppCompat_Menu = 2131886555;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131886556;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 2131886557;
	public static final int TextAppearance_AppCompat_Small = 2131886558;
	public static final int TextAppearance_AppCompat_Small_Inverse = 2131886559;
	public static final int TextAppearance_AppCompat_Subhead = 2131886560;
	public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131886561;
	public static final int TextAppearance_AppCompat_Title = 2131886562;
	public static final int TextAppearance_AppCompat_Title_Inverse = 2131886563;
	public static final int TextAppearance_AppCompat_Tooltip = 2131886564;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131886565;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131886566;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131886567;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131886568;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131886569;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131886570;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131886571;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131886572;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131886573;
	public static final int TextAppearance_AppCompat_Widget_Button = 2131886574;
	public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131886575;
	public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131886576;
	public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131886577;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131886578;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131886579;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131886580;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131886581;
	public static final int TextAppearance_AppCompat_Widget_Switch = 2131886582;
	public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131886583;
	/**
	 * The Compat_Notification entries continue straight on from 2131886584. Each Media variant is
	 * one above its plain entry: Info 2131886585/2131886586, Line2 2131886587/2131886588, Time
	 * 2131886590/2131886591 and Title 2131886592/2131886593.
	 */
	public static final int TextAppearance_Compat_Notification = 2131886584;
	public static final int TextAppearance_Compat_Notification_Info = 2131886585;
	public static final int TextAppearance_Compat_Notification_Info_Media = 2131886586;
	public static final int TextAppearance_Compat_Notification_Line2 = 2131886587;
	public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886588;
	public static final int TextAppearance_Compat_Notification_Media = 2131886589;
	public static final int TextAppearance_Compat_Notification_Time = 2131886590;
	public static final int TextAppearance_Compat_Notification_Time_Media = 2131886591;
	public static final int TextAppearance_Compat_Notification_Title = 2131886592;
	public static final int TextAppearance_Compat_Notification_Title_Media = 2131886593;
	/**
	 * These three are consecutive, 2131886658 to 2131886660, and well above the notification
	 * entries just before them.
	 */
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131886658;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131886659;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131886660;
	/**
	 * The ThemeOverlay entries are declared before the Theme_AppCompat entries, yet their values
	 * are higher: 2131886768 to 2131886776, against 2131886663 to 2131886684 below.
	 */
	public static final int ThemeOverlay_AppCompat = 2131886768;
	public static final int ThemeOverlay_AppCompat_ActionBar = 2131886769;
	public static final int ThemeOverlay_AppCompat_Dark = 2131886770;
	public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131886771;
	public static final int ThemeOverlay_AppCompat_DayNight = 2131886772;
	public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131886773;
	public static final int ThemeOverlay_AppCompat_Dialog = 2131886774;
	public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131886775;
	public static final int ThemeOverlay_AppCompat_Light = 2131886776;
	/**
	 * Within Theme_AppCompat, each DialogWhenLarge entry is declared before its Dialog_ siblings
	 * but numbered after them. DayNight gives 2131886670 after 2131886668/2131886669, plain gives
	 * 2131886675 after 2131886673/2131886674, and Light gives 2131886682 after
	 * 2131886680/2131886681.
	 */
	public static final int Theme_AppCompat = 2131886663;
	public static final int Theme_AppCompat_CompactMenu = 2131886664;
	public static final int Theme_AppCompat_DayNight = 2131886665;
	public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131886666;
	public static final int Theme_AppCompat_DayNight_Dialog = 2131886667;
	public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131886670;
	public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131886668;
	public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131886669;
	public static final int Theme_AppCompat_DayNight_NoActionBar = 2131886671;
	public static final int Theme_AppCompat_Dialog = 2131886672;
	public static final int Theme_AppCompat_DialogWhenLarge = 2131886675;
	public static final int Theme_AppCompat_Dialog_Alert = 2131886673;
	public static final int Theme_AppCompat_Dialog_MinWidth = 2131886674;
	public static final int Theme_AppCompat_Empty = 2131886676;
	public static final int Theme_AppCompat_Light = 2131886677;
	public static final int Theme_AppCompat_Light_DarkActionBar = 2131886678;
	public static final int Theme_AppCompat_Light_Dialog = 2131886679;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131886682;
	public static final int Theme_AppCompat_Light_Dialog_Alert = 2131886680;
	public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131886681;
	public static final int Theme_AppCompat_Light_NoActionBar = 2131886683;
	public static final int Theme_AppCompat_NoActionBar = 2131886684;

	/**
	 * These two take 2131886765 and 2131886766. Both sit just below ThemeOverlay_AppCompat
	 * (2131886768), not next to the Theme_AppCompat values declared above them.
	 */
	public static final int Theme_PlayCore_Transparent = 2131886765;
	public static final int Theme_PopupMenu = 2131886766;

	/**
	 * The Widget_AppCompat run starts at 2131886883. It repeats the ButtonBar pattern from the
	 * Base_ block: ButtonBar (2131886900) and ButtonBar_AlertDialog (2131886901) are declared
	 * ahead of the Button_ variants numbered 2131886895 to 2131886899.
	 */
	public static final int Widget_AppCompat_ActionBar = 2131886883;
	public static final int Widget_AppCompat_ActionBar_Solid = 2131886884;
	public static final int Widget_AppCompat_ActionBar_TabBar = 2131886885;
	public static final int Widget_AppCompat_ActionBar_TabText = 2131886886;
	public static final int Widget_AppCompat_ActionBar_TabView = 2131886887;
	public static final int Widget_AppCompat_ActionButton = 2131886888;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 2131886889;
	public static final int Widget_AppCompat_ActionButton_Overflow = 2131886890;
	public static final int Widget_AppCompat_ActionMode = 2131886891;
	public static final int Widget_AppCompat_ActivityChooserView = 2131886892;
	public static final int Widget_AppCompat_AutoCompleteTextView = 2131886893;
	public static final int Widget_AppCompat_Button = 2131886894;
	public static final int Widget_AppCompat_ButtonBar = 2131886900;
	public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131886901;
	public static final int Widget_AppCompat_Button_Borderless = 2131886895;
	public static final int Widget_AppCompat_Button_Borderless_Colored = 2131886896;
	public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131886897;
	public static final int Widget_AppCompat_Button_Colored = 2131886898;
	public static final int Widget_AppCompat_Button_Small = 2131886899;
	public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131886902;
	public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131886903;
	public static final int Widget_AppCompat_CompoundButton_Switch = 2131886904;
	public static final int Widget_AppCompat_DrawerArrowToggle = 2131886905;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 2131886906;
	public static final int Widget_AppCompat_EditText = 2131886907;

	/**
	 * ImageButton takes 2131886908, and the Light entries then continue without a break from
	 * 2131886909 to 2131886930.
	 */
	public static final int Widget_AppCompat_ImageButton = 2131886908;

	public static final int Widget_AppCompat_Light_ActionBar = 2131886909;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131886910;
	/**
	 * Every Inverse entry in this Light ActionBar group is exactly one above the entry it follows.
	 * For example, Solid is 2131886910 and Solid_Inverse is 2131886911, and TabView is 2131886916
	 * and TabView_Inverse is 2131886917.
	 */
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131886911;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131886912;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131886913;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131886914;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131886915;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131886916;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131886917;
	public static final int Widget_AppCompat_Light_ActionButton = 2131886918;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131886919;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131886920;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131886921;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 2131886922;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131886923;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131886924;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 2131886925;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 2131886926;
	public static final int Widget_AppCompat_Light_PopupMenu = 2131886927;
	public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131886928;
	public static final int Widget_AppCompat_Light_SearchView = 2131886929;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131886930;
	/**
	 * From ListMenuView at 2131886931, the values rise one per line through to Spinner_Underlined
	 * at 2131886951.
	 */
	public static final int Widget_AppCompat_ListMenuView = 2131886931;
	public static final int Widget_AppCompat_ListPopupWindow = 2131886932;
	public static final int Widget_AppCompat_ListView = 2131886933;
	public static final int Widget_AppCompat_ListView_DropDown = 2131886934;
	public static final int Widget_AppCompat_ListView_Menu = 2131886935;
	public static final int Widget_AppCompat_PopupMenu = 2131886936;
	public static final int Widget_AppCompat_PopupMenu_Overflow = 2131886937;
	public static final int Widget_AppCompat_PopupWindow = 2131886938;
	public static final int Widget_AppCompat_ProgressBar = 2131886939;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131886940;
	public static final int Widget_AppCompat_RatingBar = 2131886941;
	public static final int Widget_AppCompat_RatingBar_Indicator = 2131886942;
	public static final int Widget_AppCompat_RatingBar_Small = 2131886943;
	public static final int Widget_AppCompat_SearchView = 2131886944;
	public static final int Widget_AppCompat_SearchView_ActionBar = 2131886945;
	public static final int Widget_AppCompat_SeekBar = 2131886946;
	public static final int Widget_AppCompat_SeekBar_Discrete = 2131886947;
	public static final int Widget_AppCompat_Spinner = 2131886948;
	public static final int Widget_AppCompat_Spinner_DropDown = 2131886949;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131886950;
	public static final int Widget_AppCompat_Spinner_Underlined = 2131886951;

	/**
	 * TextView (2131886952) and TextView_SpinnerItem (2131886953) resume the same sequence. It
	 * runs on through Toolbar to the two Compat notification widget entries, ending at 2131886957.
	 */
	public static final int Widget_AppCompat_TextView = 2131886952;

	public static final int Widget_AppCompat_TextView_SpinnerItem = 2131886953;
	public static final int Widget_AppCompat_Toolbar = 2131886954;
	public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131886955;
	public static final int Widget_Compat_NotificationActionContainer = 2131886956;
	public static final int Widget_Compat_NotificationActionText = 2131886957;
	/**
	 * At 2131887254 this value stands apart. It is the only one in the class between 2131886957
	 * and the lowercase-named block that starts at 2131887313.
	 */
	public static final int Widget_Support_CoordinatorLayout = 2131887254;

	/**
	 * This is the smallest value in the class, 2131886080. It is one below AlertDialog_AppCompat
	 * (2131886081) even though it is declared much further down.
	 */
	public static final int Activity_NoTitleBar = 2131886080;
	public static final int CardView = 2131886369;

	/**
	 * CardView, CardView_Dark and CardView_Light are consecutive (2131886369 to 2131886371).
	 * ButtonBar, declared much lower, takes 2131886368 just before them, and Base_CardView takes
	 * 2131886097.
	 */
	public static final int CardView_Dark = 2131886370;
	public static final int CardView_Light = 2131886371;

	/**
	 * custom theme for dialog
	 */
	public static final int custom_dialog_theme = 2131887316;

	/**
	 * The three custom dialog themes are not adjacent. custom_dialog_theme is 2131887316, while
	 * this one (2131887328) and pop_custom_dialog_theme (2131887329) are twelve and thirteen above
	 * it.
	 */
	public static final int pay_custom_dialog_theme = 2131887328;

	/**
	 * Blank final with no initializer, so unlike its neighbours it is not a constant variable. It
	 * cannot appear in a switch case label or an annotation. Another class reading it performs a
	 * real field read, which first runs this class's static initializer. A changed value reaches
	 * readers without recompiling them.
	 */
	public static final int pop_custom_dialog_theme;

	/**
	 * The four pop_window_ entries are declared as animation, view, text, img, but numbered
	 * animation 2131887330, img 2131887331, text 2131887332, view 2131887333. The lowercase block
	 * follows name order, not declaration order.
	 */
	public static final int pop_window_animation = 2131887330;

	public static final int pop_window_view = 2131887333;

	public static final int pop_window_text = 2131887332;

	public static final int pop_window_img = 2131887331;

	/**
	 * Every lowercase-named constant in this part, including the blank final set below, falls in
	 * 2131887313 to 2131887344: 32 declarations and 32 consecutive values in sorted name order.
	 * activity_proxy_t is declared first but gets 2131887314, one above activity_proxy.
	 */
	public static final int activity_proxy_t = 2131887314;
	public static final int activity_proxy = 2131887313;

	/**
	 * The menu_ entries occupy 2131887322 to 2131887326 in name order: icon, item1, item_ic,
	 * item_tx, text_item1. This is why menu_item1 (2131887323) is not the lowest, though it is
	 * declared first.
	 */
	public static final int menu_item1 = 2131887323;

	public static final int menu_text_item1 = 2131887326;

	public static final int menu_icon = 2131887322;

	public static final int menu_item_ic = 2131887324;
	public static final int menu_item_tx = 2131887325;

	/**
	 * These two are consecutive, 2131887337 and 2131887338, between
	 * style_single_auto_scroll_text_for_all (2131887336) and theme_hello_activity (2131887339).
	 */
	public static final int textstyle1 = 2131887337;
	public static final int textstyle2 = 2131887338;

	/**
	 * dialogWindowAnim is 2131887318, one above dialogFadeAnim (2131887317) declared much lower.
	 * This follows the name ordering of the block.
	 */
	public static final int dialogWindowAnim = 2131887318;

	/**
	 * faster_radio (2131887319) and checkbox (2131887315) are declared together but are four
	 * apart, since the custom_ and dialog entries come between them in name order.
	 */
	public static final int faster_radio = 2131887319;
	public static final int checkbox = 2131887315;

	/**
	 * The _for_all variant is exactly one above the base entry: 2131887335 and 2131887336.
	 */
	public static final int style_single_auto_scroll_text = 2131887335;
	public static final int style_single_auto_scroll_text_for_all = 2131887336;

	/**
	 * notAnimation takes 2131887327. It sits between menu_text_item1 (2131887326) and
	 * pay_custom_dialog_theme (2131887328).
	 */
	public static final int notAnimation = 2131887327;

	/**
	 * At 2131887344 this is the largest value in the class, and the last of the 32 consecutive
	 * lowercase values.
	 */
	public static final int w_h = 2131887344;

	/**
	 * These are consecutive, 2131887320 and 2131887321, directly after faster_radio and before the
	 * menu_ group.
	 */
	public static final int ly_me_text1 = 2131887320;
	public static final int ly_me_text2 = 2131887321;

	/**
	 * popwin_anim_style is 2131887334, immediately after pop_window_view (2131887333) and before
	 * the style_ pair.
	 */
	public static final int popwin_anim_style = 2131887334;

	/**
	 * The five theme_ entries take 2131887339 to 2131887343 in name order.
	 * theme_normal_activity_transparent (2131887342) follows theme_normal_activity (2131887341) by
	 * one.
	 */
	public static final int theme_hello_activity = 2131887339;

	public static final int theme_main_activity = 2131887340;

	public static final int theme_normal_activity = 2131887341;
	public static final int theme_normal_activity_transparent = 2131887342;

	public static final int theme_shortcut_activity = 2131887343;

	/**
	 * dialogFadeAnim is 2131887317, immediately after custom_dialog_theme (2131887316).
	 */
	public static final int dialogFadeAnim = 2131887317;
	/**
	 * The Dialog family spans 2131886372 to 2131886377, but not in declaration order.
	 * Dialog_Activity (2131886373) and Dialog_transparent (2131886374) fall between Dialog
	 * (2131886372) and Dialog2 (2131886375).
	 */
	public static final int Dialog = 2131886372;
	public static final int Dialog2 = 2131886375;
	public static final int DialogText = 2131886376;
	public static final int DialogText_Title = 2131886377;
	public static final int Dialog_Activity = 2131886373;
	public static final int Dialog_transparent = 2131886374;
	/**
	 * ButtonBar is 2131886368, one below CardView (2131886369), with which it forms a consecutive
	 * run.
	 */
	public static final int ButtonBar = 2131886368;
	/**
	 * AnimationActivity (2131886090) and AppTheme (2131886091) begin a consecutive run. It
	 * continues through the Base_ dialog and animation entries to
	 * Base_DialogWindowTitleBackground_AppCompat at 2131886099.
	 */
	public static final int AnimationActivity = 2131886090;
	public static final int AppTheme = 2131886091;
	public static final int Base_AlertDialog_AppCompat = 2131886092;
	public static final int Base_AlertDialog_AppCompat_Light = 2131886093;
	public static final int Base_Animation_AppCompat_Dialog = 2131886094;
	public static final int Base_Animation_AppCompat_DropDownUp = 2131886095;
	public static final int Base_Animation_AppCompat_Tooltip = 2131886096;
	public static final int Base_CardView = 2131886097;
	public static final int Base_DialogWindowTitle_AppCompat = 2131886098;
	public static final int Base_DialogWindowTitleBackground_AppCompat = 2131886099;
	/**
	 * At 2131886260 this fills the value between Base_V26_Theme_AppCompat_Light (2131886259) and
	 * Base_V28_Theme_AppCompat (2131886261).
	 */
	public static final int Base_V26_Widget_AppCompat_Toolbar = 2131886260;

	// assigned at class initialization, so this one is not a compile-time constant
	static {
		// As a blank final field, pop_custom_dialog_theme must be assigned exactly once here.
		// Dropping this line or assigning it a second time would be a compile error. The value,
		// 2131887329, keeps it in line with the lowercase block's ordering.
		pop_custom_dialog_theme = 2131887329;
	}
}
