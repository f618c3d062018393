/*
 * Registers a Koin lazy module that provides a CategoryDbClient built on a CategoryDao from a
 * Room-built CategoryDatabase. The client gets the DAO through get(), so the database is first
 * built when the client is first resolved. When Room drops the database instead of migrating it,
 * the callback reports this to NoOpAnalytics and stores a message in preferences.
 */
package ru.sylalio.lanmenix.core.db.category.initializer

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.NoOpAnalytics
import app.category.CategoryDbClient
import app.category.CategoryDbClientImpl
import dao.CategoryDao
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.category.CategoryDatabase
import ru.sylalio.lanmenix.di.StartupModule

class CategoryDbClientStartupModule : StartupModule {

	override val module: LazyModule = lazyModule {
		single<CategoryDbClient> {
			CategoryDbClientImpl(categoryDao = get())
		}
		// The builder's result is discarded after getCategoryDao, so only the DAO is registered and
		// the database lives as long as it.
		single<CategoryDao> {
			val context = get<Context>()
			// Passing false to fallbackToDestructiveMigration drops only the tables Room manages,
			// not every table in the file.
			Room.databaseBuilder(context, CategoryDatabase::class.java, "category_database")
				.fallbackToDestructiveMigration(false)
				.addCallback(MigrationFailureCallback(context))
				.build()
				.getCategoryDao()
		}
	}

	// Reports and remembers that the category database was recreated after a failed migration.
	private class MigrationFailureCallback(
		private val context: Context,
	) : RoomDatabase.Callback() {

		override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
			super.onDestructiveMigration(db)

			val className = CategoryDatabase::class.java.simpleName
			val preferences = PreferencesProvider.getPreferences(context)
			val message = "${className} migration failed. DB dropped."
			val params = hashMapOf<String, Any?>("schemaVersion" to db.version)
			NoOpAnalytics.trackEvent("Room", message, params)
			NoOpAnalytics.logWarning(className, message, null)
			// apply writes asynchronously, and each later drop overwrites the same key.
			preferences
				.edit().putString("pref_room_migration_fail", message).apply()
		}
	}
}
