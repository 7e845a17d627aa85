/*
 * Wraps the ShortcutInfo.Builder constructor. ShortcutInfo exists from API level 25, so callers on
 * older devices must not reach it.
 */
package app.applist;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * 快捷方式Builder工厂类
 */
public final class ShortcutBuilderFactory {

    /**
     * 创建 ShortcutInfo.Builder 实例
     */
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
