/*
 * Creates each delivery screen by handing the given arguments unchanged to that screen's
 * constructor, so callers build screens through one object instead of calling constructors
 * directly. The object keeps no state, and its calls need no order.
 */
package delivery.screens

import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.delivery.intervals.DeliveryIntervalScreen
import ru.sylalio.lanmenix.delivery.map.checkout.DeliveryMapScreen
import ru.sylalio.lanmenix.delivery.map.chooseaddress.UserAddressMapScreen
import ru.sylalio.lanmenix.delivery.map.new_cart.ValvabexDeliveryMapScreen
import ru.sylalio.lanmenix.delivery.opening.DeliveryOpenScreen
import ru.sylalio.lanmenix.delivery.selectcity.SelectCityScreen

object DeliveryScreenFactory {
    /**
     * Internal, so only code in the same module can build the opening screen.
     */
    internal fun createOpenScreen(): DeliveryOpenScreen = DeliveryOpenScreen()
    
    fun createSelectCityScreen(
        fromCartFlow: Boolean,
        closeAfterResult: Boolean
    ): SelectCityScreen = SelectCityScreen(fromCartFlow, closeAfterResult)
    
    fun createIntervalScreen(
        address: String,
        selectedInterval: String
    ): DeliveryIntervalScreen = DeliveryIntervalScreen(address, selectedInterval)
    
    fun createDeliveryMapScreen(
        address: String,
        selectedInterval: String,
        restriction: DeliveryRestriction?
    ): DeliveryMapScreen = DeliveryMapScreen(address, selectedInterval, restriction)
    
    fun createValvabexMapScreen(
        address: String,
        toNewCart: Boolean
    ): ValvabexDeliveryMapScreen = ValvabexDeliveryMapScreen(address, toNewCart)
    
    /**
     * Every argument has a default, so a bare call passes an empty address with both flags false.
     */
    fun createUserAddressMapScreen(
        address: String = "",
        useDaData: Boolean = false,
        checkRange: Boolean = false
    ): UserAddressMapScreen = UserAddressMapScreen(address, useDaData, checkRange)
}
