/*
 * Buyer name and email; isValid is true only when both are non-empty.
 */
package app.cart2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartUserRepo(
    val name: String = "",
    val email: String = "",
): RepoModel {
    val isValid get() = name.isNotEmpty() && email.isNotEmpty()
}
