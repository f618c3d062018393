/*
 * Supplies PopupErrorEvent's kotlinx serializer, fetched from that class's companion on each call.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class EventCompanion {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return PopupErrorEvent.Companion.serializer();
    }
}
