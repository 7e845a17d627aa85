package app.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * PageInfo
 */

public interface PageInfo {
    /**
     * @return Extra information for page, or null
     */
    @Nullable
    JSONObject getExtras();

    /**
     * @return The page title, only use simple text, or null
     */
    @Nullable
    String title();

    /**
     * @return The page path, can use chinese and URI-like path
     */
    @NonNull
    String path();
}
