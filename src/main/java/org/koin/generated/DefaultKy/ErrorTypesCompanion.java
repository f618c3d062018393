package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

import sid.sdk.global.models.SIDErrorTypes;

/**
 * Companion whose serializer comes from a cached delegate on SIDErrorTypes.
 */
public final class ErrorTypesCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return (qq.e_2) SIDErrorTypes.$cachedSerializer$delegate.getValue();
    }
}
