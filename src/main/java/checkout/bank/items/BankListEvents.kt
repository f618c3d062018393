package checkout.bank.items

import listevents.ListEvent

/** A tap on a bank's row (the binder's `CartItem`). */
class BankClickEvent(val model: BankItem) : ListEvent

/** A tap on the "another bank" button under the list (the binder's `CartProductInfoLoader`). */
class AnotherBanksClickEvent(val model: FooterItem) : ListEvent

typealias CartItem = BankClickEvent
typealias CartProductInfoLoader = AnotherBanksClickEvent

/** The sheet's renderer of its state: the rows [BankItemsMapper] builds. */
typealias BankViewStateRenderer = BankItemsMapper
