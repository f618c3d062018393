/*
 * Maps installment tabs from the repository to payment UI models, one per tab in the same order,
 * marking the tab whose id equals selectedTabId as selected.
 */
package app.installment.tabs

import designsystem.installment.PaymentPointUiModel
import designsystem.installment.PaymentTabTitle
import designsystem.installment.PaymentUiModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

fun List<InstallmentTabRepo>.toTabs(selectedTabId: String): List<PaymentUiModel> {
    return map { tab ->
        val allPointsCount = tab.bubblesCount.coerceAtLeast(2)
        // Each tab gets points numbered from 1, at least two of them, and only point 1 is marked
        // paid. For example, bubblesCount 0 or 1 gives points 1 and 2, and 4 gives 1 to 4.
        PaymentUiModel(
            id = tab.id,
            tabTitle = PaymentTabTitle(tab.name, tab.name, null),
            points = (1..allPointsCount).map { point->
                PaymentPointUiModel(
                    id = point,
                    date = "",
                    alreadyPaid = point==1
                )
            },
            selected = selectedTabId == tab.id
        )
    }
}
