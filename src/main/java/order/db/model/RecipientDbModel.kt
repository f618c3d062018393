/*
 * Holds a recipient's name and phone. isNotEmpty is true when at least one of them has
 * non-whitespace text.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel

data class RecipientDbModel(
    val recipientName: String = "",
    val recipientPhone: String = ""
) : DbModel {
    val isNotEmpty: Boolean
        get() = recipientName.isNotBlank() || recipientPhone.isNotBlank()
}
