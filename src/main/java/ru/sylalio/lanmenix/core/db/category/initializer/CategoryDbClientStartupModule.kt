package ru.sylalio.lanmenix.core.db.category.initializer

import android.content.Context
import du.ModuleDsl
import app.analytics.Analytics
import app.analytics.logWarning
import app.sync.BaseDatabase
import app.sync.Databases
import ga0.BaseOfferListUseCase
import ga0.OfferDao
import ga0.OffersUseCase
import h01.DefaultPrefs
import ru.sylalio.lanmenix.core.db.category.CategoryDatabase
import ru.sylalio.lanmenix.di.StartupModule
import t6.SqlDatabase
import ut.Module

class CategoryDbClientStartupModule : StartupModule {

	override val module: Module = ModuleDsl.lazyModule {
		single<BaseOfferListUseCase> {
			OffersUseCase(offerRepository = get(OfferDao::class))
		}
		// The builder's result is discarded after getOfferDao, so only the DAO is registered and
		// the database lives as long as it.
		single {
			val context = get<Context>()
			Databases.databaseBuilder(context, CategoryDatabase::class.java, "category_database")
				.fallbackToDestructiveMigration()
				.addCallback(MigrationFailureCallback(context))
				.build()
				.getOfferDao()
		}
	}

	// Reports and remembers that the category database was recreated after a failed migration.
	private class MigrationFailureCallback(
		private val context: Context,
	) : BaseDatabase.Callback() {

		override fun onDestructiveMigration(db: SqlDatabase) {
			super.onDestructiveMigration(db)

			// Uses the class's simple name so the event, log tag and saved message all match.
			val className = CategoryDatabase::class.java.simpleName
			val preferences = DefaultPrefs.getPrefs(context)
			val message = "${className} migration failed. DB dropped."
			val params: Map<String, Any> = mapOf("schemaVersion" to db.version)
			Analytics.trackEvent("Room", message, params)
			Analytics.logWarning(className, message)
			// Only the latest failure message is kept, since each drop overwrites this key.
			preferences
				.edit().putString("pref_room_migration_fail", message).apply()
		}
	}
}
