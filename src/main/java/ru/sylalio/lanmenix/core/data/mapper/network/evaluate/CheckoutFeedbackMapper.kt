package ru.sylalio.lanmenix.core.data.mapper.network.evaluate

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import app.order.repo.CheckoutFeedback
import ru.sylalio.lanmenix.core.network.dto.order.feedback.CheckoutFeedbackApi

class CheckoutFeedbackMapper : RepoNetworkMapper<CheckoutFeedback, CheckoutFeedbackApi> {
    override fun mapDto(data: CheckoutFeedback): CheckoutFeedbackApi {
        // Arguments are positional, so their order must match the CheckoutFeedbackApi constructor.
        // Reasons go as their ids. The flag after mark is derived: true exactly when at least one
        // reason was chosen.
        return CheckoutFeedbackApi(
            data.orderId,
            data.clientId,
            data.reasons.map { it.id },
            data.comment,
            data.mark,
            data.reasons.isNotEmpty(),
            data.needForClient,
        )
    }
}
