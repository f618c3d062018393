/*
 * Sorts migrations in ascending order of their integer version number alone.
 */
package app.migration

interface Migration : Comparable<Migration> {

    /**
     * Version of migration
     */
    val version: Int

    /**
     * Migrate
     */
    fun migrate()

    override fun compareTo(other: Migration): Int = version.compareTo(other.version)
}
