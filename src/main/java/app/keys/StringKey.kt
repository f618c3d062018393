/*
 * Wraps a string as a Koin qualifier whose equality, hash code and text all come from that string
 * alone, so equal strings give equal keys.
 */
package app.keys

import org.koin.core.qualifier.Qualifier

class StringKey(override val value: String) : Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringKey) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
