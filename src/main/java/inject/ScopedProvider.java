/*
 * Caches the first result of a wrapped provider, so every later get() returns that same object.
 * UNINITIALIZED marks the empty state because null is a result that can be cached. Both fields are
 * volatile for the unlocked read in get(). scoped() wraps at most once and returns an existing
 * ScopedProvider unchanged.
 */
package inject;

import javax.inject.Provider;

public final class ScopedProvider implements InjectProvider {
  private static final Object UNINITIALIZED = new Object();

  private volatile InjectProvider provider;
  private volatile Object value = UNINITIALIZED;

  private ScopedProvider(InjectProvider provider) {
    this.provider = provider;
  }

  public static InjectProvider scoped(InjectProvider provider) {
    Preconditions.checkNotNullReceiver(provider);
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider(provider);
  }

  public static Provider scopedFromJavaProvider(Provider provider) {
    return scoped(ProviderAdapters.fromJavaProvider(provider));
  }

  /**
   * Handles reentrant calls: if provider.get() calls this get() again on the same thread, the lock
   * lets the inner call through and it caches a value first. The outer call then throws unless it
   * produced the identical object.
   */
  private static Object checkReentrantResult(Object currentValue, Object newValue) {
    if (currentValue != UNINITIALIZED && currentValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + currentValue
              + " & "
              + newValue
              + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }

  @Override
  public Object get() {
    // Double-checked lazy initialization: the value is computed once and cached.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.get();
          value = checkReentrantResult(value, result);
          // The wrapped provider is released once a value is cached, because it is never called
          // again.
          provider = null;
        }
      }
    }

    return result;
  }
}
