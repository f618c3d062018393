/*
 * A Koin startup module that provides the order database's DAO as a singleton, plus a
 * LocalPaymentSource built by get(). The database is built once, when OrderDao is first requested,
 * using the container's Context.
 */
package ru.sylalio.lanmenix.core.db.order.initializer

import android.content.Context
import androidx.room.Room
import app.order.repo2.LocalPaymentSource
import app.order.repo2.OrderDao
import app.order.repo2.OrderRepository
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.db.order.OrderDatabase
import ru.sylalio.lanmenix.di.StartupModule

class OrderDbClientStartupModule : StartupModule {
    override val module = lazyModule {
        single<LocalPaymentSource> { OrderRepository(get()) }
        single<OrderDao> {
            val context = get<Context>()
            // Missing migrations drop all tables instead of crashing, and MigrationCallback
            // reports each drop.
            Room.databaseBuilder(
                context,
                OrderDatabase::class.java,
                "order_database"
            ).fallbackToDestructiveMigration()
                .addCallback(MigrationCallback(context))
                .build()
                .orderDao()
        }
    }

}
