package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared Progress serializer.
 */
public final class ProgressCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return ProgressSerializer.INSTANCE;
    }
}
