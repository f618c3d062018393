/*
 * A short offer card with an image, a title and a show button. bind fills all three and stores the
 * action that the button runs.
 */
package ru.sylalio.lanmenix.designsystem.offer.shortinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resources2.LayoutIds
import app.resources2.ViewIds

class LanmenixOfferShortView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val image: ImageView
    private val titleView: TextView
    private val showButton: TextView

    var title: String = ""
    /**
     * The action is read when the button is tapped, not when the listener is set, so each bind
     * replaces it without registering a new listener.
     */
    var showOfferAction: () -> Unit = {}

    init {
        LayoutInflater.from(context)
            .inflate(LayoutIds.offerShortView, this, true)

        image = findViewById(ViewIds.offerShortImage)
        titleView = findViewById(ViewIds.offerShortTitle)
        showButton = findViewById(ViewIds.offerShortShowButton)

        showButton.setOnClickListener {
            showOfferAction()
        }
    }

    fun setShowButtonVisible(value: Boolean) {
        showButton.isVisible = value
    }

    fun bind(
        title: String,
        onShow: () -> Unit,
        loadImage: (ImageView) -> Unit,
    ) {

        // Assigning title on its own leaves the text view unchanged; only bind copies it into
        // titleView.
        this.title = title
        this.titleView.text = this.title
        this.showOfferAction = onShow

        // The caller fills the image view itself; this view sets no image.
        loadImage(image)
    }
}
