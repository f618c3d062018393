/*
 * Supplies PartnerProperty's kotlinx serializer by delegating to that class's companion on each
 * call.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class PartnerPropertyCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return PartnerProperty.Companion.serializer();
    }
}
