/*
 * Clears the cached EAN availability store and copies the previous region id from the user
 * preferences into the global preferences.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.migration2

import android.content.SharedPreferences
import androidx.core.content.edit
import cache.CacheKey
import app.cbor.CborStoreFactory
import app.koin.KoinInitializer
import app.migration.Migration
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import preferences.GlobalPrefsQualifier
import preferences.UserPrefsQualifier

internal class PreviousRegionReset : Migration {
    override val version: Int = 7

    override fun migrate() {
        val koinInstance: KoinComponent = KoinInitializer

        // The store factory is resolved from KoinInitializer's own scope when it is a scope
        // component, and otherwise from the root scope of its Koin instance.
        val scope = if (koinInstance is KoinScopeComponent) {
            koinInstance.scope
        } else {
            koinInstance.getKoin().scopeRegistry.rootScope
        }

        val cborFactory = scope.get<CborStoreFactory>()

        // Очищаем кэш доступности EAN
        cborFactory.clearStore(CacheKey.EANS_AVAILABILITY.key)

        val mainPreferencesQualifier = TypeQualifier(GlobalPrefsQualifier::class)
        val mainPreferences =
            GlobalContext.get().get<SharedPreferences>(mainPreferencesQualifier)

        val regionPreferencesQualifier = TypeQualifier(UserPrefsQualifier::class)
        val regionPreferences =
            GlobalContext.get().get<SharedPreferences>(regionPreferencesQualifier)

        val key = "pref_previous_region_id"

        // The default -1 marks a missing key. Only positive ids are copied, so a stored 0 or a
        // missing key leaves the global preferences unchanged, and the user-side value is kept in
        // both cases.
        val previousRegionId = regionPreferences.getInt(key, -1)

        if (previousRegionId > 0) {
            mainPreferences.edit {
                putInt(key, previousRegionId)
            }
        }
    }
}
