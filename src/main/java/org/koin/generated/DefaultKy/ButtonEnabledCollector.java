/*
 * Collects a flow of flags for a SIDButton: each true value runs the button's drawableCallback,
 * and false values do nothing.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;

import sid.sdk.auth.view.SIDButton;

public final class ButtonEnabledCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
   public final SIDButton button;

   public ButtonEnabledCollector(SIDButton button) {
      this.button = button;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> continuation) {
      // The unchecked cast throws on a non-Boolean value, and a null value fails when unboxed.
      if ((Boolean) value) {
         this.button.drawableCallback.invoke();
      }

      return Unit.INSTANCE;
   }
}
