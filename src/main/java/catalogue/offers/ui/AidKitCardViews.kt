package catalogue.offers.ui

import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import app.binding2.CardBinding
import app.binding2.CardListItemBinding
import app.binding2.ExpandedCardBinding
import app.image.ImageRequestBuilder
import coil.size.Scale

// The aid kit's names for the views of the product card (the binding keeps the layout's generic ids).
internal val ExpandedCardBinding.durationTextView: TextView get() = oldPriceText
internal val ExpandedCardBinding.pictureImageView: ImageView get() = iconImage
internal val CardBinding.pictureImageView: ImageView get() = iconImage
internal val CardBinding.compositeGoodActionButton: Button get() = actionButton
internal val CardListItemBinding.offerPictureIv: ImageView get() = iconImage
internal val CardListItemBinding.resultCountTv: TextView get() = priceText

/** Scales the picture to fit inside its view. */
internal fun ImageRequestBuilder.fitCenter() {
    request.scale(Scale.FIT)
}

/** Shows the picture at once, without a cross-fade. */
internal fun ImageRequestBuilder.dontAnimate() = noCrossFade()
