/*
 * Re-exports the library's generated R ids as constants grouped by kind into Layout, Id, Drawable,
 * Drawable2 and Styleable, so views reach resources through this one object. Each entry simply
 * copies the matching R field, so renaming or removing a resource file or id breaks the build here
 * first. The four lowercase properties at the end return the same nested objects, letting callers
 * write either AppResources.Layout or AppResources.layout. Drawable2 has no such property and is
 * reached only by its object name.
 */
package com.bytedance.applog.devtools

/**
 * The devtools' resource ids under the names its views use (also in lower case, as in R); the
 * values are those aapt writes into R.
 */
object AppResources {
    /**
     * Ids of layout files; aapt names each R.layout field after its XML file under res/layout, so
     * these names track the file names.
     */
    object Layout {
        const val applog_devtools_panel = R.layout.applog_devtools_panel
        const val applog_devtools_blank = R.layout.applog_devtools_blank
        const val applog_devtools_button = R.layout.applog_devtools_button
        const val applog_devtools_checked_tag = R.layout.applog_devtools_checked_tag
        const val applog_devtools_color_tag = R.layout.applog_devtools_color_tag
        const val applog_devtools_config_card = R.layout.applog_devtools_config_card
        const val applog_devtools_config_info_item = R.layout.applog_devtools_config_info_item
        const val applog_devtools_drop_menu = R.layout.applog_devtools_drop_menu
        const val applog_devtools_entry = R.layout.applog_devtools_entry
        const val applog_devtools_entry_events = R.layout.applog_devtools_entry_events
        const val applog_devtools_event_json = R.layout.applog_devtools_event_json
        const val applog_devtools_fragment_console = R.layout.applog_devtools_fragment_console
        const val applog_devtools_fragment_event = R.layout.applog_devtools_fragment_event
        const val applog_devtools_fragment_status_item = R.layout.applog_devtools_fragment_status_item
        const val applog_devtools_icon_text = R.layout.applog_devtools_icon_text
        const val applog_devtools_json = R.layout.applog_devtools_json
        const val applog_devtools_loading = R.layout.applog_devtools_loading
        const val applog_devtools_more_btn = R.layout.applog_devtools_more_btn
        const val applog_devtools_nav_item = R.layout.applog_devtools_nav_item
        const val applog_devtools_placeholder = R.layout.applog_devtools_placeholder
        const val applog_devtools_sub_ab_test_version_item = R.layout.applog_devtools_sub_ab_test_version_item
        const val applog_devtools_text_info_item = R.layout.applog_devtools_text_info_item
    }

    /**
     * View ids from R.id, one namespace shared by all layouts, so an id such as title or text may
     * appear in several of the layouts above, and findViewById returns whichever matching view it
     * meets first in the tree it searches.
     */
    object Id {
        const val fragment_event = R.id.fragment_event
        const val fragment_status = R.id.fragment_status
        const val fragment_console = R.id.fragment_console
        /**
         * The nav_ ids share their suffixes with the fragment_ ids above, but only by name;
         * nothing in this object links the two.
         */
        const val nav_event = R.id.nav_event
        const val nav_status = R.id.nav_status
        const val nav_console = R.id.nav_console
        const val arrow = R.id.arrow
        const val badge_error = R.id.badge_error
        const val body = R.id.body
        const val btn_clear_keyword = R.id.btn_clear_keyword
        const val btn_icon = R.id.btn_icon
        const val check = R.id.check
        const val check_icon = R.id.check_icon
        const val check_text = R.id.check_text
        const val clear = R.id.clear
        const val close_btn = R.id.close_btn
        const val complete_icon = R.id.complete_icon
        const val complete_line = R.id.complete_line
        const val config = R.id.config
        const val container = R.id.container
        const val content = R.id.content
        const val copy_btn = R.id.copy_btn
        const val detail = R.id.detail
        const val divider = R.id.divider
        const val dot_line = R.id.dot_line
        const val event_count = R.id.event_count
        const val event_db_num = R.id.event_db_num
        const val event_success_num = R.id.event_success_num
        const val event_total_num = R.id.event_total_num
        const val event_warning_num = R.id.event_warning_num
        const val event_warning_total = R.id.event_warning_total
        const val expand_collapse_btn = R.id.expand_collapse_btn
        const val expand_collapse_btn_icon = R.id.expand_collapse_btn_icon
        const val filter_local_status = R.id.filter_local_status
        const val filter_more_panel = R.id.filter_more_panel
        const val filter_remote_status = R.id.filter_remote_status
        const val grid = R.id.grid
        const val history_container = R.id.history_container
        const val icon = R.id.icon
        const val icon_search = R.id.icon_search
        /**
         * jsonBody keeps its camel case because the R field name follows the android:id exactly as
         * written in the XML.
         */
        const val jsonBody = R.id.jsonBody
        const val json_config = R.id.json_config
        const val json_content = R.id.json_content
        const val keyword = R.id.keyword
        const val l_title = R.id.l_title
        const val label = R.id.label
        const val layout = R.id.layout
        const val list = R.id.list
        const val lost_params_total = R.id.lost_params_total
        const val more_btn = R.id.more_btn
        const val name = R.id.name
        const val new_params_total = R.id.new_params_total
        const val num = R.id.num
        const val op_bar = R.id.op_bar
        const val params_total = R.id.params_total
        const val placeholder_loading = R.id.placeholder_loading
        const val placeholder_text = R.id.placeholder_text
        const val pull = R.id.pull
        const val search_scope = R.id.search_scope
        const val select_btn = R.id.select_btn
        const val sort = R.id.sort
        const val step_number = R.id.step_number
        const val step_view = R.id.step_view
        const val tag = R.id.tag
        const val text = R.id.text
        const val tip = R.id.tip
        const val title = R.id.title
        const val type = R.id.type
        const val upload_rate = R.id.upload_rate
        const val value = R.id.value
        const val warn_params_total = R.id.warn_params_total
    }

    /**
     * Drawable ids named after their files under res/drawable; aapt assigns the numbers at build
     * time, so only the names stay stable from one build to the next.
     */
    object Drawable {
        const val applog_devtools_button_bg = R.drawable.applog_devtools_button_bg
        const val applog_devtools_button_bg_disabled = R.drawable.applog_devtools_button_bg_disabled
        const val applog_devtools_icon_error = R.drawable.applog_devtools_icon_error
        const val applog_devtools_status_nav_bg_complete = R.drawable.applog_devtools_status_nav_bg_complete
        const val applog_devtools_status_nav_bg_running = R.drawable.applog_devtools_status_nav_bg_running
        const val applog_devtools_status_nav_complete_icon = R.drawable.applog_devtools_status_nav_complete_icon
        const val applog_devtools_status_nav_warning_icon = R.drawable.applog_devtools_status_nav_warning_icon
    }

    /**
     * Further R.drawable ids of the same kind as those in Drawable; splitting them into two
     * objects is only a grouping and changes no value.
     */
    object Drawable2 {
        const val applog_devtools_checked_icon = R.drawable.applog_devtools_checked_icon
        const val applog_devtools_icon_collapse = R.drawable.applog_devtools_icon_collapse
        const val applog_devtools_icon_expand = R.drawable.applog_devtools_icon_expand
        const val applog_devtools_unchecked_icon = R.drawable.applog_devtools_unchecked_icon
    }

    /**
     * Entries for the AppLogDevTools attribute set: the array itself, then one index per
     * attribute.
     */
    object Styleable {
        @JvmField val AppLogDevTools = R.styleable.AppLogDevTools
        /**
         * Each of these is an index into the AppLogDevTools array, the position a TypedArray from
         * obtainStyledAttributes uses for that attribute; for example,
         * getColor(AppLogDevTools_applog_devtools_color, fallback) reads the color attribute.
         */
        const val AppLogDevTools_applog_devtools_bg = R.styleable.AppLogDevTools_applog_devtools_bg
        const val AppLogDevTools_applog_devtools_color = R.styleable.AppLogDevTools_applog_devtools_color
        const val AppLogDevTools_applog_devtools_disabled = R.styleable.AppLogDevTools_applog_devtools_disabled
        const val AppLogDevTools_applog_devtools_gravity = R.styleable.AppLogDevTools_applog_devtools_gravity
        const val AppLogDevTools_applog_devtools_is_last = R.styleable.AppLogDevTools_applog_devtools_is_last
        const val AppLogDevTools_applog_devtools_label = R.styleable.AppLogDevTools_applog_devtools_label
        const val AppLogDevTools_applog_devtools_num = R.styleable.AppLogDevTools_applog_devtools_num
        const val AppLogDevTools_applog_devtools_num_color = R.styleable.AppLogDevTools_applog_devtools_num_color
        const val AppLogDevTools_applog_devtools_selected_icon = R.styleable.AppLogDevTools_applog_devtools_selected_icon
        const val AppLogDevTools_applog_devtools_step = R.styleable.AppLogDevTools_applog_devtools_step
        const val AppLogDevTools_applog_devtools_tag = R.styleable.AppLogDevTools_applog_devtools_tag
        const val AppLogDevTools_applog_devtools_tag_bg = R.styleable.AppLogDevTools_applog_devtools_tag_bg
        const val AppLogDevTools_applog_devtools_tag_color = R.styleable.AppLogDevTools_applog_devtools_tag_color
        const val AppLogDevTools_applog_devtools_text = R.styleable.AppLogDevTools_applog_devtools_text
        const val AppLogDevTools_applog_devtools_text_icon = R.styleable.AppLogDevTools_applog_devtools_text_icon
        const val AppLogDevTools_applog_devtools_text_value = R.styleable.AppLogDevTools_applog_devtools_text_value
        const val AppLogDevTools_applog_devtools_title = R.styleable.AppLogDevTools_applog_devtools_title
        const val AppLogDevTools_applog_devtools_unselected_icon = R.styleable.AppLogDevTools_applog_devtools_unselected_icon
    }

    /**
     * Each getter returns the singleton nested object, so
     * AppResources.layout.applog_devtools_panel and AppResources.Layout.applog_devtools_panel are
     * the same constant.
     */
    val layout get() = Layout
    val id get() = Id
    val drawable get() = Drawable
    val styleable get() = Styleable
}
