/*
 * Stand-in for the Zendesk Support SDK's screens (see Support): one plain page that names the
 * support page asked for and lists what was handed to it.
 */
package zendesk.support;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class SupportActivity extends Activity {
    static final String EXTRA_PAGE = "page";
    static final String EXTRA_DETAILS = "details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> details = getIntent().getStringArrayListExtra(EXTRA_DETAILS);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Support: " + getIntent().getStringExtra(EXTRA_PAGE)
                + (details == null || details.isEmpty() ? "" : "\n" + String.join("\n", details)));
        setContentView(text);
    }
}
