/*
 * Returns the typed StandName serializer by delegating to StandName's own companion, so the result
 * is a KSerializer of StandName.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

import sid.sdk.global.models.StandName;

public final class StandNameCompanion {
   @NotNull
   public final kotlinx.serialization.KSerializer<StandName> serializer() {
      return StandName.Companion.serializer();
   }
}
