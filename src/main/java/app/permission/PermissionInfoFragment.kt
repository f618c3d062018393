/*
 * Shows an informational bottom sheet whose content is an image-and-text list layout, with the
 * image card turned on to show a permission info picture.
 */
package app.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources2.DrawableIds
import app.ui.binding.ImageTextListBinding
import ui.bottomsheet.BaseBottomSheetDialog

public class PermissionInfoFragment : BaseBottomSheetDialog() {
    private var viewBinding: ImageTextListBinding? = null
    /**
     * Throws if read before createContentView has set viewBinding.
     */
    private val binding get() = viewBinding!!

    companion object {
        fun newInstance(): PermissionInfoFragment {
            return PermissionInfoFragment()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImageCardVisible(true)
        getImageView()?.apply {
            setBackgroundResource(DrawableIds.roundedBackground)
            // Clipping to the outline gives the image the rounded corners of its background.
            clipToOutline = true
            setImageResource(DrawableIds.permissionInfoImage)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        viewBinding = ImageTextListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
