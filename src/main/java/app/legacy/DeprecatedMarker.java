/*
 * Declares an empty interface annotated as deprecated.
 */
package app.legacy;

@Deprecated
public interface DeprecatedMarker {
}
