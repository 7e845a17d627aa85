package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Base of a call that is run against a connected client.
 */
public abstract class ApiCall {
  public final int statusCode;

  public ApiCall(int statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * Converts a remote failure to status code 19, with the exception's simple class name and
   * message as the text, for example "RemoteException: msg".
   */
  static Status statusFromRemote(RemoteException exception) {
    final String simpleCanonicalName = exception.getClass().getSimpleName();
    final String s1 = simpleCanonicalName + ": " + exception.getLocalizedMessage();
    return new Status(19, s1);
  }

  /** Reports a failed {@link Status}. */
  public abstract void onStatus(Status status);

  /**
   * Reports a failure that is not described by a Status.
   */
  public abstract void onFailure(Exception exception);

  /**
   * Runs this call with the specified client.
   *
   * @throws DeadObjectException when the connection to the service is lost.
   */
  public abstract void execute(ApiConnection client) throws DeadObjectException;

  /**
   * Notifies the given holder of the outcome of this call.
   *
   * @param blockResolver The holder that is being notified
   * @param succeeded     the outcome passed on to the holder
   */
  public abstract void notifyListener(CallbackHolder blockResolver, boolean succeeded);
}
