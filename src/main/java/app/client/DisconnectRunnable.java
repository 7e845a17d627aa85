package app.client;

/**
 * Runnable that disconnects the service of {@link ConnectionListener#client} because it was
 * signed out.
 */
final class DisconnectRunnable implements Runnable {
  final ConnectionListener owner;

  DisconnectRunnable(ConnectionListener owner) {
    this.owner = owner;
  }

  /**
   * Runs on the looper's handler; it only logs the disconnect message naming the service class.
   */
  @Override
  public final void run() {
    final ApiConnection client = owner.client;
    ApiConnection.getService(client).log(ApiConnection.getService(client).getClass().getName().concat(" disconnecting because it was signed out."));
  }
}
