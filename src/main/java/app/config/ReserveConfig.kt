/*
 * Holds a string map of config values and a timestamp, serialized through ReserveConfigSerializer.
 * The timestamp stays at epoch zero until it is set.
 */
package app.config

import app.reserve.ReserveConfigSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable(with = ReserveConfigSerializer::class)
class ReserveConfig() {

    var values: Map<String, String> = HashMap()

    var timestamp: Date = Date(0)

    fun getValue(key: String): String? = values[key]
}
