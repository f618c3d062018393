/*
 * Delegates to the SIDPreferences companion's serializer() instead of holding a serializer
 * reference itself.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class InfoCardSerializerHolder5 {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return sid.sdk.global.models.SIDPreferences.Companion.serializer();
    }
}
