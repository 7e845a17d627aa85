/*
 * Holds its own copy of the installed-app list and binds each row from it: the letter header, the
 * name, and an icon loaded by package name when the AppInfo has none. setAppList replaces the copy
 * and hands it to AddDataBuildUtil.markPackageBoundaries. Binding then reads each item's
 * sort.isFirst and sort.sortLetter.
 */
package appinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppLists
import app.model.AppInfo
import com.galtenor.kxqp.R
import com.galtenor.kxqp.util.AddDataBuildUtil
import com.galtenor.kxqp.util.AppIconLoader

/**
 * The add screen's list of installed apps, grouped by sort letter: the first app of a group shows
 * the letter above it. A tap hands the app to the click callback.
 */
class AppListAdapter(
    private val context: Context,
    private val onItemClick: (AppInfo) -> Unit
) : RecyclerView.Adapter<AppListAdapter.Holder>() {

    private val appList = mutableListOf<AppInfo>()

    fun setAppList(list: List<AppInfo>) {
        // Clearing and refilling keeps one list object, and later changes to the caller's list do
        // not reach the adapter.
        appList.clear()
        appList.addAll(list)
        AddDataBuildUtil.markPackageBoundaries(appList)
    }

    /** The social apps of the built-in list count as popular. */
    fun isPopular(appInfo: AppInfo): Boolean = AppLists.socialApps.contains(appInfo.packageName)

    /** Position of the first app under the letter, or -1 when no app has it. */
    fun getPositionForLetter(letter: String): Int = appList.indexOfFirst { it.sort.sortLetter == letter }

    override fun getItemCount(): Int = appList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.add_game_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val appInfo = appList[position]
        // Visibility is set both ways because holders are reused: a row that showed a header must
        // hide it when rebound to an app that is not first in its group.
        holder.letter.visibility = if (appInfo.sort.isFirst) View.VISIBLE else View.GONE
        holder.letter.text = appInfo.sort.sortLetter
        holder.name.text = appInfo.appName
        // When the AppInfo has no icon, the icon is loaded by package name on every bind and not
        // stored back.
        holder.icon.setImageDrawable(appInfo.icon ?: AppIconLoader.loadAppIcon(context, appInfo.packageName))
        // The listener is replaced on each bind, so a reused holder reports the app now shown in
        // it.
        holder.itemView.setOnClickListener { onItemClick(appInfo) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are found once per holder, when onCreateViewHolder inflates add_game_item.
         */
        val letter: TextView = view.findViewById(R.id.add_game_item_letter)
        val icon: ImageView = view.findViewById(R.id.add_game_item_icon)
        val name: TextView = view.findViewById(R.id.add_game_item_name)
    }
}
