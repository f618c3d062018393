/*
 * Checks DiscountEngine running over a real BonusRepository whose user repository and remote
 * config are fakes. The user fake answers only cachedRates, with two price ranges. The config fake
 * answers only getReserveConfig, using handbook values that each test supplies.
 */
package ru.sylalio.lanmenix.core.data.catalogue.personalprice

import app.config.RemoteConfig
import app.config.ReserveConfig
import app.pelsara.BonusRepository
import app.pelsara.UserRepository
import app.user.model.SberBonusThresholdRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.sylalio.lanmenix.di.fake

/** The personal discount follows the bonus rate of the price's range; the disclaimer comes from the handbook. */
class DiscountEngineTest {
    /**
     * Prices from 0 to 999 earn 0.15 and prices from 1000 to 5000 earn 0.3. So 500 × 0.15 = 75 and
     * 2000 × 0.3 = 600, while 6000 falls in no range and gives null.
     */
    private val rates = listOf(SberBonusThresholdRepo(0, 999, 0.15), SberBonusThresholdRepo(1000, 5000, 0.3))
    private val user = fake<UserRepository> { m, _ -> if (m.name == "cachedRates") rates else null }
    /**
     * Builds a new config and engine for each call, so handbook values never carry over from one
     * engine to the next.
     */
    private fun engine(values: Map<String, String>): DiscountEngine {
        val config = fake<RemoteConfig> { m, _ -> if (m.name == "getReserveConfig") ReserveConfig().apply { this.values = values } else null }
        return DiscountEngine(BonusRepository(user, config), config)
    }

    @Test
    fun discountFollowsTheRateOfThePricesRange() {
        val engine = engine(emptyMap())
        assertEquals(75.0, engine.calculateDiscount(500.0)!!, 0.001)
        assertEquals(600.0, engine.calculateDiscount(2000.0)!!, 0.001)
        assertNull(engine.calculateDiscount(6000.0))
        assertNull(engine.getDisclaimer())
    }

    @Test
    fun disclaimerComesFromTheHandbookUnlessBlank() {
        assertEquals("Bonuses pay part", engine(mapOf("personal_price_disclaimer" to "Bonuses pay part")).getDisclaimer())
        // A value made only of whitespace counts as no disclaimer.
        assertNull(engine(mapOf("personal_price_disclaimer" to " ")).getDisclaimer())
    }
}
