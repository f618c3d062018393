/*
 * Declares the messages Room database and its single DAO entry point.
 */
package ru.sylalio.lanmenix.core.db.message

import androidx.room.RoomDatabase
import app.messages.MessageDao

abstract class MessageDatabase : RoomDatabase() {
    abstract val messageDao: MessageDao
}
