package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared LogUidAuth serializer.
 */
public final class LogUidAuthCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return LogUidAuthSerializer.INSTANCE;
    }
}
