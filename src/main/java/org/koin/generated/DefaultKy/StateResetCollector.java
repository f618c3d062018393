package org.koin.generated.DefaultKy;

import kotlin.Unit;

/**
 * Resets the view model's shown and loaded flags whenever an integer arrives; the value itself is
 * ignored.
 */
public final class StateResetCollector implements dq.FlowCollector {
   public final ElkViewModel owner;

   public StateResetCollector(ElkViewModel owner) {
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, um.Continuation continuation) {
      ((Number) value).intValue();
      ElkViewModel owner = this.owner;
      owner.hasShown = false;
      owner.hasLoaded = false;
      return Unit.INSTANCE;
   }
}
