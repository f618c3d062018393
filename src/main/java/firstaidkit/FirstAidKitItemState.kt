/*
 * Immutable values for one kit card; FirstAidKitItem reads only name, picture and discount.
 */
package firstaidkit

data class FirstAidKitItemState(
    val id: Int,
    val name: String,
    val picture: String,
    val discount: Int,
    val offersCount: Int,
    val isByExpert: Boolean,
)
