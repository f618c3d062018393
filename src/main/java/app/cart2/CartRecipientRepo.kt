/*
 * Recipient name and phone, empty strings by default until filled in.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartRecipientRepo(
    val name: String = "",
    val phone: String = "",
): RepoModel
