/*
 * Flow collector that casts each emitted value to LinkModel and logs it under the tag
 * "LOADING_SSO_VM". It then passes non-null models to the view model's handleModel; null values
 * are logged and otherwise ignored.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;

public final class LoadingCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
	public final LoadingSsoViewModel handler;

	public LoadingCollector(LoadingSsoViewModel viewModel) {
		this.handler = viewModel;
	}

	@Override
	public final Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> continuation) {
		LinkModel model = (LinkModel) value;
		DiLogger2.INSTANCE.log("LOADING_SSO_VM", "collect", null, 0);
		if (model == null) {
			return Unit.INSTANCE;
		}
		this.handler.handleModel(model);
		return Unit.INSTANCE;
	}
}
