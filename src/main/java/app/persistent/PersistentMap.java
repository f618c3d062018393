/*
 * Read-only map contract with a builder that is a mutable Map and turns back into a PersistentMap
 * through build().
 */
package app.persistent;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;

public interface PersistentMap extends Map, KMappedMarker {
    Builder builder();

    public interface Builder extends Map, KMutableMap {
        PersistentMap build();
    }
}
