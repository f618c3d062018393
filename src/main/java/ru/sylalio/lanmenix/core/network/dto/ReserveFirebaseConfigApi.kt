/*
 * Network model that holds string config fields plus a timestamp; ReserveFirebaseConfigSerializer
 * handles its encoding and decoding instead of a generated serializer.
 */
package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import java.util.HashMap
import kotlinx.serialization.Serializable
import app.serialization.ReserveFirebaseConfigSerializer
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable(with = ReserveFirebaseConfigSerializer::class)
data class ReserveFirebaseConfigApi(
    var reserveFirebaseConfigFields: MutableMap<String, String> = HashMap(),
    var timestamp: Date = Date(0)
): NetworkModel {
    fun any(): Map<String, String> {
        return reserveFirebaseConfigFields
    }

    /**
     * Operator form allows config["key"] = value, which adds an entry or overwrites an existing
     * one.
     */
    operator fun set(name: String, value: String) {
        this.reserveFirebaseConfigFields[name] = value
    }
}
