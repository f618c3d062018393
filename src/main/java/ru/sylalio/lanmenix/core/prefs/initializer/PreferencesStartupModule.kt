/*
 * Registers, lazily through Koin, three SharedPreferences singletons told apart by qualifier, plus
 * a PreferencesClient built over all three. The raw instance comes from PreferencesProvider. The
 * global and user instances are encrypted stores under distinct names, and each also receives the
 * raw instance. Koin resolves these dependencies on first request, so the raw preferences always
 * exist before either encrypted store is built.
 */
package ru.sylalio.lanmenix.core.prefs.initializer

import android.content.SharedPreferences
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import preferences.GlobalPrefsQualifier
import preferences.PreferencesProvider
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import preferences.RawPrefsQualifier
import preferences.UserPrefsQualifier
import ru.sylalio.lanmenix.di.StartupModule
import security.preferences.EncryptedPreferencesProvider

class PreferencesStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {

        single<SharedPreferences>(qualifier = named<RawPrefsQualifier>()) {
            PreferencesProvider.getPreferences(
                context = get()
            )
        }
        // This store resolves the raw qualifier, so it depends on the raw instance; if that
        // instance fails to build, this store fails with it.
        single<SharedPreferences>(qualifier = named<GlobalPrefsQualifier>()) {
            EncryptedPreferencesProvider.getEncryptedPreferences(
                context = get(),
                name = NAME_GLOBAL_PREFERENCES,
                commonPrefs = get<SharedPreferences>(qualifier = named<RawPrefsQualifier>())
            )
        }
        single<SharedPreferences>(qualifier = named<UserPrefsQualifier>()) {
            EncryptedPreferencesProvider.getEncryptedPreferences(
                context = get(),
                name = NAME_USER_PREFERENCES,
                commonPrefs = get<SharedPreferences>(qualifier = named<RawPrefsQualifier>())
            )
        }
        // The json dependency comes from the wider Koin graph, not this module. Each store is
        // passed by its qualifier, so swapping two qualifiers would silently mix global, user and
        // raw data.
        single<PreferencesClient> {
            PreferencesClientImpl(
                globalSharedPreferences = get<SharedPreferences>(qualifier = named<GlobalPrefsQualifier>()),
                userSharedPreferences = get<SharedPreferences>(qualifier = named<UserPrefsQualifier>()),
                rawSharedPreferences = get<SharedPreferences>(qualifier = named<RawPrefsQualifier>()),
                json = get()
            )
        }
    }

    /**
     * These names are handed to the encrypted provider, so changing either one points its store at
     * a different name.
     */
    companion object {
        const val NAME_GLOBAL_PREFERENCES = "secret_global_preferences"
        const val NAME_USER_PREFERENCES = "secret_user_preferences"
    }
}
