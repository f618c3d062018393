/*
 * Successful ResultData state holding the produced value of type T.
 */
package ru.sylalio.lanmenix.core.data.model.common

class Success<T>(val value: T) : ResultData<T>()
