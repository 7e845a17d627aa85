package app.client;

/**
 * Runnable that applies {@link CallbackRunnable#flag} to {@link CallbackRunnable#client}.
 */
final class CallbackRunnable implements Runnable {
  /**
   * Connection whose flag is applied when this runs.
   */
  final ApiConnection client;
  final int flag;

  CallbackRunnable(ApiConnection client, int flag) {
    this.client = client;
    this.flag = flag;
  }

  /**
   * Defers the call so that applyFlag runs on whichever thread executes this runnable.
   */
  @Override
  public final void run() {
    ApiConnection.applyFlag(client, flag);
  }
}
