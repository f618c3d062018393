package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared Stand serializer.
 */
public final class StandCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return StandSerializer.INSTANCE;
    }
}
