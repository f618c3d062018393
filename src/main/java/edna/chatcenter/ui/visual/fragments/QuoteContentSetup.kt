/*
 * Fills and shows the quote panel for a header, a text and an optional file. A missing header is
 * hidden with INVISIBLE. The voice controls are hidden. When a file is given, its image is loaded
 * into quoteImage, falling back to the theme placeholder. Whether the load succeeds or fails, the
 * fragment is asked to request read-storage permission if it needs it.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import android.widget.ImageView.ScaleType
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.imageLoading.ImageLoader
import edna.chatcenter.ui.visual.uiStyle.flows

internal class QuoteContentSetup(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val isFromFilePicker: Boolean,
    private val header: String?,
    private val text: String?,
    private val fileDescription: FileDescription?,
    private val fragment: ChatFragment
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        holder.setVisible(true)
        holder.setQuotePast(isFromFilePicker)
        // The header may come as the literal text "null"
        if (header == null || header == "null") binding.quoteHeader.visibility = View.INVISIBLE
        else {
            binding.quoteHeader.visibility = View.VISIBLE
            binding.quoteHeader.text = header
        }
        // The play/pause button, slider and duration are hidden with GONE for every quote this
        // setup shows.
        binding.quoteText.visibility = View.VISIBLE
        binding.quoteButtonPlayPause.visibility = View.GONE
        binding.quoteSlider.visibility = View.GONE
        binding.quoteDuration.visibility = View.GONE
        binding.quoteText.text = text
        fileDescription?.let { imageDescription ->
            val placeHolderResId = ContextHolder.context.flows.imageFlow.imagePlaceholderResId
            binding.quoteImage.visibility = View.VISIBLE
            var path: String? = imageDescription.downloadPath
            // A non-null fileUri replaces downloadPath; a file that has both shows the URI.
            imageDescription.fileUri?.let { path = it.toString() }
            // With no path and no placeholder configured, the image view is made visible but its
            // image is not changed.
            if (path.isNullOrEmpty()) placeHolderResId?.let { binding.quoteImage.setImageResource(it) }
            else ImageLoader.imageLoader
                .autoRotateWithExif(true)
                .load(path)
                .scales(ScaleType.FIT_XY, ScaleType.CENTER_CROP)
                .errorDrawableResourceId(placeHolderResId)
                .callback(object : ImageLoader.ImageLoaderCallback {
                    override fun onImageLoadError() {
                        fragment.requestReadExternalStoragePermissionIfNeed()
                    }

                    override fun onImageLoaded() {
                        fragment.requestReadExternalStoragePermissionIfNeed()
                    }
                })
                .into(binding.quoteImage)
        } ?: run { binding.quoteImage.visibility = View.GONE }
    }
}
