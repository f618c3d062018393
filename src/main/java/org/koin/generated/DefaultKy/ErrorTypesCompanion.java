/*
 * Supplies the kotlinx serializer for SIDErrorTypes by delegating to its companion's serializer on
 * every call.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

import sid.sdk.global.models.SIDErrorTypes;

public final class ErrorTypesCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return SIDErrorTypes.Companion.serializer();
    }
}
