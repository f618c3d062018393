package ru.alneria.sdk

/** The id of a directory object. */
data class DgisObjectId(val value: Long)
