/*
 * Callback interface with one method that receives an integer state.
 */
package app.shortcut;

public interface ItemActionListener {

	void onAction(int state);
}
