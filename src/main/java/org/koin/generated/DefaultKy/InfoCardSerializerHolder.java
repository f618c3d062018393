package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Holder whose only job is to hand out one shared serializer instance.
 */
public final class InfoCardSerializerHolder {
    @NotNull
    public final qq.e_2 serializer() {
        return LegalResolutionSerializer.INSTANCE;
    }
}
