package ru.alneria.sdk

/**
 * Информацию о приложении-владельце SDK.
 */
data class VendorAppInfo(
    /**
     * Наименование приложения-владельца SDK.
     */
    val name: String,
    
    /**
     * Билд приложения-владельца SDK.
     */
    val version: String
) {
    /**
     * Empty companion lets extension functions be attached to the type itself.
     */
    companion object
}
