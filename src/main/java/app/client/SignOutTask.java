package app.client;

import app.feature.ApiFeature;
import app.tasks.CompletionSource;

/**
 * Task of type 4 that removes the entry registered under {@link #key} from a client.
 * When no entry is registered, the task source is completed with {@code false}.
 */
public final class SignOutTask extends RegisterTask {
  /**
   * Key whose entry is removed.
   */
  public final ClientKey key;

  public SignOutTask(ClientKey key, CompletionSource taskSource) {
    super(4, taskSource);
    this.key = key;
  }

  /**
   * Returns false only when no entry exists for the key.
   */
  @Override
  public final boolean shouldRun(ApiConnection client) {
    final ClientEntry clientEntry = client.getClientEntries().get(key);
    // throws a NullPointerException when an entry is registered
    if (clientEntry != null) {
      throw null;
    }
    return false;
  }

  /**
   * The entry is removed before the check, so the map no longer holds the key whatever happens
   * next; with no entry the task result is false.
   */
  @Override
  public final void removeKey(ApiConnection client) {
    final ClientEntry clientEntry = client.getClientEntries().remove(key);
    if (clientEntry != null) {
      client.getApiClient();
      throw null;
    }
    taskSource.setResult(Boolean.FALSE);
  }

  /**
   * Intentionally empty: the outcome is reported only through taskSource.
   */
  @Override
  public final void notifyListener(CallbackHolder holder, boolean succeeded) {}

  /**
   * Returns null, not an empty array, when no entry is registered.
   */
  @Override
  public final ApiFeature[] getFeatures(ApiConnection client) {
    final ClientEntry clientEntry = client.getClientEntries().get(key);
    if (clientEntry != null) {
      throw null;
    }
    return null;
  }
}
