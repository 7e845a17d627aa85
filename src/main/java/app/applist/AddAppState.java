/*
 * Holds process-wide static flags for the add-app screen: the id of the app being edited, and the
 * add-animation, select-mode and select-add switches. The setters for addAnim, editAppId and
 * selectAdd also toggle a matching FlagStore callback; setSelectMode changes only its field.
 */
package app.applist;

import com.galtenor.kxqp.util.FlagStore;


/**
 * 添加应用
 */
public class AddAppState {

    private static int editAppId = -1;

    public static int getEditAppId() {
        return editAppId;
    }

    private static boolean addAnim = false;

    public static boolean isAddAnim() {
        return addAnim;
    }

    private static boolean selectMode = false;

    public static boolean isSelectMode() {
        return selectMode;
    }

    private static boolean selectAdd = false;

    public static boolean isSelectAdd() {
        return selectAdd;
    }

    public static void setAddAnim(boolean value) {
        addAnim = value;
        FlagStore.setCallbackEnabled("add_anim", value);
    }

    public static void setEditAppId(int value) {
        editAppId = value;
        // -1 means no app is being edited, so the edit_app callback is on for any other id,
        // including 0.
        FlagStore.setCallbackEnabled("edit_app", value != -1);
    }

    public static void setSelectMode(boolean value) {
        selectMode = value;
    }

    public static void setSelectAdd(boolean value) {
        selectAdd = value;
        FlagStore.setCallbackEnabled("select_add", value);
    }
}
