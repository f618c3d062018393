/*
 * An abstract Room database that exposes four DAO getters, whose bodies Room generates; the
 * companion object is declared but empty.
 */
package platform.mobile.clickstream.db.processor

import androidx.room.RoomDatabase
import dao.FirstDao
import dao.FourthDao
import dao.SecondDao
import dao.ThirdDao

internal abstract class ClickstreamAnalyticsDB : RoomDatabase() {

    abstract fun getFirstDao(): FirstDao

    abstract fun getSecondDao(): SecondDao

    abstract fun getThirdDao(): ThirdDao

    abstract fun getFourthDao(): FourthDao

    companion object Object
}
