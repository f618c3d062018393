/*
 * Repository model holding four promo legal-info strings: info text, composite text, phone part
 * and URL.
 */
package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PromoLegalInfo(val info: String,
                          val compositeText: String,
                          val phonePart: String,
                          val url: String
) : RepoModel {
}
