package ru.alneria.sdk.geometry

/** Height above the ground, in meters. */
data class Elevation(val value: Float)
