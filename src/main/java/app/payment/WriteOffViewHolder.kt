/*
 * Holds a write-off row's views, each looked up once by ID when the holder is created.
 */
package app.payment

import android.content.res.Resources
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import spay.sdk.R

class WriteOffViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These properties are non-null, so an ID missing from the row layout throws a
     * NullPointerException when the holder is built.
     */
    val bulletBackground: AppCompatImageView = itemView.findViewById(R.id.spay_aciv_bullet_background)
    val bullet: AppCompatImageView = itemView.findViewById(R.id.spay_aciv_bullet)
    val writeOffDate: AppCompatTextView = itemView.findViewById(R.id.spay_actv_write_off_date)
    val amount: AppCompatTextView = itemView.findViewById(R.id.spay_actv_amount)
    val bottomDivider: AppCompatImageView = itemView.findViewById(R.id.spay_incl_bottom_divider)

    private val resources: Resources = itemView.resources

}
