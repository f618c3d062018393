/*
 * Set contract combined with PersistentCollection and Kotlin's read-only marker, with no methods
 * of its own.
 */
package app.persistent;

import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentSet extends Set, PersistentCollection, KMappedMarker {
}
