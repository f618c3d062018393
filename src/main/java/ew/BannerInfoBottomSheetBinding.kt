/*
 * Gives typed access to the five views of the banner info sheet layout. inflate builds the layout
 * and hands its root to bind, and bind looks each view up by id once and keeps it in the
 * constructor's fields.
 */
package ew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.sylalio.lanmenix.R

/** The view binding of layout/banner_info_bottom_sheet.xml, as the binding generator would write it. */
class BannerInfoBottomSheetBinding private constructor(
    val root: View,
    val organizationNameTv: TextView,
    val organizationCopyEridIv: ImageView,
    val organizationEridTv: TextView,
    val organizationInnTv: TextView,
    val organizationLinkTv: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerInfoBottomSheetBinding {
            // Inflated with attachToParent false, so the parent's layout params still apply
            // without adding the view; it is added only below, when asked.
            val root = inflater.inflate(R.layout.banner_info_bottom_sheet, parent, false)
            // A null parent with attachToParent true leaves the root detached and raises no error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each view is looked up once, here, so the fields never change for the binding's life.
         * bind works on any root already inflated from this layout.
         */
        fun bind(root: View): BannerInfoBottomSheetBinding = BannerInfoBottomSheetBinding(
            root,
            root.findViewById(R.id.organization_name_tv),
            root.findViewById(R.id.organization_copy_erid_iv),
            root.findViewById(R.id.organization_erid_tv),
            root.findViewById(R.id.organization_inn_tv),
            root.findViewById(R.id.organization_link_tv),
        )
    }
}
