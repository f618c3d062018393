package ru.alneria.sdk

/** The id of a building level. */
data class LevelId(val value: Long)
