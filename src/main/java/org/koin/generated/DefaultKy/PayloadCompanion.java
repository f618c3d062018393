/*
 * Returns the PayloadSerializer singleton, identical across calls, for the payload model.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class PayloadCompanion {
   @NotNull
   public final kotlinx.serialization.KSerializer serializer() {
      return PayloadSerializer.INSTANCE;
   }
}
