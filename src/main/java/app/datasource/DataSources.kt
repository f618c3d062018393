/*
 * Groups five dependencies in one holder so they can be passed as a single value.
 */
package app.datasource

import app.config.RemoteConfig
import app.prefs.PreferencesClient
import app.session.SidSessionStore
import app.pelsara.PharmacyPreferences
import app.pelsara.UserRepository

/**
 * Each property is read-only and set only through the constructor.
 */
class DataSources(
            val userDataSource: UserRepository,
            val errorDataSource: PharmacyPreferences,
            val remoteConfigDataSource: RemoteConfig,
            val preferencesClient: PreferencesClient,
            val sidSettings: SidSessionStore,
        )
