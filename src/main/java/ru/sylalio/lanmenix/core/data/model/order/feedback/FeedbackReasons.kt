/*
 * Groups feedback reasons into four separate lists: positive and negative order reasons, courier
 * reasons and pharmacy reasons.
 */
package ru.sylalio.lanmenix.core.data.model.order.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class FeedbackReasons(
    val orderPositiveReasons: List<FeedbackReason>,
    val orderNegativeReasons: List<FeedbackReason>,
    val courierReasons: List<FeedbackReason>,
    val pharmacyReasons: List<FeedbackReason>,
) : RepoModel
