/*
 * Realm record of bonus earn and withdraw amounts, with the withdraw permission and the reason it
 * was refused.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

open class BonusEarnWithdrawRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0
    var withdraw: Double = 0.0
    var earn: Double = 0.0
    var canWithdraw: Boolean = false
    var reasonNotWithdraw: String = ""

    companion object {
        /**
         * Fixed primary key for the cart's record, separate from the default id 0.
         */
        const val BONUS_IN_CART_ID = -1
    }
}
