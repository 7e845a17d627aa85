/*
 * Activity routed at /simulateLaunch with no methods; its shared static fields start as empty
 * strings and zero.
 */
package simulate;

import android.app.Activity;

import app.meta.Route;

@Route(path = "/simulateLaunch", title = "圈选/埋点验证")
public class SimulateLaunchActivity extends Activity {
    public static String lastPath = "", lastTitle = "", lastUrl = "";
    public static String lastData = "";
    public static int launchCount = 0;

}
