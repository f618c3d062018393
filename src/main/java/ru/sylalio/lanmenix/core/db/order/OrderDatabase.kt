/*
 * Room database base class whose order DAO accessor Room itself implements.
 */
package ru.sylalio.lanmenix.core.db.order

import androidx.room.RoomDatabase
import app.order.repo2.OrderDao

abstract class OrderDatabase : RoomDatabase() {
    abstract fun orderDao(): OrderDao
}
