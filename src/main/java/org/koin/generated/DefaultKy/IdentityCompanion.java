package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared Identity serializer.
 */
public final class IdentityCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return IdentitySerializer.INSTANCE;
    }
}
