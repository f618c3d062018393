package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

/**
 * Адрес
 */
open class AddressRealm : RealmObject(),
        DbModel {

    /**
     * ID адреса
     */
    @PrimaryKey
    var id = -1

    /**
     * Дата последней доставки
     */
    var lastDeliveryDate = Date()

    /**
     * ID района
     */
    var regionId = -1

    /**
     * Адрес
     */
    var address = ""

    /**
     * Номер квартиры
     */
    var apartment = ""

    /**
     * Номер подъезда
     */
    var entrance = ""

    /**
     * Код домофона
     */
    var entranceCode = ""

    /**
     * Этаж
     */
    var floor = ""

    /**
     * Быстрая доставка
     */
    var fastDelivery = false

    /**
     * Страна
     */
    var addressCountry = ""

    /**
     * Город
     */
    var addressCity = ""

    /**
     * Название улицы
     */
    var addressStreet = ""

    /**
     * Дом
     */
    var addressHouse = ""

    /**
     * Комментарий
     */
    var comment = ""

    /**
     * Название адреса
     */
    var name = ""

    /**
     * Широта
     */
    var latitude = 0.0

    /**
     * Долгота
     */
    var longitude = 0.0

    /**
     * Время создания/обновления записи в БД
     */
    var timestamp = Date()


    /**
     * Not stored by Realm; it starts empty on every loaded object.
     */
    @Ignore
    var fullAddress = ""

    /**
     * Blank means empty or whitespace only, so "  " is treated as missing.
     */
    private fun hasAddressFields() = !address.isBlank() ||
            !addressCountry.isBlank() ||
            !addressCity.isBlank() ||
            !addressStreet.isBlank() ||
            !addressHouse.isBlank()

    /**
     * Either non-zero coordinate is enough, so (0.0, 37.6) counts as present.
     */
    private fun hasCoordinates() = latitude != 0.0 || longitude != 0.0

    /**
     * True only when both hold: some text field is filled and some coordinate is non-zero. A typed
     * address at (0.0, 0.0) counts as empty.
     */
    fun isNotEmpty() = hasAddressFields() && hasCoordinates()
}
