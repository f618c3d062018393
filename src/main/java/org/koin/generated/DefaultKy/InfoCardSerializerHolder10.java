package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Holder returning one shared serializer instance.
 */
public final class InfoCardSerializerHolder10 {
    @NotNull
    public final qq.e_2 serializer() {
        return BubbleSerializer.INSTANCE;
    }
}
