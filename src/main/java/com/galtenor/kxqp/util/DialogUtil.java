/*
 * Builds custom dialogs from one inflated layout, with content text, an optional title, an
 * optional checkbox, and left and right buttons that report clicks to a ButtonListener.
 * DialogBuilder collects options through chained setters and passes them to buildDialog.
 * buildCustomDialog is a narrower variant without checkbox text, cancel or dismiss handling, and
 * createDialog and createSimpleDialog sit on top of it. Both builders return a Dialog that has not
 * been shown, or null when the context is null, content is empty, inflation fails or the Activity
 * is finishing. Callers must call show themselves.
 */
package com.galtenor.kxqp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource2.ColorRes;
import app.resource2.LayoutRes;
import app.resource2.StyleIds;
import app.resource2.ViewIds;

public class DialogUtil {

    /**
     * Mutable option holder whose setters return this for chaining. Fields are package-private and
     * titleCentered has no setter, so builds that use only the setters center the title.
     */
    public static class DialogBuilder{
        CharSequence title;
        boolean titleCentered;
        boolean contentAlignLeft;
        CharSequence content;
        boolean hideLeftButton;
        String leftText;
        String rightText;
        ButtonListener buttonListener;
        DialogInterface.OnDismissListener onDismissListener;
        boolean showCheckbox;
        CheckedListener checkboxListener;
        String checkboxText;
        CancelListener cancelListener;

        /**
         * Defaults: centered title and content, both buttons visible with their layout text, no
         * checkbox and no listeners. onDismissListener relies on the field default of null.
         */
        public DialogBuilder() {
            title = "";
            titleCentered = true;
            contentAlignLeft = false;
            content = "";
            hideLeftButton = false;
            leftText = "";
            rightText = "";
            buttonListener = null;
            showCheckbox = false;
            checkboxListener = null;
            checkboxText = "";
            cancelListener = null;
        }

        public DialogBuilder setButtonListener(ButtonListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public DialogBuilder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public DialogBuilder setCheckboxText(String checkboxText) {
            this.checkboxText = checkboxText;
            return this;
        }

        public DialogBuilder setCheckboxListener(CheckedListener checkboxListener) {
            this.checkboxListener = checkboxListener;
            return this;
        }

        public DialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setContentAlignLeft(boolean contentAlignLeft) {
            this.contentAlignLeft = contentAlignLeft;
            return this;
        }

        public DialogBuilder setHideLeftButton(boolean hideLeftButton) {
            this.hideLeftButton = hideLeftButton;
            return this;
        }

        public DialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public DialogBuilder setShowCheckbox(boolean showCheckbox) {
            this.showCheckbox = showCheckbox;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public DialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * context must be an Activity, because buildDialog casts it to check isFinishing; any
         * other non-null context throws ClassCastException.
         */
        public Dialog build(Context context) {
            return buildDialog(context, title, titleCentered, contentAlignLeft, content, hideLeftButton
                    , leftText, rightText, buttonListener, showCheckbox, checkboxListener, checkboxText, cancelListener, onDismissListener);
        }
    }

    /**
     * Both callbacks receive the dialog so the listener can dismiss it; no click dismisses it
     * automatically.
     */
    public interface ButtonListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }

    /**
     * Receives the checkbox's new state on every toggle.
     */
    public interface CheckedListener {
        void onChecked(boolean isChecked);
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Works in a fixed order: validate and inflate, create the Dialog, bail out if the Activity is
     * finishing, and attach the view. It then configures the checkbox, cancel behaviour, window,
     * title, content, buttons and dismiss listener. buttonListener may be null only if neither
     * button is ever clicked, because the click lambdas call it without a check.
     */
    public static Dialog buildDialog(Context context, CharSequence title, boolean titleCentered, boolean contentAlignLeft, CharSequence content,
                                      boolean hideLeftButton, String leftText, String rightText,
                                      final ButtonListener buttonListener,
                                      boolean showCheckbox, CheckedListener checkboxListener, String checkboxText,
                                      CancelListener cancelListener, DialogInterface.OnDismissListener onDismissListener) {

        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        final View contentView = ResourceUtil.inflateView(context, LayoutRes.dialog_custom_ly);
        if (contentView == null) {
            return null;
        }

        // The Dialog is created before the isFinishing check, so when that check fails the Dialog
        // is discarded and never shown.
        final Dialog dialog = new Dialog(context, StyleIds.pop_custom_dialog_theme);

        if (((Activity) context).isFinishing()) {
            return null;
        }

        dialog.setContentView(contentView);

        // The checkbox row is shown or hidden explicitly, so the layout's own visibility does not
        // matter. checkboxText replaces the label only when non-empty, and a null checkboxListener
        // makes toggles do nothing.
        if (showCheckbox) {
            LinearLayout checkboxLayout = contentView.findViewById(ViewIds.ll_checkbox);
            if (checkboxLayout != null) {
                checkboxLayout.setVisibility(View.VISIBLE);
                CheckBox checkBox = contentView.findViewById(ViewIds.cb_noToast);
                if(!TextUtils.isEmpty(checkboxText)){
                    checkBox.setText(checkboxText);
                }
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (checkboxListener != null) {
                        checkboxListener.onChecked(isChecked);
                    }
                });
            }
        }else {
            LinearLayout checkboxLayout = contentView.findViewById(ViewIds.ll_checkbox);
            if (checkboxLayout != null) {
                checkboxLayout.setVisibility(View.GONE);
            }
        }

        // Cancelling by back press or outside touch is enabled only when a cancelListener is
        // given. Without one, the dialog keeps its theme's cancel settings and no cancel callback
        // is set.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(dialog1 -> cancelListener.onCancel());
        }

        Window window = dialog.getWindow();
        // ResourceUtil.getColor resolves dialog_bg_color against this context, and the result
        // replaces the theme's window background.
        window.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(context, ColorRes.dialog_bg_color)));

        // Makes the window full width, content height and centered. lp is changed in place and
        // written back with setAttributes so the window applies it.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        TextView titleTv = contentView.findViewById(ViewIds.tv_title);
        // An empty title leaves whatever text the layout supplies.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // Requires tv_title's parent to be a RelativeLayout, because its layout params are cast to
        // RelativeLayout.LayoutParams.
        if (titleCentered) {
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleTv.setLayoutParams(titleLayoutParams);
        }

        FrameLayout flContent = contentView.findViewById(ViewIds.fl_content);
        // Wraps the content in a RelativeLayout that centers it; contentAlignLeft changes only the
        // text gravity inside the full-width TextView. setTextSize(16f) is in sp, and
        // setLineSpacing adds 15 px per line.
        if (flContent != null && !TextUtils.isEmpty(content)) {
            TextView contentTextView = new TextView(context);
            contentTextView.setText(content);
            contentTextView.setTextColor(ResourceUtil.getColor(context, ColorRes.dialog_content_color));
            contentTextView.setTextSize(16f);
            contentTextView.setLineSpacing(15f, 1f);
            if (contentAlignLeft) {
                contentTextView.setGravity(Gravity.LEFT);
            } else {
                contentTextView.setGravity(Gravity.CENTER);
            }
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTextView.setLayoutParams(layoutParams0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout rlContent = new RelativeLayout(context);
            rlContent.setLayoutParams(layoutParams);
            rlContent.addView(contentTextView);

            // Clearing first keeps exactly one content child and replaces anything the layout put
            // there.
            if (flContent.getChildCount() > 0) {
                flContent.removeAllViews();
            }

            flContent.addView(rlContent);
        }


        // Visibility is set to GONE or VISIBLE either way, so when hideLeftButton is true only the
        // right button shows.
        TextView leftBtn = contentView.findViewById(ViewIds.tv_left);
        if (hideLeftButton) {
            leftBtn.setVisibility(View.GONE);
        }else{
            leftBtn.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        leftBtn.setOnClickListener(v -> buttonListener.onLeftClick(dialog));

        TextView rightBtn = contentView.findViewById(ViewIds.tv_right);
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
        if (rightBtn != null) {
            rightBtn.setOnClickListener(v -> buttonListener.onRightClick(dialog));
        }

        if(onDismissListener != null){
            dialog.setOnDismissListener(onDismissListener);
        }

        return dialog;
    }

    /**
     * Builds the same dialog as buildDialog, with these differences: no checkbox text, cancel or
     * dismiss handling, and no title centering. tv_title is made visible and filled only for a
     * non-empty title, so an empty title keeps the layout's visibility and text.
     */
    public static Dialog buildCustomDialog(Context context, String title, boolean contentAlignLeft, String content,
                                           boolean hideLeftButton, String leftText, String rightText,
                                           final ButtonListener buttonListener,
                                           boolean showCheckbox, CheckedListener checkboxListener) {

        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        final View contentView = ResourceUtil.inflateView(context, LayoutRes.dialog_custom_ly);
        if (contentView == null) {
            return null;
        }

        final Dialog dialog = new Dialog(context, StyleIds.pop_custom_dialog_theme);

        // Follows the same order as buildDialog: the new Dialog is dropped if the Activity is
        // finishing.
        if (((Activity) context).isFinishing()) {
            return null;
        }

        dialog.setContentView(contentView);

        if (showCheckbox) {
            LinearLayout checkboxLayout = contentView.findViewById(ViewIds.ll_checkbox);
            if (checkboxLayout != null) {
                checkboxLayout.setVisibility(View.VISIBLE);
                CheckBox checkBox = contentView.findViewById(ViewIds.cb_noToast);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (checkboxListener != null) {
                        checkboxListener.onChecked(isChecked);
                    }
                });
            }
        }else {
            LinearLayout checkboxLayout = contentView.findViewById(ViewIds.ll_checkbox);
            if (checkboxLayout != null) {
                checkboxLayout.setVisibility(View.GONE);
            }
        }

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(context, ColorRes.dialog_bg_color)));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);


        FrameLayout flContent = contentView.findViewById(ViewIds.fl_content);
        if (flContent != null && !TextUtils.isEmpty(content)) {
            TextView contentTextView = new TextView(context);
            contentTextView.setText(content);
            contentTextView.setTextColor(ResourceUtil.getColor(context, ColorRes.dialog_content_color));
            contentTextView.setTextSize(16f);
            contentTextView.setLineSpacing(15f, 1f);
            if (contentAlignLeft) {
                contentTextView.setGravity(Gravity.LEFT);
            } else {
                contentTextView.setGravity(Gravity.CENTER);
            }
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTextView.setLayoutParams(layoutParams0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout rlContent = new RelativeLayout(context);
            rlContent.setLayoutParams(layoutParams);
            rlContent.addView(contentTextView);

            if (flContent.getChildCount() > 0) {
                flContent.removeAllViews();
            }

            flContent.addView(rlContent);
        }

        TextView titleTv = contentView.findViewById(ViewIds.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        TextView leftBtn = contentView.findViewById(ViewIds.tv_left);
        if (hideLeftButton) {
            leftBtn.setVisibility(View.GONE);
        }else{
            leftBtn.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        leftBtn.setOnClickListener(v -> buttonListener.onLeftClick(dialog));

        TextView rightBtn = contentView.findViewById(ViewIds.tv_right);
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
        if (rightBtn != null) {
            rightBtn.setOnClickListener(v -> buttonListener.onRightClick(dialog));
        }

        return dialog;
    }

    /**
     * Convenience wrapper with centered content, no title and no checkbox, delegating through
     * createDialog.
     */
    public static Dialog createSimpleDialog(Context context, String content, boolean hideLeftBtn, String leftText,
                                            String rightText, final ButtonListener buttonListener) {

        return createDialog(context, false, content, hideLeftBtn, leftText, rightText, buttonListener, false, null);
    }

    /**
     * Passes an empty title to buildCustomDialog, so tv_title is neither shown nor filled and
     * keeps its layout state.
     */
    public static Dialog createDialog(Context context, boolean contentAlignLeft, String content, boolean hideLeftButton,
                                      String leftText, String rightText, final ButtonListener buttonListener,
                                      boolean showCheckbox, CheckedListener checkboxListener) {

        return buildCustomDialog(context, "", contentAlignLeft, content, hideLeftButton, leftText, rightText, buttonListener, showCheckbox, checkboxListener);
    }
}
