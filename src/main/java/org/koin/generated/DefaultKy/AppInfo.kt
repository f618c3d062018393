package org.koin.generated.DefaultKy

import android.content.Context
import kotlin.LazyThreadSafetyMode

/**
 * Ленивая инициализация Context
 */
private val appContextLazy: Lazy<Context> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved once on first use and shared by both getters.
        AppContextProvider()
    }

/**
 * Получает название приложения.
 */
internal fun getAppName(): String {
    val context = appContextLazy.value

    // Пытаемся получить человеческую метку приложения
    val label =
        context.packageManager
            .getApplicationLabel(context.applicationInfo)
            .toString()

    // Если метка приложения пустая, возвращаем имя пакета
    return if (label.isNotBlank()) label else context.packageName
}

/** Ленивая инициализация версии приложения */
private val appVersionLazy: Lazy<String> =
    lazy {
        val context = appContextLazy.value
        // A missing versionName becomes an empty string; the value is cached for the process
        // lifetime.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

/**
 * Получает версию приложения.
 */
internal fun getAppVersion(): String = appVersionLazy.value
