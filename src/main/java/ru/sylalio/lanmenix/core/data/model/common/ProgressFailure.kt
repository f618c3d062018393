/*
 * Failed progress result with an optional exception, typed as ProgressResultData<Nothing>.
 */
package ru.sylalio.lanmenix.core.data.model.common

class ProgressFailure(val exception: Exception? = null) : ProgressResultData<Nothing>()
