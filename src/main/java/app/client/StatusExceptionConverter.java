package app.client;

import com.google.android.gms.common.api.Status;

import app.common.ApiExceptions;

/**
 * A {@link StatusConverter} that converts a {@link Status}
 * to an {@link Exception} using {@link ApiExceptions#fromStatus(Status)}.
 */
public class StatusExceptionConverter implements StatusConverter {
  /**
   * Each call delegates to ApiExceptions.fromStatus, so a status always maps to the same exception
   * type.
   */
  @Override
  public final Exception toException(Status status) {
    return ApiExceptions.fromStatus(status);
  }
}
