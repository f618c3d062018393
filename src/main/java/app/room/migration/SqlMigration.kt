/*
 * Offers the same two entry points as Migration, but both default to doing nothing. A connection
 * of another type, or a missing override, is silently skipped.
 */
package app.room.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

internal interface SqlMigration {
    public fun migrateDatabase(db: SupportSQLiteDatabase) {}

    public fun migrateConnection(connection: SQLiteConnection) {
        if (connection is SupportSQLiteConnection) {
            migrateDatabase(connection.db)
        }
    }
}
