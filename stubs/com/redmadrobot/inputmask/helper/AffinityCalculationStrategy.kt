// Stand-in for the input-mask library's AffinityCalculationStrategy (com.redmadrobot:input-mask-android, not served here).
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy { WHOLE_STRING, PREFIX, CAPACITY, EXTRACTED_VALUE_CAPACITY }
