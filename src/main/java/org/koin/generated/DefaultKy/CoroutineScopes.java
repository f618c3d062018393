/*
 * Holds its coroutine scopes and exception handler as lazies, so nothing is built until first
 * read, and each lazy caches its first value. Each factory except the lifecycle one receives this
 * instance.
 */
package org.koin.generated.DefaultKy;

public final class CoroutineScopes implements CoroutineScopes2 {
   public final kotlin.Lazy<kotlinx.coroutines.CoroutineExceptionHandler> exceptionHandler;
   public final kotlin.Lazy ioScopeLazy;
   public final kotlin.Lazy mainScopeLazy;
   public final kotlin.Lazy lifecycleScopeLazy;

   public CoroutineScopes() {
      // The serial-context lazy is created but not stored, so its value is never read here.
      exceptionHandler = kotlin.LazyKt.lazy(new ApplicationScopeInit(this));
      // Kotlin's lazy(initializer) uses synchronized mode, so concurrent first reads still build
      // one IO scope.
      ioScopeLazy = kotlin.LazyKt.lazy(new ScopeFactory(this));
      mainScopeLazy = kotlin.LazyKt.lazy(new DispatcherContextFactory(this));
      kotlin.LazyKt.lazy(new SerialContextFactory(this));
      lifecycleScopeLazy = kotlin.LazyKt.lazy(DefaultScopeProvider.INSTANCE);
   }

   public final kotlinx.coroutines.CoroutineScope getMainScope() {
      // Repeated calls return the same cached scope, and the cast fails if the factory yields
      // something that is not a scope.
      return (kotlinx.coroutines.CoroutineScope) this.mainScopeLazy.getValue();
   }

   public final kotlinx.coroutines.CoroutineScope getIoScope() {
      return (kotlinx.coroutines.CoroutineScope) this.ioScopeLazy.getValue();
   }
}
