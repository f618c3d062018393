/*
 * Adds five counterparty text columns to pick_up_point, one ALTER TABLE per column because SQLite
 * adds a single column per statement.
 */
package app.order.repo2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite needs a non-null default to add a NOT NULL column, so each existing row reads ''
        // in every new column.
        connection.execSQL("ALTER TABLE `pick_up_point` ADD COLUMN `counterparty_name` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `pick_up_point` ADD COLUMN `counterparty_inn` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `pick_up_point` ADD COLUMN `counterparty_kpp` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `pick_up_point` ADD COLUMN `counterparty_ogrn` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `pick_up_point` ADD COLUMN `counterparty_address` TEXT NOT NULL DEFAULT ''")
    }
}
