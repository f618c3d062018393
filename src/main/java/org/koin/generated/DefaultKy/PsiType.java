/*
 * Singleton PSI type built by passing one fixed string and a zero to PsiTypeBase. Equality depends
 * on type alone, the hash code is constant, and it prints as "PSI".
 */
package org.koin.generated.DefaultKy;

public final class PsiType extends PsiTypeBase {
	public static final PsiType INSTANCE = new PsiType();

	public PsiType() {
		super("6148523063484d364c7939705a43317763326b7563324a6c63693579645339766157526a", 0);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof PsiType)
			return true;
		else
			return false;
	}

	@Override
	public final int hashCode() {
		return 2016134043;
	}

	@Override
	public final String toString() {
		return "PSI";
	}
}
