/*
 * Days of the week in order, so MONDAY has ordinal 0 and SUNDAY 6.
 */
package ru.alneria.sdk

enum class WeekDay { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
