// Stand-in for the click-stream analytics SDK (not in the tree): the device's connection type an event is sent with.
package org.koin.generated.DefaultKy

enum class ConnectivityType { UNKNOWN }
