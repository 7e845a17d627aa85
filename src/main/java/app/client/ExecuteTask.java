/*
 * Wraps an ApiMethod so a connection can run it. The constructor rejects the one disallowed
 * type/method pairing. execute invokes the method with the connection's API client and sorts
 * failures by kind. Status failures pass through the converter before reaching the same completion
 * source that the method itself receives.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.feature.ApiFeature;
import app.tasks.CompletionSource;

/**
 * Call that runs an {@link ApiMethod} on the connected client and completes
 * {@link #callback} with an exception when the call fails.
 * Calls of type 2 must not use methods that auto-resolve missing features.
 */
public final class ExecuteTask extends ApiCallTask {
  private final ApiMethod writer;

  private final CompletionSource callback;

  private final StatusConverter converter;

  public ExecuteTask(int type, ApiMethod writer, CompletionSource callback, StatusConverter converter) {
    super(type);
    this.callback = callback;
    this.writer = writer;
    this.converter = converter;

    if (type == 2 && writer.autoResolves()) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final void onStatus(Status status) {
    callback.setException(converter.toException(status));
  }

  @Override
  public final void onFailure(Exception exception) {
    callback.setException(exception);
  }

  @Override
  public final void execute(ApiConnection entry) throws DeadObjectException {
    try {
      writer.invoke(entry.getApiClient(), callback);
    } catch (DeadObjectException disconnect) {
      throw disconnect;
    } catch (RemoteException deadObject) {
      // Any other remote failure becomes a status with code 19, whose message is the exception's
      // simple class name and localized message, and then goes through onStatus.
      onStatus(ApiCall.statusFromRemote(deadObject));
    } catch (RuntimeException failure) {
      callback.setException(failure);
    }
  }

  @Override
  public final void notifyListener(CallbackHolder listenerHolder, boolean succeeded) {
    listenerHolder.notifyListener(callback, succeeded);
  }

  @Override
  public final boolean shouldRun(ApiConnection clientEntry) {
    // Depends only on the method's auto-resolve flag; the connection passed in is not consulted.
    return writer.autoResolves();
  }

  @Override
  public final ApiFeature[] getFeatures(ApiConnection clientEntry) {
    return writer.getRequiredFeatures();
  }
}
