/*
 * Dagger factory producing a default LazyValue. get pulls a Context and a ScanConfig from its two
 * providers on every call and passes them to DefaultSourceFactory.createDefault, so each call
 * yields a new value.
 */
package app.signal;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultSourceProvider implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;

    public DefaultSourceProvider(Provider contextProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static DefaultSourceProvider create(Provider contextProvider, Provider configProvider) {
        return new DefaultSourceProvider(contextProvider, configProvider);
    }

    public static LazyValue provideDefault(Context context, ScanConfig scanConfig) {
        // checkNotNull throws a NullPointerException with this message if the factory ever returns
        // null.
        return Preconditions.checkNotNull(DefaultSourceFactory.createDefault(context, scanConfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LazyValue get() {
        return provideDefault((Context) this.contextProvider.get(), (ScanConfig) this.configProvider.get());
    }
}
