package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared PartnerProperty serializer.
 */
public final class PartnerPropertyCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return PartnerPropertySerializer.INSTANCE;
    }
}
