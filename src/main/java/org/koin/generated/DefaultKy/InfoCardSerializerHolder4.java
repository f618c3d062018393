/*
 * Returns the shared LegalResolutionSerializer_3 singleton, so every call hands back the same
 * object.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class InfoCardSerializerHolder4 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return LegalResolutionSerializer_3.INSTANCE;
    }
}
