package bz0

/** What the VMT offers' list source asks of its locator: load its offers again. */
interface ServiceLocator2 {
    fun reload()
}
