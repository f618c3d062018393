/*
 * In-progress result carrying an Int progress value, typed as ProgressResultData<Nothing>.
 */
package ru.sylalio.lanmenix.core.data.model.common

class ProgressLoading(val progress: Int) : ProgressResultData<Nothing>()
