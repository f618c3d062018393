package org.koin.generated.DefaultKy

/** The SDK's config preferences (implemented by [ConfigStorage]). */
interface PreferencesProvider
