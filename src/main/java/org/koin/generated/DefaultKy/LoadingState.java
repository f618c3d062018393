/*
 * Singleton loading state printed as "Loading". Any LoadingState equals any other, and all of them
 * share one constant hash code, so equality depends on type alone.
 */
package org.koin.generated.DefaultKy;

public final class LoadingState extends LoadingStateBase {
	public static final LoadingState INSTANCE = new LoadingState();

	public LoadingState() {
		super(0);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof LoadingState)
			return true;
		else
			return false;
	}

	@Override
	public final int hashCode() {
		return 1014610055;
	}

	@Override
	public final String toString() {
		return "Loading";
	}
}
