package ru.sylalio.lanmenix.main

import androidx.compose.runtime.MutableState
import app.cart3.CartViewModel
import main.screen.MainScreen
import app.mainservices.MainServicesViewModel
import cartcontract.Action as RouterEvent
import ui.ComposableType

/**
 * Запуск работы экрана
 * @param screen контейнер с моделями экрана
 * @param cartScreenModel модель представления корзины
 * @param composable обертка над composable для отображения экрана
 */
suspend fun MainScreenStartup(
    screen: MainScreen,
    cartScreenModel: CartViewModel,
    composable: ComposableType,
    shouldUpdateUiState: MutableState<Boolean>,
) {
    // Загрузка статуса заказов
    screen.mainServicesScreenModel.dispatch(MainServicesViewModel.Action.UpdateOrdersInfo)
    // Runs before the daily list update, since previousPair and lastPair are read from the cart
    // model right after this event.
    cartScreenModel.onAction(RouterEvent.AddPair("main" to ""))
    screen.dailyProductListScreenModel.updatePage(
        previousPage = cartScreenModel.getPreviousPair(),
        lastPage = cartScreenModel.getLastPair(),
    )
    // Specials stay in loading until the UI state subscription pushes their items.
    screen.mainSpecialListScreenModel.setLoading(true)
    composable.setVisibility(ComposableType.Visibility.Shown)
    // Cleared last, after the screen is shown, so the flag only drops once startup has run in
    // full.
    shouldUpdateUiState.setFlagStateValue(false)
}
