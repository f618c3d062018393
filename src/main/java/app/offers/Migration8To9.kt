/*
 * Room migration from version 8 to 9 that adds the offer_notification table, keyed by ean. IF NOT
 * EXISTS lets each statement run again without error.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration8To9: Migration(8, 9) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `offer_notification` (`ean` TEXT NOT NULL, PRIMARY KEY(`ean`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offer_notification_ean` ON `offer_notification` (`ean`)")
    }
}
