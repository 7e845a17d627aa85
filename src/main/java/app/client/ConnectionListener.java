package app.client;

import app.common.ConnectionManager;

/**
 * Listener that posts a {@link DisconnectRunnable} for {@link #client} to the handler.
 */
final class ConnectionListener implements ConnectionManager.Listener {
  final ApiConnection client;

  ConnectionListener(ApiConnection client) {
    this.client = client;
  }

  /**
   * Work is posted to the handler of client's looper rather than run on the calling thread.
   */
  @Override
  public final void onConnected() {
    ShortcutBuilder.getHandler(client.looper).post(new DisconnectRunnable(this));
  }
}
