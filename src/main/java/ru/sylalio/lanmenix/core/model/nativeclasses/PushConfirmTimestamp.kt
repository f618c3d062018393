/*
 * Mutable serializable pair of a confirmation time and success flag, defaulting to epoch zero and
 * false.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Date has no built-in serializer, so the format's serializers module must supply one for the
 * contextual field.
 */
@Serializable
data class PushConfirmTimestamp(
    @Contextual
    var timestamp: Date = Date(0),
    var isSuccessful: Boolean = false,
)
