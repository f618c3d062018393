/*
 * On every emission, clears the owning ElkViewModel's hasShown and hasLoaded flags, whatever
 * number was emitted.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;

public final class StateResetCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
   public final ElkViewModel owner;

   public StateResetCollector(ElkViewModel owner) {
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> continuation) {
      ((Number) value).intValue();
      // By this point the cast has already thrown for a non-numeric or null value, so the flags
      // change only when a number arrives.
      ElkViewModel owner = this.owner;
      owner.hasShown = false;
      owner.hasLoaded = false;
      return Unit.INSTANCE;
   }
}
