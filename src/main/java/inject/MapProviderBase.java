/*
 * Shared base for the map providers: it keeps the key-to-provider map behind an unmodifiable view,
 * and its builder collects entries into a linked map sized up front, rejecting null keys and null
 * providers.
 */
package inject;


import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class MapProviderBase implements Factory {

  private final Map map;

  MapProviderBase(Map map) {
    this.map = Collections.unmodifiableMap(map);
  }

  final Map getMap() {
    return map;
  }

  public static abstract class MapProviderBuilderBase {
    final LinkedHashMap map;

    MapProviderBuilderBase(int size) {
      this.map = MapBuilders.linkedHashMapWithSize(size);
    }

    MapProviderBuilderBase put(Object key, InjectProvider value) {
      // A repeated key replaces the earlier provider but keeps its original position, as
      // LinkedHashMap does.
      map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(value, "provider"));
      return this;
    }
  }
}
