/*
 * Holds a V1 analytics event as a name plus a params map, compared and hashed by those two values
 * alone.
 */
package analytics3

/**
 * Класс cобытий в V1 аналитике
 * */
class AnalyticsV1Event(val name: String, val params: Map<*,*>) {

    /**
     * Mutable and outside equals and hashCode, so changing it never alters an event's equality or
     * hash.
     */
    var sent: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsV1Event) return false

        if (name != other.name) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsV1Event(name=$name, params=$params)"
    }

}
