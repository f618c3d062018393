/*
 * Adds the text column bundle_offers to offer, with a default that fills existing rows.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration9To10: Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `offer` ADD COLUMN `bundle_offers` TEXT DEFAULT ''")
    }
}
