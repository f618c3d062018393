package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import sid.sdk.ui.models.root.ELKData

/**
 * Функция изменения состояния экрана
 * @param isElkError Флаг на наличие ошибки
 * @param viewModel ViewModel для изменения состояния экрана при ошибке
 * @param node Нода, на которую будет падать элк
 */
suspend inline fun updateElkState(isElkError: Boolean, viewModel: ElkViewModel, node: ELKData, partnerProperty: MutableState<PartnerProperty2>)
{
	// Waits 300 ms before the error state is checked.
	delay(300)
	when
	{
		// With no error, neither branch runs and no intent is sent.
		isElkError && partnerProperty.value.elkError -> {
			viewModel.onIntent(ShowErrorState(node))
		}
		isElkError && !partnerProperty.value.elkError -> {
			viewModel.onIntent(HideScreenState(node))
		}
	}
}
