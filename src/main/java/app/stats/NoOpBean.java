/*
 * Declares no members and extends nothing, so instances hold no state.
 */
package app.stats;

public class NoOpBean {
	
}
