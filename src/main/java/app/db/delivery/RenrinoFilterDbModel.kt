package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel

/** The analogue filters of an offer, stored in the renrino_list column. */
data class RenrinoFilterDbModel(
    val maps: List<MapDbModel> = emptyList(),
) : DbModel
