/*
 * Pairs a DeviceIdProvider with a publicly writable deviceId that starts empty.
 */
package org.koin.generated.DefaultKy

class DeviceIdHolder(
    @JvmField val deviceIdProvider: DeviceIdProvider
) : DeviceIdSource {
    @JvmField
    var deviceId = ""
}
