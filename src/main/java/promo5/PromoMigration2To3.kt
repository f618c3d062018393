/*
 * Room migration from schema version 2 to 3.
 */
package promo5

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class PromoMigration2To3 : Migration(2, 3) {

	override fun migrate(connection: SQLiteConnection) {
		// DEFAULT 0 gives existing rows a value for the new NOT NULL column.
		connection.execSQL("ALTER TABLE `promo` ADD COLUMN `showActivityPeriod` INTEGER NOT NULL DEFAULT 0")
	}
}
