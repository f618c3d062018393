/*
 * Carries a session's cart contents as a read-only list of SKU strings.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SessionRepo(

    val cartSku: List<String>

) : RepoModel
