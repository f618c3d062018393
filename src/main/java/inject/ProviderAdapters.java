/*
 * Wraps a javax.inject Provider as an InjectProvider whose get() delegates to it; a null provider
 * fails at once.
 */
package inject;

import javax.inject.Provider;

public abstract class ProviderAdapters {
  public static InjectProvider fromJavaProvider(final Provider javaxProvider) {
    Preconditions.checkNotNullReceiver(javaxProvider);

    return new InjectProvider() {
      @Override
      public Object get() {
        return javaxProvider.get();
      }
    };
  }
}
