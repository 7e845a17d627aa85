/*
 * Stand-in for the Zendesk Support SDK (help centre, the user's tickets, a new ticket, one
 * article): an outside support service that can't be had here, so it is not rebuilt. Plain
 * replacement: each call opens SupportActivity, which shows the page asked for and what was
 * handed to it (a new ticket's tags, the article's name); nothing is sent anywhere.
 */
package zendesk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Support {
    public static final String PAGE_HELP_CENTER = "help_center";
    public static final String PAGE_REQUEST_LIST = "request_list";
    public static final String PAGE_REQUEST = "request";
    public static final String PAGE_ARTICLE = "article";

    private Support() {
    }

    public static void showHelpCenter(Context context) {
        show(context, PAGE_HELP_CENTER, new ArrayList<>());
    }

    public static void showRequestList(Context context) {
        show(context, PAGE_REQUEST_LIST, new ArrayList<>());
    }

    public static void showRequestForm(Context context, List<String> tags) {
        show(context, PAGE_REQUEST, new ArrayList<>(tags));
    }

    public static void showArticle(Context context, String article) {
        ArrayList<String> details = new ArrayList<>();
        details.add(article);
        show(context, PAGE_ARTICLE, details);
    }

    private static void show(Context context, String page, ArrayList<String> details) {
        Intent intent = new Intent(context, SupportActivity.class)
                .putExtra(SupportActivity.EXTRA_PAGE, page)
                .putStringArrayListExtra(SupportActivity.EXTRA_DETAILS, details);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
