/*
 * Passes each flow emission, cast to ELKEvents, straight to the stored callback, then completes
 * without suspending.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sid.sdk.elk.utils.events.ELKEvents;

public final class EventCollector implements kotlinx.coroutines.flow.FlowCollector {
   public final Function1 callback;

   public EventCollector(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      // A value of any other type throws ClassCastException here, and the exception propagates out
      // of collection.
      ELKEvents events = (ELKEvents) value;
      this.callback.invoke(events);
      return Unit.INSTANCE;
   }
}
