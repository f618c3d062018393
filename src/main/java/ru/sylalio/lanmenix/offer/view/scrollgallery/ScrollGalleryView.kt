/*
 * Builds a horizontal strip of thumbnails paired with a ViewPager2 gallery, configured through
 * chained setters. Callers must set thumbnailSize and imageLoader before addInfos, since each
 * added info builds a thumbnail at that size and loads it through the loader. fragment() then
 * builds the pager adapter over the same infos list. Thumbnail index, view id and page index stay
 * equal, so selecting a page scrolls its thumbnail to the centre and tapping a thumbnail selects
 * its page.
 */
package ru.sylalio.lanmenix.offer.view.scrollgallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import common.R as CommonR
import gallery.R
import imageloader.ImageLoader

class ScrollGalleryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var thumbnailSize = 0
    private var zoomEnabled = false
    private var autoToggle = false
    private var thumbnailsHidden = false
    /**
     * When set, the thumbnails hide this many milliseconds after showThumbnails or fragment.
     */
    private var delayMillis: Int? = null
    private var currentItem = 0
    private val infos: MutableList<String> = ArrayList()
    private var hasInfos = false
    private val thumbnailsScroll: HorizontalScrollView
    private val thumbnailCount: TextView
    private lateinit var thumbnailsContainer: LinearLayout
    /**
     * Fields and init run in declaration order, so this is set before the init block uses it for
     * padding.
     */
    private val displaySize: Point = getDisplaySize()
    private var useTransition = false
    private var transition: Transition? = null
    private var viewPager: ViewPager2? = null
    private var adapter: ScrollGalleryPagerAdapter? = null
    private lateinit var imageLoader: ImageLoader
    private var pageSelectedListener: OnImageClickListener? = null
    private var itemClickListener: OnImageLongClickListener? = null
    private lateinit var fragment: Fragment
    /**
     * Relies on the thumbnail at child position n belonging to page n.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            scrollToThumbnail(thumbnailsContainer.getChildAt(position))
        }
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_scroll_gallery, this, true)

        thumbnailsScroll = findViewById(R.id.thumbnails_scroll_view)
        thumbnailCount = findViewById(R.id.thumbnail_count)
        thumbnailsContainer = findViewById(R.id.thumbnails_container)
        // Half-screen padding on each side lets the first and last thumbnails scroll to the screen
        // centre.
        thumbnailsContainer.setPadding(
            displaySize.x / 2,
            0,
            displaySize.x / 2,
            0
        )
    }

    private val itemClick = OnClickListener { view ->
        scrollToThumbnail(view)
        // view.id is the page index, so the pager animates to the tapped thumbnail's page.
        viewPager?.setCurrentItem(view.id, true)
    }

    private val thumbnailListener: OnImageClickListener = object : OnImageClickListener {
        override fun onImageClick(position: Int) {
            // With autoToggle on, each image tap flips thumbnail visibility; the outer listener is
            // notified either way.
            if (autoToggle) {
                if (thumbnailsHidden) {
                    showThumbnails()
                    thumbnailsHidden = false
                } else {
                    hideThumbnails()
                    thumbnailsHidden = true
                }
            }
            pageSelectedListener?.onImageClick(position)
        }
    }

    private val itemClickListener2: OnImageLongClickListener = object : OnImageLongClickListener {
        override fun onImageLongClick(position: Int) {
            itemClickListener?.onImageLongClick(position)
        }
    }


    private fun updateTransition() {
        val transition = this.transition
        // A custom transition wins; without one, the default transition animates only when
        // useTransition is set, and otherwise the change is instant.
        when {
            transition == null && useTransition -> TransitionManager.beginDelayedTransition(
                thumbnailsScroll
            )
            transition != null -> TransitionManager.beginDelayedTransition(
                thumbnailsScroll,
                transition
            )
        }
    }

    private val defaultThumbnail: Bitmap
        get() {
            val drawable: Drawable? = ContextCompat.getDrawable(getContext(), CommonR.drawable.default_thumbnail)
            // The cast throws unless default_thumbnail resolves to a BitmapDrawable.
            return (drawable as BitmapDrawable).bitmap
        }

    private fun getDisplaySize(): Point {
        val display =
            (getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

    private fun createThumbnailView(params: LinearLayout.LayoutParams, image: Bitmap): ImageView {
        val thumbnail = extractThumbnail(image)
        val imageView: ImageView = createThumbnailImage(params, thumbnail)
        thumbnailsContainer.addView(imageView)
        return imageView
    }

    private fun extractThumbnail(image: Bitmap): Bitmap {
        // Scales and crops the image to a square of thumbnailSize, so thumbnailSize must be set
        // beforehand.
        return ThumbnailUtils.extractThumbnail(image, thumbnailSize, thumbnailSize)
    }


    private fun createThumbnailImage(
        lp: LinearLayout.LayoutParams,
        thumbnail: Bitmap
    ): ImageView {
        val imageView = ImageView(getContext())
        imageView.layoutParams = lp
        imageView.setImageBitmap(thumbnail)
        // The view id doubles as the page index for the click listener
        imageView.id = infos.size - 1
        imageView.setOnClickListener(itemClick)
        imageView.scaleType = ImageView.ScaleType.CENTER
        return imageView
    }

    private fun delayToggle(delay: Int) {
        // Posted on the scroll view, so it runs on the UI thread after the delay; toggleThumbnails
        // then hides the strip and flips the hidden flag.
        thumbnailsScroll.postDelayed({ toggleThumbnails(this@ScrollGalleryView) }, delay.toLong())
    }

    private fun toggleThumbnails(view: ScrollGalleryView) {
        view.hideThumbnails()
        view.thumbnailsHidden = !view.thumbnailsHidden
    }

    private fun setupViewPager() {
        viewPager = findViewById(R.id.view_pager)
        adapter = ScrollGalleryPagerAdapter(
            fragment,
            infos,
            zoomEnabled,
            thumbnailListener,
            itemClickListener2
        )
        viewPager?.adapter = adapter
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    // Scrolls the thumbnail strip so that the given thumbnail is centred on screen
    private fun scrollToThumbnail(thumbnail: View) {
        val location = IntArray(2)
        thumbnail.getLocationOnScreen(location)
        // On a 1080-pixel screen, a 100-pixel thumbnail at x 700 has its centre at 750, so the
        // offset is 540 - 750 = -210 and the strip scrolls by +210 to centre it.
        val thumbnailCenterPos = location[0] + thumbnailSize / 2
        val displayCenterPos = displaySize.x / 2
        val offset = displayCenterPos - thumbnailCenterPos
        thumbnailsScroll.smoothScrollBy(-offset, 0)
    }

    fun thumbnailSize(thumbnailSize: Int): ScrollGalleryView {
        this.thumbnailSize = thumbnailSize
        return this
    }

    fun zoomEnabled(zoomEnabled: Boolean): ScrollGalleryView {
        this.zoomEnabled = zoomEnabled
        return this
    }

    fun showThumbnails() {
        updateTransition()
        thumbnailsScroll.visibility = VISIBLE
        if (delayMillis != null) {
            delayToggle(delayMillis!!)
        }
    }

    fun thumbnailsHidden(isThumbnailsHidden: Boolean): ScrollGalleryView {
        // Shows or hides only when the requested state differs from the current one, then records
        // it.
        if (thumbnailsHidden && !isThumbnailsHidden) {
            showThumbnails()
        } else if (!thumbnailsHidden && isThumbnailsHidden) {
            hideThumbnails()
        }
        thumbnailsHidden = isThumbnailsHidden
        return this
    }

    fun getCurrentItem(): Int {
        // Returns 0 until fragment() has created the pager.
        return if (viewPager != null) {
            viewPager!!.currentItem
        } else 0
    }

    fun getViewPager(): ViewPager2? {
        return viewPager
    }

    fun addInfo(mediaInfo: String): ScrollGalleryView {
        // A blank string is rejected with NullPointerException, as is an empty list in addInfos.
        if (mediaInfo.isBlank()) {
            throw NullPointerException("Infos may not be null!")
        }
        return addInfos(listOf(mediaInfo))
    }

    fun addInfos(infos: List<String>): ScrollGalleryView {
        if (infos.isEmpty()) {
            throw NullPointerException("Infos may not be null!")
        }
        for (info in infos) {
            // The info is appended before the thumbnail is built, so infos.size - 1 in
            // createThumbnailImage gives this info's index, for example 2 for the third info.
            this.infos.add(info)
            val imageView = createThumbnailView(
                LinearLayout.LayoutParams(thumbnailSize, thumbnailSize).apply {
                    setMargins(10, 10, 10, 10)
                },
                defaultThumbnail
            )
            // The default thumbnail stays CENTER-scaled until the loader reports success, then
            // switches to FIT_CENTER.
            imageLoader.load(info, imageView) {
                onLoaded { imageView.scaleType = ImageView.ScaleType.FIT_CENTER }
            }
            // Before fragment() the adapter is null and this call is skipped.
            adapter?.notifyDataSetChanged()

        }
        if (!hasInfos && infos.isNotEmpty()) hasInfos = true
        return this
    }

    fun hideThumbnails() {
        updateTransition()
        thumbnailsScroll.visibility = GONE
    }

    fun setCurrentItem(x: Int) {
        // Only stores the index; it does not move the pager, unlike selectItem, which jumps
        // without animation.
        currentItem = x
    }

    fun selectItem(position: Int): ScrollGalleryView {
        viewPager?.setCurrentItem(position, false)
        return this
    }

    fun fragment(fragment: Fragment?): ScrollGalleryView {
        // A null fragment leaves the view unconfigured; otherwise the pager is built over the
        // infos added so far and the delayed hide is scheduled.
        if (fragment != null) {
            this.fragment = fragment
            setupViewPager()
            if (delayMillis != null) {
                delayToggle(delayMillis!!)
            }
        }
        return this
    }

    fun imageLoader(imageLoader: ImageLoader): ScrollGalleryView {
        // Must be called before addInfo or addInfos, which use this lateinit loader.
        this.imageLoader = imageLoader
        return this
    }

    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }

    interface OnImageLongClickListener {
        fun onImageLongClick(position: Int)
    }

    companion object
}
