/*
 * Completed progress result that holds the produced value of type T.
 */
package ru.sylalio.lanmenix.core.data.model.common

class ProgressSuccess<T>(val value: T) : ProgressResultData<T>()
