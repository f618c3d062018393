package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion that returns the shared Popup serializer.
 */
public final class PopupCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return PopupSerializer.INSTANCE;
    }
}
