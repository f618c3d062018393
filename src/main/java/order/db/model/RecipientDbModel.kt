package order.db.model

import db.DbModel

data class RecipientDbModel(
    val recipientName: String = "",
    val recipientPhone: String = ""
) : DbModel {
    /**
     * One non-blank field is enough.
     */
    val isNotEmpty: Boolean
        get() = recipientName.isNotBlank() || recipientPhone.isNotBlank()
}
