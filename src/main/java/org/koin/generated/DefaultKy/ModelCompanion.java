package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion giving access to this type's serializer.
 */
public final class ModelCompanion {
   @NotNull
   public final qq.KSerializer serializer() {
      return ModelSerializer.INSTANCE;
   }
}
