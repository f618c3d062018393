/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package app.markers;

public interface MarkerTarget {
}
