/*
 * Returns what DeviceLocaleProvider.readLanguage gives for the held source, read again on each
 * call.
 */
package org.koin.generated.DefaultKy

class CardItemSupplier(private val source: DeviceLocaleProvider) : () -> Any {
    override fun invoke(): Any = DeviceLocaleProvider.readLanguage(source)
}
