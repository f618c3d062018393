/*
 * Base class for a database migration between two versions, with two entry points.
 * migrateConnection unwraps a SupportSQLiteConnection and delegates to migrateDatabase. Any other
 * connection type throws, as does migrateDatabase unless a subclass overrides it.
 */
package app.room.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

public abstract class Migration(@JvmField public val startVersion: Int, @JvmField public val endVersion: Int) {
    public open fun migrateDatabase(db: SupportSQLiteDatabase) {
        throw NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided " +
            "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.")
    }

    public open fun migrateConnection(connection: SQLiteConnection) {
        if (connection !is SupportSQLiteConnection) {
            throw NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the " +
                "migrate(SQLiteConnection) function.")
        }
        migrateDatabase(connection.db)
    }
}
