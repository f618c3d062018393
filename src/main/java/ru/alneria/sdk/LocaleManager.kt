package ru.alneria.sdk

/**
 * LocaleManager
 */
class LocaleManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * Override preferred locales for sdk
     *
     * @param locales List of locales for sdk
     */
    external fun overrideLocales(locales: List<String>)

    /**
     * Empty companion gives a target for extension functions declared elsewhere.
     */
    companion object
}
