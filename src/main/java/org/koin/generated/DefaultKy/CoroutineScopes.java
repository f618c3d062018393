package org.koin.generated.DefaultKy;

/**
 * Holds lazily created coroutine scopes; nothing is built until a getter first asks.
 */
public final class CoroutineScopes implements CoroutineScopes2 {
   public final pm.Lazy ioScopeLazy;
   public final pm.Lazy mainScopeLazy;
   public final pm.Lazy lifecycleScopeLazy;

   public CoroutineScopes() {
      // These lazies are created but not stored, so their values are never read here.
      pm.LazyKt.lazy(new ApplicationScopeInit(this));
      ioScopeLazy = pm.LazyKt.lazy(new ScopeFactory(this));
      mainScopeLazy = pm.LazyKt.lazy(new DispatcherContextFactory(this));
      pm.LazyKt.lazy(new SerialContextFactory(this));
      lifecycleScopeLazy = pm.LazyKt.lazy(DefaultScopeProvider.INSTANCE);
   }

   public final aq.CoroutineScope getMainScope() {
      return (aq.CoroutineScope) this.mainScopeLazy.getValue();
   }

   public final aq.CoroutineScope getIoScope() {
      return (aq.CoroutineScope) this.ioScopeLazy.getValue();
   }
}
