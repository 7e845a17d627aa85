/*
 * Builds the help question-and-answer list from numbered string resources and keeps it in a
 * process-wide singleton.
 */
package com.galtenor.kxqp.ui;

import android.content.Context;
import android.text.TextUtils;

import app.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

import model.RewardAdLoader;
import display.DensityUtils;

class HelpDataLoader {

    private static HelpDataLoader instance;


    private final String dataTag = "HelpData";


    public List<RewardAdLoader> helpItems = new ArrayList<>();

    private HelpDataLoader(Context context) {

    }

    /**
     * Synchronized so concurrent first calls create only one instance; after that, the passed
     * context is ignored.
     */
    public static synchronized HelpDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDataLoader(context);
        }
        return instance;
    }


    /**
     * Probes names ending in 1, 2, 3 and so on, stopping at the first number where either id is
     * missing. A pair whose text is empty is skipped, but the scan continues. Each text is treated
     * as a format string and given the app name as its argument.
     */
    public void loadHelpItems(Context context) {
        helpItems.clear();
        String appName = context.getString(StringResources.da_app_name);
        for (int i = 1; i > 0; i++) {
            int questionId = DensityUtils.getStringId(context, "ad_help_center_question" + i);
            int askId = DensityUtils.getStringId(context, "ad_help_center_ask" + i);

            if (questionId <= 0 || askId <= 0) {
                break;
            }

            String question = context.getString(questionId);
            String ask = context.getString(askId);

            if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(ask)) {
                RewardAdLoader item = new RewardAdLoader();
                item.setQuestion(String.format(question, appName));
                item.setAsk(String.format(ask, appName));
                helpItems.add(item);
            }

        }

    }


}
