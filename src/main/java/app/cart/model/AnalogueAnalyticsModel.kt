/*
 * Holds an id and a timestamp, which defaults to the moment of construction, as a RepoModel whose
 * equality and hash both depend on these two fields.
 */
package app.cart.model

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

class AnalogueAnalyticsModel(val id: Int, val timestamp: Date = Date()) : RepoModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means that a subclass instance never equals a base instance,
        // even when id and timestamp match.
        if (javaClass != other?.javaClass) return false

        other as AnalogueAnalyticsModel

        if (id != other.id) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalogueAnalyticsRepo(id=$id, timestamp=$timestamp)"
    }
}
