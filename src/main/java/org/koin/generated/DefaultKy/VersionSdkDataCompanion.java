package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared VersionSdkData serializer.
 */
public final class VersionSdkDataCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return VersionSdkDataSerializer.INSTANCE;
    }
}
