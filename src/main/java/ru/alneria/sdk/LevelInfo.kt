package ru.alneria.sdk

/**
 * Information about a level.
 * @property id ID of a level.
 * @property name Name of a level.
 */
public data class LevelInfo(
    val id: LevelId,
    val name: String
) {
    /**
     * Empty companion object so extension functions can be declared on it.
     */
    public companion object {}
}
