/*
 * Collection contract, marked for Kotlin as read-only, that the persistent list and set types
 * build on.
 */
package app.persistent;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentCollection extends Collection, KMappedMarker {
}
