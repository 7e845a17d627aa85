/*
 * Intent handler whose constructor passes only the context to ContextAccess and ignores the host;
 * handleIntent does nothing with its intent.
 */
package app.applist;

import android.content.Context;
import android.content.Intent;

/**
 * 处理 Intent 的辅助类。
 */
public class IntentHandler extends ContextAccess {

    /**
     * 构造函数
     *
     * @param mainActivity 调用方引用（未使用）
     * @param context     Context
     */
    public IntentHandler(ParentHost mainActivity, Context context) {
        super(context);
    }

    /**
     * 处理 Intent，目前不做任何处理
     */
    public void handleIntent(android.content.Intent intent) {
    }
}
