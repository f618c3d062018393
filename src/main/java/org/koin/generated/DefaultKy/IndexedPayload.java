package org.koin.generated.DefaultKy;

public final class IndexedPayload extends ElkLoadResult {
	public final int index;
	public final Object payload;

	public IndexedPayload(int index, Object payload) {
		// The same index goes both to the base class and to this field, which getCode returns.
		super(index);
		this.index = index;
		this.payload = payload;
	}

	@Override
	public final int getCode() {
		return this.index;
	}
}
