package app.order.banks

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The banks that can pay an order through the fast payment system (SBP), by their app link schema. */
data class BanksInfoSource(
    val banks: List<String> = emptyList()
) : RepoModel
