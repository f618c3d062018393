/*
 * File response variant that carries a progress float. Equality uses Float.compare, so NaN equals
 * NaN and 0.0 differs from -0.0, which matches Float.hashCode.
 */
package org.koin.generated.DefaultKy;

public final class LoadFileProcess extends FileResponse {
	public final float progress;

	public LoadFileProcess(float progress) {
		super();
		this.progress = progress;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LoadFileProcess)) {
			return false;
		}
		return Float.compare(this.progress, ((LoadFileProcess) obj).progress) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(this.progress);
	}

	@Override
	public final String toString() {
		return "LoadFileProcess(progress=" + this.progress + ")";
	}
}
