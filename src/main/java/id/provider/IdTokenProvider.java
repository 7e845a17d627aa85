/*
 * Contract for obtaining an identifier, either asynchronously as a Task or directly.
 */
package id.provider;

import com.google.android.gms.tasks.Task;

public interface IdTokenProvider {
    void registerListener(Callback callback);

    Task<String> fetchId();

    String getId();

    interface Callback {}
}
