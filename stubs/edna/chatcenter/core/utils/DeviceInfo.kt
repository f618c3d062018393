// Stand-in for the SDK's holder of the device data (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.utils

class DeviceInfo
