// Stand-in for the click-stream analytics SDK (not in the tree): the source of the device id its events carry (DeviceIdHolder is one).
package org.koin.generated.DefaultKy

interface DeviceIdSource
