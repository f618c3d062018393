package ru.alneria.sdk.directory

/**
 * Лицензия на торговлю.
 */
public data class TradeLicense(
    val type: String,
    val license: String,
    val legalForm: String,
    val endDate: String
) { public companion object }
