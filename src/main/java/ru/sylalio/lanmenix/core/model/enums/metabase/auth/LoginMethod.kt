/*
 * Enumerates login methods, each paired with a fixed title string.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase.auth

enum class LoginMethod(val title: String) {
    PHONE("Phone"),
    EMAIL("Email"),
    SBER_ID("Sber")
}
