package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared ConfigResponse serializer.
 */
public final class ConfigResponseCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return ConfigResponseSerializer.INSTANCE;
    }
}
