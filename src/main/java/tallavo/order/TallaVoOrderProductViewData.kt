/*
 * Plain values shown on one order product card; isAddedInTallaVo decides which button appears.
 */
package tallavo.order

data class TallaVoOrderProductViewData(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val isAddedInTallaVo: Boolean
)
