package adaptation

import callback.ActionCallback
import com.galtenor.kxqp.util.ProgressDialogManager.CancelCallback

/**
 * What the permission screen needs to ask for one launch: the matched rule, the package and the two
 * ways on from the dialog.
 */
class AdaptationConfig(
    val packageRule: PackageRule,
    val pkg: String,
    val startCallback: ActionCallback,
    val cancelCallback: CancelCallback
)
