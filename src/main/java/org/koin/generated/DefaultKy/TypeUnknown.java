/*
 * Singleton shimmer state with key "type_unknown", printed as "InfoCardLongTypeUnknown". Any
 * TypeUnknown equals any other, and the hash code is a constant.
 */
package org.koin.generated.DefaultKy;

public final class TypeUnknown extends ShimmerState {
	public static final TypeUnknown INSTANCE = new TypeUnknown();

	public TypeUnknown() {
		super("type_unknown", 0);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof TypeUnknown)
			return true;
		else
			return false;
	}

	@Override
	public final int hashCode() {
		return -2036584024;
	}

	@Override
	public final String toString() {
		return "InfoCardLongTypeUnknown";
	}
}
