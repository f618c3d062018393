/*
 * Converts the loyalty program stored with an order to and from its network form, and both
 * directions carry only the program and code values.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyRepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.db.model.order.OrderLoyaltyProgram
import ru.sylalio.lanmenix.core.network.dto.cart.LoyaltyProgramApi

class LoyaltyProgramMapper : LegacyRepoNetworkMapperFacade<OrderLoyaltyProgram, LoyaltyProgramApi> {

    override fun map(networkModel: LoyaltyProgramApi): OrderLoyaltyProgram {
        return with(networkModel) {
            // Inside also the bare name program means the new object, so this.program is needed to
            // read the network model's field through the with receiver.
            OrderLoyaltyProgram().also { program ->
                program.program = this.program
                program.code = this.code
            }
        }
    }

    override fun mapDto(data: OrderLoyaltyProgram): LoyaltyProgramApi {
        return with(data) {
            // Arguments are positional here, with program first and code second.
            LoyaltyProgramApi(program, code)
        }
    }
}
