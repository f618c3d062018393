/*
 * Groups id, name and phone; email is optional and defaults to empty.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class UserOrderRepo(
    val id: String,
    val name: String,
    val phone: String,
    val email: String = ""
) : RepoModel
