/*
 * Builds StringKey qualifiers from names; both functions behave identically.
 */
package app.keys

object KeyFactory {

    fun create(name: String): StringKey {
        return StringKey(name)
    }

    fun fromName(name: String): StringKey {
        return StringKey(name)
    }
}
