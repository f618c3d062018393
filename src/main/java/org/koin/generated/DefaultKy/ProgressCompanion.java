/*
 * Returns the single ProgressSerializer instance as the kotlinx serializer, the same object on
 * every call.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class ProgressCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ProgressSerializer.INSTANCE;
    }
}
