package ru.alneria.sdk

/**
 * Время в пределах недели
 */
data class WeekTime(
    /**
     * День недели
     */
    val weekDay: WeekDay,
    
    /**
     * Время
     */
    val time: DayTime
) {
    /**
     * Empty companion lets extension functions be attached to the type itself.
     */
    companion object
}
