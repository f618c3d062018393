/*
 * Returns the single AuthModelSerializer instance as the kotlinx serializer, the same object on
 * every call.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class AuthModelCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return AuthModelSerializer.INSTANCE;
    }
}
