/*
 * Failed ResultData state, optionally carrying the exception behind the failure.
 */
package ru.sylalio.lanmenix.core.data.model.common

class Failure(val exception: Exception? = null) : ResultData<Nothing>()
