/*
 * Dialog content with four mutually exclusive type options, a back button and a name field.
 * Children are looked up lazily in ensureViews on the first dispatchDraw. That pass tags each
 * clickable child "1" to "6" and routes its clicks to onClick. getSelectedType and resetChecks use
 * those lookups, so they need a draw to have happened first. onClick toggles one check mark at a
 * time, dismisses the dialog given to setDialog, or re-anchors the content for the name field.
 */
package com.galtenor.kxqp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources.IdRes;

public class RelativeLayoutForDialog extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout allViewLayout;

    private ImageView imageBack;//返回按钮

    private EditText nameEdit;//图标名称

    private String packageName;//应用包名
    private ImageView photoCheck;
    private ImageView editCheck;
    private ImageView gameCheck;
    private ImageView calendarCheck;
    private RelativeLayout photoLayout;
    private RelativeLayout editLayout;
    private RelativeLayout gameLayout;
    private RelativeLayout calendarLayout;
    private Dialog dialog;
    private Context context;
    private boolean initialized = false;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //绘制好了之后再初始化view
        ensureViews();
    }

    private void ensureViews() {
        // The flag makes the lookups run once, although dispatchDraw runs on every redraw.
        if (!initialized) {
            initialized = true;

            photoLayout = findTaggedView(IdRes.dialog_photo_lay, "1");
            editLayout = findTaggedView(IdRes.dialog_edit_lay, "2");
            gameLayout = findTaggedView(IdRes.dialog_game_lay, "3");
            calendarLayout = findTaggedView(IdRes.dialog_calendar_lay, "4");
            imageBack = findTaggedView(IdRes.dialog_image_back, "5");
            nameEdit =  findTaggedView(IdRes.pop_name_edit, "6");

            // Looked up without a tag or listener; onClick case 6 changes its layout rules.
            allViewLayout = findViewById(IdRes.all_view_relative);

            photoCheck = findViewById(IdRes.dialog_photo_check);
            editCheck = findViewById(IdRes.dialog_edit_check);
            gameCheck = findViewById(IdRes.dialog_game_check);
            calendarCheck = findViewById(IdRes.dialog_calendar_check);

        }
    }

    private <T extends View> T findTaggedView(int id, String tag) {
        // The id must exist under this layout; a null result makes setTag throw inside
        // dispatchDraw.
        T view = findViewById(id);
        view.setTag(tag);
        view.setOnClickListener(this);
        return view;
    }

    public RelativeLayoutForDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RelativeLayoutForDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        packageName = context.getPackageName();

    }

    /**
     * 获取选择的creator类型
     */
    public String getSelectedType() {
        String select_type = null;
        // Returns the type of the first visible check in the order photo, edit, game, calendar, or
        // null when none is visible.
        if (photoCheck.getVisibility() == VISIBLE) {
            select_type = "custom_photo";
        } else if (editCheck.getVisibility() == VISIBLE) {
            select_type = "custom_edit";
        } else if (gameCheck.getVisibility() == VISIBLE) {
            select_type = "custom_game";
        } else if (calendarCheck.getVisibility() == VISIBLE) {
            select_type = "custom_calendar";
        }
        return select_type;
    }

    /**
     * 通过传递过来的type获取对应的序号
     *
     * @param type 类型（拍照，图像编辑等）
     * @return 对应的序号，未匹配时为0
     */
    public int getTypeIndex(String type) {

        // Numbers match the tags ensureViews gives the same options; e.g. "custom_game" gives 3,
        // the game layout's tag. Null or unknown types give 0 because equals is called on the
        // literal.
        int select_type = 0;
        if ("custom_photo".equals(type)) {
            select_type = 1;
        } else if ("custom_edit".equals(type)) {
            select_type = 2;
        } else if ("custom_game".equals(type)) {
            select_type = 3;
        } else if ("custom_calendar".equals(type)) {
            select_type = 4;
        }

        return select_type;
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        // Clearing the reference makes later calls do nothing until setDialog supplies another
        // dialog; a dialog that is not showing is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void resetChecks() {
        calendarCheck.setVisibility(GONE);
        gameCheck.setVisibility(GONE);
        editCheck.setVisibility(GONE);
        photoCheck.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The tag set in findTaggedView picks the branch, so every view routed here must carry a
        // numeric tag.
        int track = Integer.valueOf(v.getTag().toString());
        switch (track) {

            //拍照
            case 1:
                // An unchecked option clears all four and shows only its own check; clicking the
                // checked option again clears it, leaving nothing selected.
                if (photoCheck.getVisibility() != VISIBLE) {
                    resetChecks();
                    photoCheck.setVisibility(VISIBLE);
                } else {
                    photoCheck.setVisibility(GONE);
                }
                break;
            //图像编辑
            case 2:
                if (editCheck.getVisibility() != VISIBLE) {
                    resetChecks();
                    editCheck.setVisibility(VISIBLE);
                } else {
                    editCheck.setVisibility(GONE);
                }
                break;
            //游戏
            case 3:
                if (gameCheck.getVisibility() != VISIBLE) {
                    resetChecks();
                    gameCheck.setVisibility(VISIBLE);
                } else {
                    gameCheck.setVisibility(GONE);
                }
                break;
            //日历
            case 4:
                if (calendarCheck.getVisibility() != VISIBLE) {
                    resetChecks();
                    calendarCheck.setVisibility(VISIBLE);
                } else {
                    calendarCheck.setVisibility(GONE);
                }
                break;
            //返回按钮
            case 5:
                dismissDialog();
                break;
            case 6:
                //输入框
                RelativeLayout.LayoutParams advLp = (RelativeLayout.LayoutParams) allViewLayout.getLayoutParams();
                // Drops centering in both axes so the content is only centered horizontally.
                advLp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                advLp.addRule(RelativeLayout.CENTER_HORIZONTAL, getId());
                break;
            default:break;
        }

    }

    /**
     * 设置弹框对应的Dialog对象
     * @param dialog Dialog对象
     */
    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }
}
