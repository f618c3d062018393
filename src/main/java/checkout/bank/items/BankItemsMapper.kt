package checkout.bank.items

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.image.ImageLoader2
import app.banks.select.BankViewState

class BankItemsMapper(
    private val imageLoader: ImageLoader2,
): AsyncItemLoader() {

    /** Shows [data]'s rows in [adapter] (the sheet's name for [load]). */
    fun render(scope: kotlinx.coroutines.CoroutineScope, data: BankViewState, adapter: ChipsAdapter) = load(scope, data, adapter)

    override fun fetchItems(dataSet: Any?, adapter: ChipsAdapter): List<BaseItem> {
        return buildItems(dataSet as BankViewState, adapter)
    }

    /**
     * Banks come first and the optional footer button always comes last.
     */
    fun buildItems(data: BankViewState, adapter: ChipsAdapter): List<BaseItem> {
        val result = mutableListOf<BaseItem>()

        // While a search query is entered only the matching banks are listed
        result.addAll(
            (if (data.searchText.isNotEmpty()) data.filteredBanks else data.allBanks
            ).map { BankItem(imageLoader, it) }

        )

        if (data.shouldShowAnotherBankButton) {
            result.add(FooterItem())
        }

        return result
    }
}
