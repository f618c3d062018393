package ru.alneria.sdk

/**
 * Интервал времени в пределах недели
 */
data class WeekTimeInterval(
    /**
     * Время начала
     */
    val startTime: WeekTime,
    
    /**
     * Время конца
     */
    val finishTime: WeekTime
) {
    /**
     * Empty companion lets extension functions be attached to the type itself.
     */
    companion object {}
}
