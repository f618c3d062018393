package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the serializer for popup error events.
 */
public final class EventCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return PopupErrorEventSerializer.INSTANCE;
    }
}
