// Stand-in for the click-stream analytics SDK (not in the tree): the provider of the device id DeviceIdHolder is built with; nothing reads an id from it.
package org.koin.generated.DefaultKy

interface DeviceIdProvider
