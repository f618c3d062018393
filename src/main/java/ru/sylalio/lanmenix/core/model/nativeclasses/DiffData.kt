/*
 * Holds an old and a new value of the same type.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

data class DiffData<T>(
    val oldData: T,
    val newData: T
)
