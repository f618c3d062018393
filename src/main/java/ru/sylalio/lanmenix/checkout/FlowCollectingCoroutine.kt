package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow
import app.order.repo.ProceedOrderRepo

/**
 * Корутина для коллекта обновлений результата заказа.
 */
suspend fun FlowCollectingCoroutine(
    proceedOrderResult: Flow<ProceedOrderRepo>,
    checkoutFragment: CheckoutOrderFragment
) =
    proceedOrderResult.collect(
        StateCollector(checkoutFragment)
    )
