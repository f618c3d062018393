/*
 * Exposes the shared no-op action, function, callback and lambda singletons as static fields. Each
 * field is set once at class initialization.
 */
package org.koin.generated.DefaultKy;

public abstract class NoOpHolder {
   public static final EmptyUnitAction emptyUnitAction = EmptyUnitAction.instance;
   public static final NoOpFunction noOpFunction = NoOpFunction.INSTANCE;
   public static final NoOpCallback noOpCallback = NoOpCallback.INSTANCE;
   public static final NoOpLambda noOpLambda = NoOpLambda.INSTANCE;

   static {
      int marker = PluginMarker.value;
      new NoOpSuspendLambda(null);
   }
}
