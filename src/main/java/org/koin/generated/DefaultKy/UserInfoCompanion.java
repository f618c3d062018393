package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

/**
 * Companion whose only job is to hand out the shared serializer instance for UserInfo.
 */
public final class UserInfoCompanion {
    @NotNull
    public final qq.e_2 serializer() {
        return UserInfoSerializer.INSTANCE;
    }
}
