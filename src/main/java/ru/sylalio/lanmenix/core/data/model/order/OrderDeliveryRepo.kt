/*
 * Holds optional delivery details; each field may be null, though address defaults to a
 * default-constructed SavedAddress rather than null.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.SavedAddress

data class OrderDeliveryRepo(
    val interval: OrderIntervalRepo? = null,
    val address: SavedAddress? = SavedAddress(),
    val needChange: Int? = null,
    val isContactless: Boolean? = null,
) : RepoModel
