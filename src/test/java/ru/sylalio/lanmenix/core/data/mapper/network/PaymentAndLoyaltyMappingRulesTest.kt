/*
 * Calls three kinds of network mappers directly, with no injection. PaymentTypeMapper turns
 * payment options into repository models with an optional Google Pay config. UserLoyaltyMapper
 * turns a loyalty response's state letter into a NorvoVoState. Two distinct BonusEarnWithdraw
 * mappers, one taking the order DTO and one taking the cart DTO, must both keep whether bonuses
 * can be withdrawn and the reason why not.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.sylalio.lanmenix.core.data.mapper.network.bonus.UserLoyaltyMapper
import ru.sylalio.lanmenix.core.data.mapper.network.branonex.BonusEarnWithdrawNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.paymentmapper.PaymentTypeMapper
import ru.sylalio.lanmenix.core.data.model.bonuses.NorvoVoState
import ru.sylalio.lanmenix.core.data.model.order.payment.GooglePayConfigRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.GooglePayEnvironment
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentType
import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.ApplicationPaymentConfigApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentConfigApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentEnvironment
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentTypeApi

/** Rules of the payment-option and bonus-participation mappers. */
class PaymentAndLoyaltyMappingRulesTest {

    @Test
    fun cashIsCourierCashAndGooglePayNeedsAnAndroidConfig() {
        val mapper = PaymentTypeMapper()
        // API CASH becomes COURIER_CASH, a null isSbp becomes false, and an option without an app
        // config gets no Google Pay config.
        val cash = mapper.map(PaymentResponseApi(id = 1, code = PaymentTypeApi.CASH, isSbp = null))
        assertEquals(PaymentType.COURIER_CASH, cash.code)
        assertEquals(false, cash.isSbp)
        assertNull(cash.googlePay)

        // The app config's environment and its merchant string are copied into
        // GooglePayConfigRepo, and the true isSbp flag is kept.
        val card = mapper.map(PaymentResponseApi(code = PaymentTypeApi.CARD, isSbp = true,
            app = ApplicationPaymentConfigApi(PaymentConfigApi(PaymentEnvironment.TEST, "m1"))))
        assertEquals(PaymentType.CARD to true, card.code to card.isSbp)
        assertEquals(GooglePayConfigRepo(GooglePayEnvironment.TEST, "m1"), card.googlePay)
    }

    @Test
    fun onlyTheExactStateLettersCountAndTheRestIsUnknown() {
        val mapper = UserLoyaltyMapper()
        // Builds a response in which only the state letter varies, with the balance fixed at 5.
        fun state(code: String?) = mapper.map(UserLoyaltyResponse(sberBalance = 5, sberState = code)).norvoVoState
        assertEquals(NorvoVoState.PARTICIPANT, state("A"))
        assertEquals(NorvoVoState.NOT_PARTICIPANT, state("R"))
        assertEquals(NorvoVoState.DISABLED, state("D"))
        // The match is case-sensitive, so a lowercase "a" is UNKNOWN, as is a missing letter.
        assertEquals(NorvoVoState.UNKNOWN, state("a"))
        assertEquals(NorvoVoState.UNKNOWN, state(null))
        // The balance is kept even when no state is sent.
        assertEquals(5, mapper.map(UserLoyaltyResponse(sberBalance = 5)).sberBalance)
    }

    @Test
    fun bonusMappersKeepWhetherBonusesCanBeWithdrawnAndWhyNot() {
        val order = BonusEarnWithdrawNetworkRepoMapper().map(BonusEarnWithdrawApi(1, 12.0, 40.0, canWithdraw = true, reasonNotWithdraw = "r"))
        assertEquals(true to "r", order.canWithdraw to order.reasonNotWithdraw)
        // The cart-side mapper sits in another package and converts through toRepo instead of map,
        // but it must give the same two fields.
        val cart = repo.mapper.BonusEarnWithdrawNetworkRepoMapper()
            .toRepo(ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi(1, 12.0, 40.0, canWithdraw = true, reasonNotWithdraw = "r"))
        assertEquals(true to "r", cart.canWithdraw to cart.reasonNotWithdraw)
    }
}
