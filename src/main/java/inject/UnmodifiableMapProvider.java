/*
 * Provider of a fixed map of key-to-provider entries. get() returns the stored unmodifiable map
 * itself, so callers receive the providers and not the values they produce. Building mirrors
 * MapProvider, with putProvider adapting javax.inject providers.
 */
package inject;

import java.util.Map;

import javax.inject.Provider;

public final class UnmodifiableMapProvider extends MapProviderBase {
  private UnmodifiableMapProvider(Map map) {
    super(map);
  }

  public static UnmodifiableMapProviderBuilder builder(int size) {
    return new UnmodifiableMapProviderBuilder(size);
  }

  @Override
  public Map get() {
    // Returns the same view on every call and never invokes any value provider.
    return this.getMap();
  }

  public static final class UnmodifiableMapProviderBuilder extends MapProviderBuilderBase {
    private UnmodifiableMapProviderBuilder(int size) {
      super(size);
    }

    public UnmodifiableMapProvider build() {
      return new UnmodifiableMapProvider(map);
    }

    public UnmodifiableMapProviderBuilder putInjectProvider(
        Object key, InjectProvider providerOfValue) {
      super.put(key, providerOfValue);
      return this;
    }

    public UnmodifiableMapProviderBuilder putProvider(Object key, Provider javaxProviderOfValue) {
      return putInjectProvider(key, ProviderAdapters.fromJavaProvider(javaxProviderOfValue));
    }
  }
}
