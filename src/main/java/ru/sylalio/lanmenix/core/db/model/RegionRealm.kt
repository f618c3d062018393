/*
 * Stores one region as a Realm object unique by id, with coordinates, contact strings,
 * availability flags, optional nested features and a timestamp set when the instance is built.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class RegionRealm : RealmObject(), DbModel {
    var code: String = ""

    var features: RegionFeaturesRealm? = RegionFeaturesRealm()

    /**
     * Starts at -1.0 rather than zero, so an unset value stays distinct from an explicit zero.
     */
    var freeDeliveryFrom: Double = -1.0

    @PrimaryKey
    var id: Int = 0

    var isActive: Boolean = false

    var isChatAvailable: Boolean = false

    var isChosen: Boolean = false

    var latitude: Double = 0.0

    var license: String = "Сервис продажи и доставки осуществляет\\nООО «Фармсервис»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000"

    var longitude: Double = 0.0

    var name: String = ""

    var phone: String = ""

    var region: String = ""

    var timestamp: Date = Date()
}
