package ru.sylalio.lanmenix.core.db.offer.models

import ru.sylalio.lanmenix.core.common.model.DbModel

/** An ean the user asked to be told about when it is back in stock (`offer_notification`). */
data class OfferNotificationDbModel(
    val ean: String,
) : DbModel
