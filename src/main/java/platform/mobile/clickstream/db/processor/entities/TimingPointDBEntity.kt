package platform.mobile.clickstream.db.processor.entities

/**
 * The properties associated with a timing point, that are not part of the meta information.
 *
 * @param ownId Row Id.
 * @param timingEventId Row Id of the timing event associated with this timing point.
 * @param pointName Timing point name.
 * @param timeStamp Timing point time stamp.
 * @param index The index of the timing point.
 * @param vpn Timing point VPN value.
 * @param internet Does the user has internet?
 * @param connectionType Connection type.
 * @param cellularProvider Provider name.
 * @param foreground Are we in a foreground state?
 * @param internalIP Internal IP of the device.
 * @param geoLatitude Latitude.
 * @param geoLongitude Longitude
 * @param batteryLevel Battery level.
 * @param freeRam Free ram
 * @param freeHdd Free HDD space
 * @param fps Frames per second
 * @param properties Custom timing point properties.
 */
public data class TimingPointDBEntity(
    public var ownId: Long = 0,
    public var timingEventId: Long = 0,
    public var pointName: String = "",
    public var timeStamp: String = "",
    public var index: Int = 0,
    public var vpn: Boolean = false,
    public var internet: Boolean = false,
    public var connectionType: String? = null,
    public var cellularProvider: String? = null,
    public var foreground: Boolean = false,
    public var internalIP: String? = null,
    public var geoLatitude: String? = null,
    public var geoLongitude: String? = null,
    public var batteryLevel: String? = null,
    public var freeRam: Long? = null,
    public var freeHdd: Long? = null,
    public var fps: String? = null,
    public var properties: Map<String, String>? = null,
)
