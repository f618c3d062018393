/*
 * Declares the Room database type whose single accessor returns the analogue analytics store.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics

import analytics5.AnalogueAnalyticsStore
import androidx.room.RoomDatabase

abstract class AnalogueAnalyticsDatabase : RoomDatabase() {
    abstract fun analogueAnalyticsDao(): AnalogueAnalyticsStore
}
