/*
 * Returns the shared TypeUnknownSerializerImpl instance as this type's kotlinx serializer.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class TypeUnknownSerializer {
	@NotNull
	public final kotlinx.serialization.KSerializer serializer() {
		return TypeUnknownSerializerImpl.INSTANCE;
	}
}
