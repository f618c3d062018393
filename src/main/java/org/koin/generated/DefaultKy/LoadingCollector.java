package org.koin.generated.DefaultKy;

import kotlin.Unit;

public final class LoadingCollector implements dq.h_2 {
	public final LoadingSsoViewModel handler;

	public LoadingCollector(LoadingSsoViewModel viewModel) {
		this.handler = viewModel;
	}

	@Override
	public final Object emit(Object value, um.b_2 continuation) {
		LinkModel model = (LinkModel) value;
		Log.log("LOADING_SSO_VM", "collect", false, 12);
		// Null values are logged and then ignored without reaching the view model.
		if (model == null) {
			return Unit.INSTANCE;
		}
		this.handler.handleModel(model);
		return Unit.INSTANCE;
	}
}
