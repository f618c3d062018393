/*
 * Private table and column name constants, visible only within this file, for storing transport
 * error records.
 */
package edna.chatcenter.core.secureDatabase.table

private const val TABLE_NAME = "TRANSPORT_ERRORS"
private const val COLUMN_CORRELATION_ID = "CORRELATION_ID"
private const val COLUMN_ACTION = "ACTION"
private const val COLUMN_ERROR_NAME = "ERROR_NAME"
private const val COLUMN_ERROR_DETAILS = "ERROR_DETAILS"
