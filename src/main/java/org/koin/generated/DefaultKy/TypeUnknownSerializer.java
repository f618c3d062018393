package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class TypeUnknownSerializer {
	@NotNull
	public final qq.e_2 serializer() {
		return TypeUnknownSerializerImpl.INSTANCE;
	}
}
