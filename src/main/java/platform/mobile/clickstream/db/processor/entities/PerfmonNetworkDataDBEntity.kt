/*
 * Defines the Room table PerfmonNetworkData, where each row holds the details of one network
 * request: client, host, path, request type, response code, exception and message text, plus
 * nullable sizes, timings and device readings (free RAM, disk, CPU). Location, carrier, battery,
 * connection and wifi details are nullable strings.
 */
package platform.mobile.clickstream.db.processor.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ownId defaults to 0, so Room, with autoGenerate, assigns a fresh key on insert; metaId and
 * profileId are plain integer columns with no foreign-key constraint declared here.
 */
@Entity(tableName = "PerfmonNetworkData")
data class PerfmonNetworkDataDBEntity(
    @PrimaryKey(autoGenerate = true) var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,

    var geoLatitude: String? = null, //Широта
    var geoLongitude: String? = null, //Долгота
    var cellularProvider: String? = null, //Вродафон, мегафон и тп
    var batteryLevel: String? = null, //Заряд батареи в процентах
    var connectionType: String? = null, //wifi 5g 4g 3g
    var internalIP: String? = null, //Внутренний IP
    var wifiName: String? = null, //Имя домашней wifi


    var client: String = "",
    var path: String = "",
    var host: String = "",
    var requestType: String = "",
    var responseCode: String = "",
    var start: String = "",
    var end: String = "",
    var vpn: Boolean = false,
    var internet: Boolean = false,
    var foreground: Boolean = false,
    var exception: String = "",
    var message: String = "",
    var comment: String = "",
    var requestSize: Long? = null,
    var requestTime: Long? = null,
    var responseSize: Long? = null,
    var responseTime: Long? = null,
    var duration: Long? = null,
    var connectionTime: Long? = null,
    var ramFree: Long? = null,
    var diskFree: Long? = null,
    var cpuUsed: Long? = null,
)
