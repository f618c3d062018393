/*
 * Registers two singletons in this module. A CartProductInfoLoader is bound under ClickLambda, and
 * the bonus-state DAO is bound under OfferDao, built from the resolved Context through a database
 * builder chain. The loader's factory resolves the DAO from the scope, so requesting the loader
 * first creates the DAO singleton if it does not exist yet. Each factory goes through the same
 * three registration calls on the module DSL. A nested callback attached to the builder reports a
 * failure message to analytics, the error log and preferences.
 */
package ru.sylalio.lanmenix.core.db.garlavik.initializer

import analytics.CommonInteractor
import app.analytics.NoOpAnalytics
import android.content.Context
import bonus.CartProductInfoLoader
import bonus.ClickLambda
import bonus.OfferDao
import app.sync.r_2
import app.sync.y_2
import preferences.PreferenceStore
import ru.sylalio.lanmenix.core.db.garlavik.GarlaVikDatabase
import ru.sylalio.lanmenix.di.StartupModule
import st.h_2
import ut.a_2

class GarlaVikDbClientStartupModule : StartupModule {

    override val module: a_2 = du.d_2.b { moduleDsl: ut.b_2 ->

        // регистрируем синглтон в корневом скоупе; при createdAtStart экземпляр создаётся сразу
        val repositoryFactory = h_2(
            qt.b_2(
                zt.d_2.e.a(),
                ClickLambda::class,
                null,
                { scope: bu.b_2, _: xt.a_2 ->
                    CartProductInfoLoader(
                        clickLambda = scope.e(OfferDao::class, null, null),
                    )
                },
                qt.d_2.Singleton,
                emptyList(),
            )
        )
        moduleDsl.f(repositoryFactory)
        if (moduleDsl.e()) {
            moduleDsl.i(repositoryFactory)
        }
        qt.e_2(moduleDsl, repositoryFactory)

        val daoFactory = h_2(
            qt.b_2(
                zt.d_2.e.a(),
                OfferDao::class,
                null,
                { scope: bu.b_2, _: xt.a_2 ->
                    with(scope.e<Context>(Context::class, null, null)) {
                        // The Context resolved from the scope serves both as the builder's context
                        // and as the callback's, where it is later used to open preferences.
                        r_2.a(this, GarlaVikDatabase::class.java, "sber_database")
                            .e()
                            // вызываем колбек для отслеживаня ошибок при миграциях
                            // записываем в пользовательские настройки сообщение об ошибке
                            .a(MigrationFailureCallback(this))
                            .d()
                            .getBonusStateDao()
                    }
                },
                qt.d_2.Singleton,
                emptyList(),
            )
        )
        moduleDsl.f(daoFactory)
        if (moduleDsl.e()) {
            moduleDsl.i(daoFactory)
        }
        qt.e_2(moduleDsl, daoFactory)
    }

    private class MigrationFailureCallback(private val context: Context) : y_2.b_2() {
        /**
         * super.d runs first; after that the override only reports, reading nothing from db except
         * its version.
         */
        override fun d(db: t6.c_2) {
            super.d(db)
            // The class's simple name ties the message to the database type rather than to the
            // file name passed to the builder.
            val dbName = GarlaVikDatabase::class.java.simpleName
            val prefs = PreferenceStore.getPreferences(context)
            // Message example: "GarlaVikDatabase migration failed. DB dropped."
            val message = "$dbName migration failed. DB dropped."
            NoOpAnalytics.trackEvent(
                category = "Room",
                action = message,
                params = mapOf(
                    "schemaVersion" to db.version,
                ),
            )
            CommonInteractor.logError(NoOpAnalytics, dbName, message)
            // Every failure overwrites the same key, so only the latest message is kept.
            prefs.edit()
                .putString("pref_room_migration_fail", message)
                .apply()
        }
    }
}
