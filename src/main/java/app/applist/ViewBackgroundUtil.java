/*
 * Forwards to View.setBackground; view must be non-null, and a null drawable removes the
 * background.
 */
package app.applist;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View 背景设置工具类
 */
public class ViewBackgroundUtil {

    /**
     * 设置 View 的背景
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
