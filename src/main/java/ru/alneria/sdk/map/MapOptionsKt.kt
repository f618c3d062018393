/*
 * Maps an integer TypedArray attribute to the enum constant at that ordinal, and returns the
 * default when the attribute is absent or negative.
 */
@file:JvmName("MapOptionsKt")

package ru.alneria.sdk.map

import android.content.res.TypedArray

internal inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, defaultValue: T): T {
    val enumIndex = getInt(index, -1)
    return if (enumIndex < 0) defaultValue else enumValues<T>()[enumIndex]
}
