package app.order.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** An order placed from the cart: its id and status, the payment page and the pay-service invoice data. */
data class OrderInfo(
    val id: Int,
    val status: String,
    val paymentUrl: String,
    val sberProps: SberProps,
) : RepoModel
