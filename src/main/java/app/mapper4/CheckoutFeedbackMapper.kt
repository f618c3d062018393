package app.mapper4

import app.order.repo.CheckoutFeedback
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.order.dto.feedback.CheckoutFeedbackApi

/** The user's feedback on a checkout as the request body sends it; reasons go by id. */
class CheckoutFeedbackMapper : RepoNetworkMapper<CheckoutFeedback, CheckoutFeedbackApi> {
    override fun mapDto(data: CheckoutFeedback) = CheckoutFeedbackApi(
        orderId = data.orderId,
        clientId = data.clientId,
        reasons = data.reasons.map { it.id },
        comment = data.comment,
        mark = data.mark,
        needForClient = data.needForClient,
    )
}
