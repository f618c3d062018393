package app.user.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every field has a default, so absent JSON keys become zeros or empty sections; isComplete() then
 * tells such a partial response from a full one.
 */
@Serializable
data class BranoNexReferralInfo(
    val bonusSum: Int = 0,
    val promoSum: Int = 0,
    val minOrderSum: Int = 0,
    val sectionPersonalPromo: BranoNexReferralInfoItem = BranoNexReferralInfoItem(),
    val sectionSolreDor: BranoNexReferralInfoItem = BranoNexReferralInfoItem(),
    val promoTermsSteps: List<BranoNexReferralInfoItem> = listOf(),
) : RepoModel {
    /**
     * Функция показывает, подгрузили ли с сервера всю необходимую информацию:
     * обе секции заполнены и список шагов не пуст.
     * */
    fun isComplete(): Boolean {
        return sectionPersonalPromo.isFilled() &&
                sectionSolreDor.isFilled() &&
                promoTermsSteps.isNotEmpty()
    }
}
