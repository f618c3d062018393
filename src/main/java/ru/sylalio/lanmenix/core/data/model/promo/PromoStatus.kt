/*
 * Names the three states a promo can have relative to a date.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import ru.sylalio.lanmenix.core.data.model.RepoModel

enum class PromoStatus : RepoModel {
    AVAILABLE,
    FUTURE,
    EXPIRED
}
