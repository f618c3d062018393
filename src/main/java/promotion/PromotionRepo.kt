package promotion

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One v4 promotion (PromotionNetworkRepoMapper builds it from PromotionApi); id is the promotion code. */
data class PromotionRepo(
    val id: String = "",
    val title: String = "",
    val titleShort: String = "",
    val isActive: Boolean = false,
    val dateStart: String = "",
    val dateEnd: String = "",
    val sort: Int = 0,
    val description: String = "",
    val picture: String = "",
    val showActivityPeriod: Boolean = false,
) : RepoModel
