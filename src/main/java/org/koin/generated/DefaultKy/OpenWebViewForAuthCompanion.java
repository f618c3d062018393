/*
 * Delegates to OpenWebViewForAuth's own companion, so both paths return the same serializer.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class OpenWebViewForAuthCompanion {
   @NotNull
   public final kotlinx.serialization.KSerializer serializer() {
      return OpenWebViewForAuth.Companion.serializer();
   }
}
