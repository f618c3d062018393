/*
 * Returns the shared ElkLocatorSerializerImpl instance as this type's kotlinx serializer.
 */
package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class ElkLocatorSerializerHolder {
	@NotNull
	public final kotlinx.serialization.KSerializer serializer() {
		return ElkLocatorSerializerImpl.INSTANCE;
	}
}
