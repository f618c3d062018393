/*
 * Sealed parcelable restriction type whose single case is a singleton object.
 */
package ru.sylalio.lanmenix.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DeliveryRestriction: Parcelable {
    @Parcelize
    object UserHasErMoRecipe : DeliveryRestriction()
}
