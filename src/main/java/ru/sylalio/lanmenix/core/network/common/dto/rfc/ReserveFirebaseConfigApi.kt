/*
 * Keeps reserve config values in a mutable string map alongside a timestamp, serialized through a
 * custom serializer; set adds or replaces a single entry.
 */
package ru.sylalio.lanmenix.core.network.common.dto.rfc

import app.serialization.ReserveFirebaseConfigSerializer
import java.util.Date
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable(with = ReserveFirebaseConfigSerializer::class)
data class ReserveFirebaseConfigApi(
    var reserveFirebaseConfigFields: MutableMap<String, String> = HashMap(),
    var timestamp: Date = Date(0L)
) : NetworkModel {
    /**
     * Returns the map itself, not a copy.
     */
    fun any(): Map<String, String> = reserveFirebaseConfigFields

    operator fun set(name: String, value: String) {
        reserveFirebaseConfigFields[name] = value
    }
}
