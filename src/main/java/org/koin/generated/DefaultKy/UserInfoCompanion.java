package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the single UserInfoSerializer instance as the kotlinx serializer, the same object on
 * every call.
 */
public final class UserInfoCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return UserInfoSerializer.INSTANCE;
    }
}
