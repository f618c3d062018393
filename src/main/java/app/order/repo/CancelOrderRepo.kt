/*
 * Order cancellation data whose fields all default to empty values, so an instance can be built
 * from only the known fields.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CancelOrderRepo(
    val orderId: String = "",
    val clientId: String = "",
    val withReason: Boolean = false,
    val mark: Int = 0,
    val reasons: List<ReasonsRepo> = emptyList(),
    val comment: String = "",
    val serviceComment: String = "",
): RepoModel
