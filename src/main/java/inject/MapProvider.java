/*
 * Provider of a map whose values come from per-key providers. The builder collects key-to-provider
 * entries in insertion order, and build() freezes them. Each get() calls every value provider
 * again and returns a new unmodifiable map of the results. putProvider wraps a javax.inject
 * Provider before storing it.
 */
package inject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class MapProvider extends MapProviderBase {
  private static final InjectProvider EMPTY_PROVIDER = InstanceProvider.of(Collections.EMPTY_MAP);

  private MapProvider(Map map) {
    super(map);
  }

  public static MapProviderBuilder builder(int size) {
    return new MapProviderBuilder(size);
  }

  @Override
  public Map get() {
    // Sized from the entry count and linked, so the results keep the builder's insertion order.
    Map result = MapBuilders.linkedHashMapWithSize(getMap().size());
    for (Map.Entry entry : (Set<Map.Entry>) getMap().entrySet()) {
      result.put(entry.getKey(), ((InjectProvider) entry.getValue()).get());
    }

    return Collections.unmodifiableMap(result);
  }

  public static final class MapProviderBuilder extends MapProviderBuilderBase {
    private MapProviderBuilder(int size) {
      super(size);
    }

    public MapProvider build() {
      return new MapProvider(map);
    }

    public MapProviderBuilder putInjectProvider(Object key, InjectProvider providerOfValue) {
      super.put(key, providerOfValue);
      return this;
    }

    public MapProviderBuilder putProvider(Object key, Provider javaxProviderOfValue) {
      return putInjectProvider(key, ProviderAdapters.fromJavaProvider(javaxProviderOfValue));
    }
  }
}
