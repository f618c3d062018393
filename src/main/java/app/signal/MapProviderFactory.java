/*
 * Dagger factory that turns the map from its provider into an EventLogSink through
 * EventLogFactory.create, calling both on every get.
 */
package app.signal;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapProviderFactory implements Factory {
    private final Provider provider;

    public MapProviderFactory(Provider provider) {
        this.provider = provider;
    }

    public static MapProviderFactory create(Provider provider) {
        return new MapProviderFactory(provider);
    }

    public static EventLogSink provideMap(Map map) {
        // Throws a NullPointerException with this message if EventLogFactory.create returns null.
        return Preconditions.checkNotNull(EventLogFactory.create(map), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventLogSink get() {
        return provideMap((Map) this.provider.get());
    }
}
