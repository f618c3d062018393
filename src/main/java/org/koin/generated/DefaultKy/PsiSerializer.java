package org.koin.generated.DefaultKy;

import org.jetbrains.annotations.NotNull;

public final class PsiSerializer {
	@NotNull
	public final kotlinx.serialization.KSerializer serializer() {
		// Always returns ELKRoot's serializer, not a serializer specific to this type.
		return ELKRoot.Companion.serializer();
	}
}
