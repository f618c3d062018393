package app.prefs

import kotlin.reflect.typeOf

/** Reads the object stored as JSON under [key] in the user store; null when absent or unreadable. */
inline fun <reified T> PreferencesClient.getObject(key: String): T? = readValue(key, typeOf<T>(), false) as T?

/** Stores [value] as JSON under [key] in the user store. */
inline fun <reified T> PreferencesClient.putObject(value: T, key: String) = writeValue(value, key, typeOf<T>(), false)
