/*
 * Immutable repository model that pairs a feedback reason's key with its title.
 */
package ru.sylalio.lanmenix.core.data.model.order.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class FeedbackReason(
    val key: String,
    val title: String,
) : RepoModel
