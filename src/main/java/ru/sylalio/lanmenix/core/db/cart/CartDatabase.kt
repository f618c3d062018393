/*
 * A Room database that exposes one DAO; CartDatabase_Impl implements it.
 */
package ru.sylalio.lanmenix.core.db.cart

import app.cart.db.CartDao
import androidx.room.RoomDatabase

abstract class CartDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao
}
