/*
 * Returns the shared BubbleSerializer singleton, so every call hands back the same object.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class InfoCardSerializerHolder10 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return BubbleSerializer.INSTANCE;
    }
}
