package app.installment.tabs

import designsystem.installment.PaymentPointUiModel
import app.order.repo.PaymentTabTitle
import designsystem.installment.PaymentUiModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

fun List<InstallmentTabRepo>.toTabs(selectedTabId: String): List<PaymentUiModel> {
    return map { tab ->
        val allPointsCount = tab.bubblesCount.coerceAtLeast(2)
        PaymentUiModel(
            id = tab.id,
            title = PaymentTabTitle(tab.name, tab.name, null),
            paymentPoints = (1..allPointsCount).map { point->
                PaymentPointUiModel(
                    number = point,
                    amount = "",
                    isCurrent = point==1
                )
            },
            isSelected = selectedTabId == tab.id
        )
    }
}
