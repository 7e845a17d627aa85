/*
 * Builds the event list screen from one inflated layout and links its widgets to the shared
 * DevToolsState and EventCache. initView runs setup in a fixed order: search views, action
 * buttons, filter menus, then the list. The filter menus write their chosen values into
 * DevToolsState and call refresh. The events observer then fills the adapter and recomputes the
 * four counters. Typed keywords go through a debounced SearchTextWatcher. The companion maps turn
 * menu labels into filter values.
 */
package com.bytedance.applog.devtools.ui

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.devtools.AppManager
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.DevToolsState
import com.bytedance.applog.devtools.EventCache
import com.bytedance.applog.devtools.EventStatus
import com.bytedance.applog.devtools.SearchMode
import com.bytedance.applog.devtools.Debouncer
import com.bytedance.applog.devtools.SearchStateObserver
import com.bytedance.applog.devtools.ui.component.DevToolsDropMenu
import com.bytedance.applog.devtools.ui.component.IconTextView
import com.bytedance.applog.devtools.ui.component.MoreBtn
import com.bytedance.applog.devtools.ui.component.NavItemView
import com.bytedance.applog.devtools.ui.component.SmallRoundText
import com.bytedance.applog.devtools.ui.component.SortBtn
import com.bytedance.applog.devtools.ui.component.SortOrder
import com.bytedance.applog.devtools.KeywordTagClickListener

/**
 * Event list screen. Wires the search box, filter menus, counters and list to state observers that
 * are registered once and never removed; only the current key's metadata observer is swapped.
 */
class EventFragment(context: Context,  attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var keywordInput: EditText
    private lateinit var contentList: RecyclerView
    private lateinit var historyLayout: LinearLayout


    private lateinit var totalNumView: IconTextView
    private lateinit var warningNumView: IconTextView
    private lateinit var successNumView: IconTextView
    private lateinit var dbNumView: IconTextView

    /**
     * Closure that removes the observer from the previously current key's metadata; stays null
     * until the first key arrives.
     */
    private var detachMetadata: (() -> Unit)? = null

    /**
     * initView must finish before the key observer is registered, because the SearchStateObserver
     * it creates receives this fully built fragment.
     */
    init {
        initView()
        // Each newly current key gets a SearchStateObserver on its metadata, replacing the previous one.
        AppManager.currentKey.observeForever { key ->
            detachMetadata?.invoke()
            val metadata = AppManager.of(key).metadata
            val observer = SearchStateObserver(this)
            metadata.observeForever(observer)
            detachMetadata = { metadata.removeObserver(observer) }
        }
    }

    fun setNavBtn(navItem: NavItemView) {
    }

    private fun initView() {
        inflate(context, AppResources.Layout.applog_devtools_fragment_event, this)
        // 过渡动画
        findViewById<LinearLayout>(AppResources.Id.body).apply {
            // enableTransitionType needs API 16; CHANGING also animates size changes of children,
            // not only views appearing or disappearing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }
        }
        initSearchViews()
        initActions()
        initFilterMenus()
        initContentList()
    }

    private fun initSearchViews() {
        // Given to the single Debouncer shared by the text watcher, so all keystrokes in this
        // screen pass through the same instance.
        val searchDelay = 350L
        val searchDebouncer = Debouncer(searchDelay)
        // Starts hidden; clearing sets the text to empty, which reaches the text watcher like any
        // other edit.
        val clearKeywordBtn = findViewById<RelativeLayout>(AppResources.Id.btn_clear_keyword).apply {
            visibility = GONE
            setOnClickListener {
                keywordInput.setText("")
            }
        }
        val searchIcon = findViewById<ImageView>(AppResources.Id.icon_search).apply {
            visibility = VISIBLE
        }
        // Must be assigned before observeHistory and initContentList, because observeForever can
        // call their observers at once and they read keywordInput.
        keywordInput = findViewById<EditText>(AppResources.Id.keyword).apply {
            addTextChangedListener(SearchTextWatcher(clearKeywordBtn, searchIcon, searchDebouncer))
        }

        // 搜索历史
        observeHistory()

        val filterMorePanel = findViewById<LinearLayout>(AppResources.Id.filter_more_panel)
        findViewById<MoreBtn>(AppResources.Id.more_btn).apply {
            setListener(MoreFilterListener(filterMorePanel))
        }
    }

    private fun initActions() {
        // Opens the confirmation dialog only; nothing is cleared until the user confirms.
        findViewById<ImageView>(AppResources.Id.clear).setOnClickListener(ClearButtonListener)

        findViewById<ImageView>(AppResources.Id.pull).apply {
            setOnClickListener(PullClickListener(this@EventFragment))
            // Returning true consumes the long press, so it only shows the hint toast and no click
            // follows.
            setOnLongClickListener {
                Toast.makeText(this@EventFragment.context, "重新获取元数据配置信息", Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

    private fun initFilterMenus() {
        // 查找范围
        findViewById<DevToolsDropMenu>(AppResources.Id.search_scope).apply {
            // mutableMapOf keeps insertion order, so the menu lists labels in the order they
            // appear in the companion map.
            setItems(searchModes.keys.toList())
            setOnMenuItemSelectListener {
                val state = DevToolsState.instance
                // A label missing from the map falls back to fuzzy search over all fields.
                state.searchMode = searchModes[it] ?: SearchMode.ALL
                state.refresh()
                // The final else branch covers any mode other than NAME and ALL.
                if (searchModes[it] == SearchMode.NAME) {
                    keywordInput.hint = "事件名过滤，支持正则表达式"
                } else if (searchModes[it] == SearchMode.ALL) {
                    keywordInput.hint = "模糊搜索，支持搜索参数"
                } else {
                    keywordInput.hint = "请输入关键字"
                }
            }
        }

        // 类型
        findViewById<DevToolsDropMenu>(AppResources.Id.type).apply {
            setItems(typeFilters.keys.toList())
            setOnMenuItemSelectListener(TypeSelectListener)
            // The menu itself is passed to the observer, so typeSelection changes made elsewhere
            // can reach this widget.
            DevToolsState.instance.typeSelection.observeForever(TypeMenuObserver(this))
        }

        // 排序方式
        findViewById<SortBtn>(AppResources.Id.sort).apply {
            // The list starts in descending order.
            sortOrder = SortOrder.DESC
            setListener(SortListener())
        }

        // 本地状态
        findViewById<DevToolsDropMenu>(AppResources.Id.filter_local_status).apply {
            setItems(localStatusFilters.keys.toList())
            setOnMenuItemSelectListener(LocalStatusSelector)
        }

        // 上报状态
        findViewById<DevToolsDropMenu>(AppResources.Id.filter_remote_status).apply {
            setItems(remoteStatusFilters.keys.toList())
            setOnMenuItemSelectListener(RemoteStatusSelector)
        }
    }

    private fun initContentList() {
        // The counter views must be bound before the events observer is registered, since it may
        // run immediately.
        bindNumViews()

        contentList = findViewById<RecyclerView>(AppResources.Id.content)
        val adapter = EventListAdapter()
        contentList.adapter= adapter
        contentList.layoutManager = LinearLayoutManager(context)

        DevToolsState.instance.events.observeForever {
            var success = 0
            var failed = 0
            var db = 0
            // Counts are not exclusive. UPLOADED counts only as success even if it ranks above
            // DB_SAVED, and warnings are counted separately. For example, events (UPLOADED with
            // one warning, DB_SAVED, below DB_SAVED) give total 3, success 1, db 1, warning 1.
            it.forEach {
                if (it.status == EventStatus.UPLOADED) {
                    success++
                } else if (it.status >= EventStatus.DB_SAVED) db++
                if (it.warningCount > 0) failed++
            }
            adapter.setEvents(keywordInput, it)
            totalNumView.setNum(it.size)
            successNumView.setNum(success)
            warningNumView.setNum(failed)
            dbNumView.setNum(db)
        }
    }

    private fun bindNumViews() {
        totalNumView = findViewById<IconTextView>(AppResources.Id.event_total_num)
        successNumView = findViewById<IconTextView>(AppResources.Id.event_success_num)
        dbNumView = findViewById<IconTextView>(AppResources.Id.event_db_num)
        warningNumView = findViewById<IconTextView>(AppResources.Id.event_warning_num)
    }

    private fun observeHistory() {
        historyLayout = findViewById<LinearLayout>(AppResources.Id.history_container).apply {
            visibility = GONE
        }
        EventCache.searchHistory.observeForever { data ->
            historyLayout.removeAllViews()
            if (data.isNotEmpty()) {
                historyLayout.visibility = VISIBLE
                data.forEach {
                    historyLayout.addView(SmallRoundText(context, it).apply {
                        // Each tag gets its own listener bound to its keyword and to the search
                        // box.
                        setOnClickListener(KeywordTagClickListener(it, keywordInput))
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Keys are the labels shown in the menus and must match the selected text exactly for a
         * lookup to succeed.
         */
        val searchModes = mutableMapOf(
            "模糊搜索" to SearchMode.ALL,
            "事件名搜索" to SearchMode.NAME
        )

        /**
         * An empty string means no type filter; one entry combines two types with a pipe.
         */
        val typeFilters = mutableMapOf(
                "全部类型" to "",
                "自定义事件" to "EVENT_V3_0",
                "预置事件" to "EVENT_V3_1",
                "全埋点事件" to "EVENT_V3_2",
                "应用启动" to "LAUNCH",
                "应用退出" to "TERMINATE",
                "应用启动|退出" to "LAUNCH|TERMINATE",
                "用户属性" to "PROFILE",
                "内部监控" to "TRACE"
        )

        /**
         * -1 is the "all" entry; the other numbers are passed on through LocalStatusSelector.
         */
        val localStatusFilters = mutableMapOf(
                "全部上报状态" to -1,
                "已创建" to 0,
                "已采集" to 1,
                "已缓存" to 2,
                "上报成功" to 4,
                "上报失败" to 5
        )

        val remoteStatusFilters = mutableMapOf(
                "全部录入状态" to -1,
                "已禁用" to 0,
                "正常上报" to 1,
                "未验收" to 2,
                "已删除" to 4
        )
    }
}
