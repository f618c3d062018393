package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

import sid.sdk.global.models.StandName;

/**
 * Companion returning the serializer StandName caches lazily.
 */
public final class StandNameCompanion {
   @NotNull
   public final qq.KSerializer serializer() {
      return (qq.KSerializer) StandName.$cachedSerializer$delegate.getValue();
   }
}
