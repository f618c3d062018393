/*
 * Singleton ResultData state for pending work, carrying no value.
 */
package ru.sylalio.lanmenix.core.data.model.common

object Loading : ResultData<Nothing>()
