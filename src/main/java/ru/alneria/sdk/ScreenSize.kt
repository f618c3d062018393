package ru.alneria.sdk

/** Size of a map surface in physical pixels. */
data class ScreenSize(val width: Int = 0, val height: Int = 0)
