/*
 * Carries the cart SKUs of the session that a recommendation request refers to.
 */
package ru.sylalio.lanmenix.core.data.model.recommendation

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SessionRepo(

    val cartSku: List<String>
)  : RepoModel
