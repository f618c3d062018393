/*
 * Room migration from schema version 1 to 2 that creates the promo table, keyed by id, with
 * integer and non-null text columns.
 */
package promo5

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class PromoMigration1To2 : Migration(1, 2) {

	override fun migrate(connection: SQLiteConnection) {
		// IF NOT EXISTS lets this pass when a promo table already exists, which is then left as it
		// is.
		connection.execSQL(
				"CREATE TABLE IF NOT EXISTS `promo` (" +
						"`id` INTEGER NOT NULL, " +
						"`sort` INTEGER NOT NULL, " +
						"`isActive` INTEGER NOT NULL, " +
						"`name` TEXT NOT NULL, " +
						"`description` TEXT NOT NULL, " +
						"`shortTitle` TEXT NOT NULL, " +
						"`bannerUrl` TEXT NOT NULL, " +
						"`detailImgUrl` TEXT NOT NULL, " +
						"`startDate` TEXT NOT NULL, " +
						"`endDate` TEXT NOT NULL, " +
						"`actionUrl` TEXT NOT NULL, " +
						"`siteUrl` TEXT NOT NULL, " +
						"PRIMARY KEY(`id`))"
		)
	}
}
