/*
 * Helpers that raise an SQLException carrying an error code and optional message, and that run one
 * SQL string as a prepared statement.
 */
@file:JvmName("SqlUtils")

package data.sqlite

import android.database.SQLException

fun throwSqlError(errorCode: Int, message: String?): Nothing {
    val errorMessage = buildString {
        append("Error code: ")
        append(errorCode)
        if (message != null) {
            append(", message: ")
            append(message)
        }
    }
    throw SQLException(errorMessage)
}

fun SQLiteConnection.executeSql(sql: String) {
    val statement = prepare(sql)
    // use closes the statement after the single step call.
    statement.use(ConditionItem::step)
}
