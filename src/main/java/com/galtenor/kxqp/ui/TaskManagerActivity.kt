/*
 * Shows how much memory the apps tracked by ApplicationBridge use, plus the host app itself, and
 * lets the user stop one of them. onResume shows a loading overlay and waits, polling through the
 * handler, until DeviceInfoUtil reports the VM ready. loadData then runs loadTaskList on a new
 * thread, which gathers per-package pss and system memory totals and posts showTaskList to the UI
 * thread. showTaskList fills the adapter and calls updateMemoryViews, which starts the handler's
 * step-by-step progress fill. Tapping a row's button collapses the row, stops that package for its
 * user id and reloads, and the busy flag allows only one stop at a time.
 */
package com.galtenor.kxqp.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsHub
import app.applist.ClonedAppManager
import base.BaseActivity
import app.packages.ApplicationBridge
import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.StringUtils
import com.galtenor.kxqp.util.ToastUtil
import app.init.BiReport
import repository.ApkFileUtils
import com.galtenor.kxqp.ui.InitialData
import app.resource2.DrawableIds
import app.resource2.LayoutRes
import app.resource2.StringIds
import app.resource2.ViewIds
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.concurrent.thread

open class TaskManagerActivity : BaseActivity() {

    private lateinit var context: Context
    private lateinit var progressBar: TaskManagerProgress
    private lateinit var osTaskLayout: TaskManagerRelativeLayout
    private lateinit var myTaskLayout: TaskManagerRelativeLayout
    private lateinit var lastTaskLayout: TaskManagerRelativeLayout
    private lateinit var progressLayout: RelativeLayout
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: TaskAdapter

    /**
     * Memory figures in the unit shown on screen as M, which is the kB values read below divided
     * by 1024; loadTaskList sets them on the loader thread and the UI thread reads them after
     * runOnUiThread.
     */
    private var totalMemory = 0f
    private var myMemory = 0f
    private var osMemory = 0f
    private var dalvikMemory = 0f
    /**
     * Shares of totalMemory on a 0 to 100 scale, set in updateMemoryViews; the handler uses them
     * as the stop points for its progress steps.
     */
    private var osPercent = 0f
    private var myPercent = 0f

    /**
     * Formats up to two decimals with a dot separator whatever the device locale, so 123.456
     * becomes 123.46 and 5.0 becomes 5.
     */
    private val decimalFormat = DecimalFormat("#0.##", DecimalFormatSymbols(Locale.US))

    private var processManager: ApplicationBridge = ApplicationBridge.getInstance()
    /**
     * This is set when a row's stop animation starts and cleared when the reload ends. Until then,
     * further stop taps only show a toast.
     */
    private var busy = false

    // 1 fills the progress up to the own share, 0 then adds the system share,
    // 2 polls until the virtual environment is ready
    private val handler = object : Handler(Looper.getMainLooper()) {
        // progress is an Int compared against float percentages, so each phase stops at the first
        // whole step above its limit: with myPercent 12.5 and osPercent 40, phase 1 ends at 13,
        // then phase 0 steps every 10 ms and stops at 53.
        override fun handleMessage(msg: Message) {
            var progress = progressBar.progress
            when (msg.what) {
                0 -> {
                    progressBar.progress = ++progress
                    when {
                        progress <= osPercent + myPercent -> {
                            // Removing any pending message of the same kind before re-posting
                            // keeps a single step chain running for this phase.
                            removeMessages(0)
                            sendEmptyMessageDelayed(0, 10)
                        }
                    }
                }
                1 -> {
                    progressBar.progress = ++progress
                    when {
                        progress <= myPercent -> {
                            removeMessages(1)
                            sendEmptyMessageDelayed(1, 10)
                        }
                        else -> sendEmptyMessageDelayed(0, 0)
                    }
                }
                2 -> {
                    if (DeviceInfoUtil.isVmInitialized()) {
                        loadData()
                    } else {
                        sendEmptyMessageDelayed(2, 500)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initViews, which passes it to the layout manager, and before the
        // adapter inflates any rows.
        context = this

        setContentView(LayoutRes.activity_task_manager)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen shows the loading overlay again, and it stays until
        // showTaskList or the error path in loadTaskList hides it.
        progressLayout.visibility = View.VISIBLE

        if (DeviceInfoUtil.isVmInitialized()) {
            loadData()
        } else {
            // Clearing pending polls first keeps repeated resumes from starting several polling
            // chains.
            handler.removeMessages(2)
            handler.sendEmptyMessageDelayed(2, 1000)
        }
    }

    private fun initViews() {
        recyclerView = findViewById(ViewIds.task_content_list)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        progressBar = findViewById(ViewIds.task_progressbar)
        osTaskLayout = findViewById(ViewIds.os_task_layout)
        myTaskLayout = findViewById(ViewIds.my_task_layout)
        lastTaskLayout = findViewById(ViewIds.last_task_layout)
        progressLayout = findViewById(ViewIds.progress_layout)
        contentLayout = findViewById(ViewIds.content_layout)

        osTaskLayout.setDrawableName(DrawableIds.task_dot_my)
        myTaskLayout.setDrawableName(DrawableIds.task_dot_os)
        lastTaskLayout.setDrawableName(DrawableIds.task_dot_last)

        osTaskLayout.setNameText(StringIds.task_os_memory)
        myTaskLayout.setNameText(StringIds.da_app_name)
        lastTaskLayout.setNameText(StringIds.task_last_memory)

        findViewById<TextView>(ViewIds.tv_title).setText(StringIds.task_manager_name)
        findViewById<View>(ViewIds.iv_back).setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Caches the four child views of a task_list_item row so that binding does not look them up
     * again.
     */
    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = itemView.findViewById(ViewIds.task_game_iv)
        val actionButton: Button = itemView.findViewById(ViewIds.task_game_btn)
        val titleView: TextView = itemView.findViewById(ViewIds.task_game_tv)
        val memoryView: TextView = itemView.findViewById(ViewIds.task_memory_tv)
    }

    /**
     * Row 0 is always the host app itself, and row n for n >= 1 shows items[n - 1]; that is why
     * getItemCount is items.size + 1.
     */
    inner class TaskAdapter : RecyclerView.Adapter<TaskViewHolder>() {
        val items: MutableList<ApkFileUtils> = ArrayList()

        /**
         * Passes AppIconLoader the item's icon path and package together with the row's ImageView
         * to load the icon into.
         */
        inner class ItemImageCallback(
            private val item: ApkFileUtils,
            private val holder: TaskViewHolder
        ) : AppIconLoader.IconRequest {
            override fun getKey(): String = StringUtils.getTextOrEmpty(this)
            override fun getIconPath(): String = item.getIconPath()
            override fun getImageView(): ImageView = holder.iconView
            override fun getPackageName(): String = item.getPackageName()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            val view = LayoutInflater.from(context).inflate(
                LayoutRes.task_list_item,
                parent,
                false
            )
            return TaskViewHolder(view)
        }

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            when {
                position == 0 -> {
                    holder.iconView.setImageDrawable(PackageInfoUtils.getAppIcon(context))
                    holder.titleView.text = PackageInfoUtils.getCurrentAppLabel(context)
                    // The host row shows only this process's Dalvik private dirty memory, not the
                    // pss sum, and has no stop button.
                    holder.memoryView.text = "${decimalFormat.format(dalvikMemory)} M"
                    holder.actionButton.visibility = View.GONE
                }
                position - 1 < items.size -> {
                    val item = items[position - 1]

                    AppIconLoader.loadIconRequest(context, ItemImageCallback(item, holder))

                    // Visibility is set again here because a recycled view may come from the host
                    // row, where the button was hidden.
                    holder.actionButton.visibility = View.VISIBLE
                    holder.memoryView.text = "${decimalFormat.format(item.getMemorySize())} M"

                    var zone = item.getUserId()
                    // User id 0 shows the bare clone name, and any higher id adds id + 1, so user
                    // id 2 reads as name 3.
                    holder.titleView.text = "${item.getCloneName()}${if (zone > 0) " ${zone + 1}" else ""}"

                    // The listener captures this holder and item and is replaced on every bind, so
                    // a recycled row stops only the item it currently shows.
                    holder.actionButton.setOnClickListener { handleItemClick(holder, item, it) }
                }
            }
        }

        private fun handleItemClick(holder: TaskViewHolder, item: ApkFileUtils, view: View) {
            // busy stays true through the collapse, the stop call and the reload, until
            // showTaskList or the loader's error path clears it.
            if (!busy) {
                busy = true
                animateRemove(holder.itemView, item)

                val hub = AnalyticsHub.builder()
                    .asEvent().setName("任务管理点击清理").setCode(102000).build()
                hub.send(context)

                // The params lambda supplies the tapped item's package name, clone name and user
                // id.
                BiReport.trackEventWithParams("da_click_memory_clear") {
                    buildEventParams(item)
                }
            } else {
                ToastUtil.showResToast(context, StringIds.loading)
            }
        }

        private fun buildEventParams(item: ApkFileUtils): Map<String, Any?> {
            return mapOf(
                "package_name" to item.getPackageName(),
                "clone_name" to item.getCloneName(),
                "zone" to item.getUserId()
            )
        }

        override fun getItemCount(): Int = items.size + 1

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Replaces the whole list; the caller must then call notifyDataSetChanged or attach the
         * adapter.
         */
        fun setItems(dataList: ArrayList<ApkFileUtils>) {
            items.clear()
            items.addAll(dataList)
        }
    }

    private fun animateRemove(view: View, item: ApkFileUtils) {
        // The collapse starts from the row's last measured height and shrinks it to zero over 300
        // ms before hiding it.
        val computedHeight = view.measuredHeight
        val collapse = CollapseAnimation(view, computedHeight)
        collapse.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // The package is stopped first, and the row is removed from the list at once so it
            // disappears before the reload. loadData then rebuilds the list and memory figures
            // from ApplicationBridge on a background thread.
            override fun onAnimationEnd(animation: Animation) {
                killProcess(item)
                adapter.items.remove(item)
                adapter.notifyDataSetChanged()
                loadData()
            }
        })
        collapse.duration = 300
        view.startAnimation(collapse)
    }

    private fun killProcess(item: ApkFileUtils) {
        // Stops the package inside the user id that the row was collected under.
        processManager.stopTask(item.getUserId(), item.getPackageName())
    }

    fun loadData() {
        // Each call starts a new thread, and results come back only through runOnUiThread.
        thread {
            loadTaskList()
        }
    }

    /**
     * Runs on a background thread. Any exception is printed, and the UI then leaves the loading
     * overlay without changing the list.
     */
    private fun loadTaskList() {
        try {
            val taskArrayList = ArrayList<ApkFileUtils>()
            // Holds the sum of the raw pss values of listed packages, before any division by 1024.
            var sumMapTotal = 0L

            val maxUserId = ClonedAppManager.getUserMax(context)
            if (maxUserId >= 0) {
                // User ids run from 0 to maxUserId inclusive; a negative maximum skips collection
                // and leaves the list empty.
                for (userId in 0..maxUserId) {
                    // Each entry is a map that holds a process's package under pkg and its pss
                    // under pss.
                    val hashMapArray = processManager.getHashMapArray(userId)
                    val total = hashMapArray.size()

                    for (i in 0 until total) {
                        val key = hashMapArray.keyAt(i)
                        val hashMap = hashMapArray.get(key)

                        if (hashMap != null) {
                            // A missing pkg value becomes the string null through Kotlin's
                            // toString on a nullable value.
                            val pkg = hashMap["pkg"].toString()
                            val appInfo = InitialData.getInstance(context).findAppByPackage(userId, pkg, false)

                            // Only packages that InitialData knows for this user id are listed or
                            // added to sumMapTotal.
                            appInfo?.let {
                                val tmpPss = hashMap["pss"].toString()
                                // A pss that does not parse as a whole number throws, which sends
                                // the whole load to the catch below.
                                sumMapTotal += tmpPss.toLong()

                                var existingApp: ApkFileUtils? = null

                                // Entries are matched by package name and user id. The same
                                // package found under another user id gets its own entry.
                                for (apkFileUtils in taskArrayList) {
                                    if (apkFileUtils.getPackageName() == pkg && apkFileUtils.getUserId() == userId) {
                                        existingApp = apkFileUtils
                                        break
                                    }
                                }

                                if (existingApp != null) {
                                    // Several processes of one package add up, and pss is divided
                                    // by 1024 for display, so entries of 20480 and 10240 give 30
                                    // M.
                                    existingApp.setMemorySize(existingApp.getMemorySize() + tmpPss.toFloat() / 1024)
                                } else {
                                    existingApp = ApkFileUtils()
                                    existingApp.setUserId(userId)
                                    existingApp.setAppIcon(it.getAppIcon())
                                    existingApp.setPackageName(pkg)
                                    existingApp.setMemorySize(tmpPss.toFloat() / 1024)
                                    existingApp.setAppName(it.getAppName())
                                    existingApp.setIconPath(it.getIconPathValue())

                                    taskArrayList.add(existingApp)
                                }
                            }
                        }
                    }
                }
            }

            // totalMemory is MemTotal and myMemory is the pss sum plus Dalvik; osMemory is memory
            // in use minus the pss sum, all divided by 1024. For example, MemTotal 4000000,
            // 2000000 in use and a pss sum of 200000 give 3906.25, 195.3125 plus Dalvik, and
            // 1757.8125.
            totalMemory = readTotalMemory() / 1024f
            dalvikMemory = readDalvikMemory()
            val myTotal = sumMapTotal / 1024f + dalvikMemory
            myMemory = myTotal
            osMemory = (readAvailableMemory() - sumMapTotal) / 1024f

            // Only the finished list is handed to the UI thread, and views are never touched from
            // this thread.
            runOnUiThread { showTaskList(taskArrayList) }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                progressLayout.visibility = View.GONE
                contentLayout.visibility = View.VISIBLE
                // Clearing busy here lets the user tap stop again after a failed reload.
                busy = false
            }
        }
    }

    private fun showTaskList(taskArrayList: ArrayList<ApkFileUtils>) {
        updateMemoryViews()

        // The adapter is created and attached on the first successful load, and later loads reuse
        // it.
        if (::adapter.isInitialized) {
            adapter.setItems(taskArrayList)
            adapter.notifyDataSetChanged()
        } else {
            val newAdapter = TaskAdapter()
            adapter = newAdapter
            newAdapter.setItems(taskArrayList)
            recyclerView.adapter = newAdapter
        }

        progressLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        busy = false
    }

    /**
     * Reads only the first line of the meminfo file and keeps the digits from MemTotal: onward, so
     * MemTotal: 3867560 kB gives 3867560. Failures to open or read return 0, while a missing line
     * or label throws past these handlers to the caller.
     */
    private fun readTotalMemory(): Long {
        try {
            val bufferedReader = BufferedReader(FileReader("proc/meminfo"), 2048)
            val content = bufferedReader.readLine()!!
            val valueIndex = content.indexOf("MemTotal:")
            return content.substring(valueIndex).replace("\\D+".toRegex(), "").toLong()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun readDalvikMemory(): Float {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val myPid = android.os.Process.myPid()
        // getProcessMemoryInfo reports in kB, so dividing by 1024 gives the same M unit as the
        // other figures.
        val myInfo = am.getProcessMemoryInfo(intArrayOf(myPid))[0]
        return myInfo.dalvikPrivateDirty / 1024f
    }

    private fun readAvailableMemory(): Long {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)
        // MemTotal in kB minus availMem, converted from bytes to kB, gives the memory in use in
        // kB.
        return (readTotalMemory() - mi.availMem / 1024f).toLong()
    }

    private fun updateMemoryViews() {
        // Resets the bar so the handler's step chain starts from 0 on each reload.
        progressBar.progress = 0
        osTaskLayout.setMemoryText("${decimalFormat.format(osMemory)}")
        myTaskLayout.setMemoryText("${decimalFormat.format(myMemory)}")
        // The third figure is whatever remains of totalMemory after the other two shares.
        lastTaskLayout.setMemoryText("${decimalFormat.format(totalMemory - osMemory - myMemory)}")

        osPercent = osMemory / totalMemory * 100
        myPercent = myMemory / totalMemory * 100

        progressBar.setMyMemory(myPercent)
        // Starts phase 1 of the handler's progress fill.
        handler.sendEmptyMessage(1)
    }

    companion object
}
