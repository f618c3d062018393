/*
 * Upgrades schema 2 to 3 by adding the integer totalBonusSpasibo column to offer, set to 0 on
 * existing rows.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class OfferMigration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `totalBonusSpasibo` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
