/*
 * Moves the database from schema version 23 to 24 by adding a nullable
 * backoff_on_system_interruptions column to WorkSpec.
 */
package app.work.runtime

import app.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration23To24 : Migration(23, 24) {
    /**
     * Existing rows get NULL in the new column.
     */
    override fun migrateConnection(connection: SQLiteConnection) = connection.execSQL(
        "ALTER TABLE `WorkSpec` ADD COLUMN `backoff_on_system_interruptions` INTEGER DEFAULT NULL",
    )
}
