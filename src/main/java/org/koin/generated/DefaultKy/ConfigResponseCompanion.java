/*
 * Supplies the kotlinx serializer for ConfigResponse2 by calling its companion's serializer on
 * each request.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class ConfigResponseCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ConfigResponse2.Companion.serializer();
    }
}
