/*
 * Shows a product's buy control in one mode chosen from an AddToCartState: a price button with an
 * optional struck-through old price, a plus/minus in-cart counter, a notify button, a notified
 * marker, or a variant price. Each mode helper shows its own container and hides the others, and
 * the WithFav helpers also reveal the favourite icon and its background. updateFavoriteIcon swaps
 * the heart drawable and, after a favourite click, plays a short pulse followed by five small
 * icons drifting away and fading. disableButtons and applyEnabledState switch the controls off and
 * on, and plusEnabled is kept across calls.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.OfferBuyButtonBinding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import app.resources2.DrawableIds as DrawableResources
import app.resources2.StringRes as StringResources

import app.ui.DimensionUtils as DensityExtensions
import app.ui.formatNumberRu
import app.ui.formatRublesGrouped

class LanmenixOfferBuyButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding =
		OfferBuyButtonBinding.inflate(LayoutInflater.from(context), this, true)

	val buyButton: TextView = binding.buyButton
	val priceTV: TextView = binding.priceTv
	val oldPriceTV: LanmenixStrikeTextView = binding.oldPriceTv
	private val plusMinusButton: FrameLayout = binding.plusMinusButton
	val inCartTV: TextView = binding.inCartTv
	val minusButton: FrameLayout = binding.minusButton
	private val minusIv: AppCompatImageView = binding.minusIv
	val plusButton: FrameLayout = binding.plusButton
	private val plusIv: AppCompatImageView = binding.plusIv
	val notifyButton: Button = binding.notifyButton
	val notifiedButton: FrameLayout = binding.notifiedButton

	val favoriteBackgroundIV: ImageView = binding.favoriteBackgroundIv
	val favoriteIV: ImageView = binding.favoriteIv

	/**
	 * The set is built on first use and then reused for every later pulse.
	 */
	private val favoriteAnimatorSet: AnimatorSet by lazy { createFavoriteAnimatorSet() }
	/**
	 * Set when the small-icon burst starts and cleared by resetIcon as each icon finishes, so
	 * onAnimationEnd starts no new burst while it is true.
	 */
	private var favoriteAnimating = false

	/**
	 * Remembered so that applyEnabledState can dim the plus icon even after everything else is
	 * re-enabled.
	 */
	private var plusEnabled = true

	/**
	 * A getter, so each read builds a new animator; after a 100 ms delay it shrinks the icon from
	 * 1.1 back to 1 over 100 ms.
	 */
	private val downScaleAnimator: Animator
		get() = ObjectAnimator.ofPropertyValuesHolder(
			favoriteIV,
			PropertyValuesHolder.ofFloat(SCALE_X, 1.1f, 1f),
			PropertyValuesHolder.ofFloat(SCALE_Y, 1.1f, 1f)
		).apply {
			startDelay = 100
			duration = 100
		}

	/**
	 * Runs first in the pulse, growing from 0.9 to 1.1 in 100 ms, so the full sequence lasts about
	 * 300 ms including the down-scale delay.
	 */
	private val upScaleAnimator: Animator
		get() = ObjectAnimator.ofPropertyValuesHolder(
			favoriteIV,
			PropertyValuesHolder.ofFloat(SCALE_X, 0.9f, 1.1f),
			PropertyValuesHolder.ofFloat(SCALE_Y, 0.9f, 1.1f)
		).apply {
			duration = 100
		}

	private fun createFavoriteAnimatorSet(): AnimatorSet = AnimatorSet()

	private fun playFavoriteAnimation() {
		favoriteAnimatorSet.run {
			// Stops a pulse that is still running before the set is filled with the new pair of
			// animators.
			cancel()
			playSequentially(upScaleAnimator, downScaleAnimator)
			start()
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(p0: Animator) {
				}

				// The flag keeps the small icons from being started again while they are still flying
				override fun onAnimationEnd(p0: Animator) {
					if (!favoriteAnimating) {
						favoriteAnimating = true
						startSmallIconAnimations()
					}
				}

				override fun onAnimationCancel(p0: Animator) {
				}

				override fun onAnimationRepeat(p0: Animator) {
				}
			})
		}
	}

	/**
	 * Offsets are given in dp and converted to pixels, and a negative Y means upward. For example,
	 * the first icon moves 12 dp up and 12 dp right.
	 */
	private fun startSmallIconAnimations() {
		with(DensityExtensions) {
			animateSmallIcon(binding.favoriteSmall1Iv, -12f.dpToPxFloat(), 12f.dpToPxFloat())
			animateSmallIcon(binding.favoriteSmall2Iv, -20f.dpToPxFloat(), -12f.dpToPxFloat())
			animateSmallIcon(binding.favoriteSmall3Iv, -20f.dpToPxFloat(), 4f.dpToPxFloat())
			animateSmallIcon(binding.favoriteSmall4Iv, -24f.dpToPxFloat(), -24f.dpToPxFloat())
			animateSmallIcon(binding.favoriteSmall5Iv, -30f.dpToPxFloat(), 16f.dpToPxFloat())
		}
	}

	private fun animateSmallIcon(ivTarget: View, translateY: Float, translateX: Float) {
		// Over 1000 ms the icon moves by the given offsets and fades to alpha 0. The start action
		// makes it visible, and the end action hides it and moves it back.
		ivTarget.animate()
			.translationYBy(translateY)
			.translationXBy(translateX)
			.alpha(0f)
			.setDuration(1000)
			.setInterpolator(FastOutSlowInInterpolator())
			.withStartAction { showIcon(ivTarget) }
			.withEndAction { resetIcon(ivTarget, translateY, translateX, this) }
	}

	private fun showIcon(ivTarget: View) {
		ivTarget.visibility = VISIBLE
	}

	// Hides the icon and moves it back to where it started
	private fun resetIcon(
		ivTarget: View,
		translateY: Float,
		translateX: Float,
		view: LanmenixOfferBuyButton
	) {
		ivTarget.visibility = GONE
		ivTarget.alpha = 1f
		// The x and y values include translation, so subtracting the same offset takes away
		// exactly what translationYBy and translationXBy added.
		ivTarget.y = ivTarget.y - translateY
		ivTarget.x = ivTarget.x - translateX
		view.favoriteAnimating = false
	}

	private fun setPriceButton(price: Int, oldPrice: Int) {
		with(buyButton) {
			visibility = VISIBLE
			plusMinusButton.visibility = GONE
			notifyButton.visibility = GONE
			notifiedButton.visibility = GONE
		}
		priceTV.visibility = VISIBLE
		// The old price appears only when it is positive and differs from the price. With a price
		// of 990, an old price of 990 or 0 hides it, and 1290 shows it.
		oldPriceTV.visibility =
			if (oldPrice > 0 && oldPrice != price) VISIBLE
			else GONE
		val priceText = String.format(context.getString(StringResources.priceFormat), formatNumberRu(price.toDouble()))
		priceTV.text = priceText
		// The accessibility text is the formatted price, then a period, then the buy-button
		// description string.
		buyButton.contentDescription = priceText + "." + context.getString(StringResources.buyButtonDescription)
		// The old price text is set even when the view is hidden.
		oldPriceTV.text = formatRublesGrouped(oldPrice.toDouble())
	}

	private fun setPriceButtonWithFav(price: Int, oldPrice: Int) {
		setPriceButton(price, oldPrice)
		favoriteBackgroundIV.visibility = VISIBLE
		favoriteIV.visibility = VISIBLE
	}

	private fun setNotifyButtonWithFav() {
		setNotifyButton()
		favoriteBackgroundIV.visibility = VISIBLE
		favoriteIV.visibility = VISIBLE
	}

	private fun setNotifiedButtonWithFav() {
		setNotifiedButton()
		favoriteBackgroundIV.visibility = VISIBLE
		favoriteIV.visibility = VISIBLE
	}

	private fun setNotifyButton() {
		with(buyButton) {
			visibility = GONE
			plusMinusButton.visibility = GONE
			notifyButton.visibility = VISIBLE
			notifiedButton.visibility = GONE
		}
		priceTV.visibility = GONE
		oldPriceTV.visibility = GONE
	}

	private fun setNotifiedButton() {
		with(buyButton) {
			visibility = GONE
			plusMinusButton.visibility = GONE
			notifyButton.visibility = GONE
			notifiedButton.visibility = VISIBLE
		}
		priceTV.visibility = GONE
		oldPriceTV.visibility = GONE
	}

	private fun setBuyOfferVariantButton(price: Double) {
		with(buyButton) {
			visibility = VISIBLE
			plusMinusButton.visibility = GONE
			notifyButton.visibility = GONE
			notifiedButton.visibility = GONE
		}
		priceTV.visibility = VISIBLE
		oldPriceTV.visibility = GONE
		// The Double price is cut to an Int before formatting, so 499.9 is shown as 499.
		val priceText = String.format(context.getString(StringResources.offerVariantPriceFormat), price.toInt())
		priceTV.text = priceText
		buyButton.contentDescription = priceText + "." + context.getString(StringResources.buyButtonDescription)
	}

	private fun setPlusMinusButton(amount: Int) {
		with(buyButton) {
			visibility = GONE
			plusMinusButton.visibility = VISIBLE
			notifyButton.visibility = GONE
			notifiedButton.visibility = GONE
		}
		priceTV.visibility = GONE
		oldPriceTV.visibility = GONE
		val text = String.format(context.getString(StringResources.inCartFormat), amount)
		inCartTV.text = text
	}

	private fun setPlusMinusButtonWithFav(amount: Int) {
		setPlusMinusButton(amount)
		favoriteBackgroundIV.visibility = VISIBLE
		favoriteIV.visibility = VISIBLE
	}

	/**
	 * Only enabled flags and icon alpha change here; plusEnabled is left as it is, so
	 * applyEnabledState later restores the previous plus-icon dimming.
	 */
	fun disableButtons() {
		buyButton.isEnabled = false
		inCartTV.isEnabled = false
		minusButton.isEnabled = false
		plusButton.isEnabled = false

		plusIv.alpha = 0.6f
		minusIv.alpha = 0.6f
	}

	fun updateFavoriteIcon(isFavorite: Boolean, isFavoriteClick: Boolean) {
		val favoriteSelectedDrawable = DrawableResources.favoriteSelected
		val currentDrawable = ContextCompat.getDrawable(context, favoriteSelectedDrawable)
		// Comparing constantState finds that the selected heart is already shown. In that case the
		// method returns early, skipping the description update and the animation. Unselecting
		// always continues past this check.
		if (isFavorite && currentDrawable?.constantState == favoriteIV.drawable.constantState) return
		val iconFav = if (isFavorite) favoriteSelectedDrawable else DrawableResources.favoriteUnselected
		val desc = context.getString(
			if (isFavorite) StringResources.favoriteSelectedDescription
			else StringResources.favoriteUnselectedDescription
		)
		favoriteIV.contentDescription = desc
		favoriteBackgroundIV.contentDescription = desc
		favoriteIV.setImageDrawable(ContextCompat.getDrawable(context, iconFav))
		// The pulse plays only when the item becomes a favourite through a click and the icon is
		// visible.
		if (isFavorite && isFavoriteClick && favoriteIV.isVisible) playFavoriteAnimation()
	}

	/**
	 * Data-carrying states are matched with is, and NotifyState and NotifiedState are matched by
	 * equality. Only InCartState looks at isFavorite. The price, notify and notified states always
	 * show the favourite, and BuyOfferState leaves its visibility unchanged. A state that matches
	 * no branch changes nothing.
	 */
	fun setAddToCartButton(button: AddToCartState) {
		if (button is AddToCartState.PriceOfferState) {
			setPriceButtonWithFav(button.price, button.oldPrice)
		} else if (button is AddToCartState.InCartState) {
			if (button.isFavorite) setPlusMinusButtonWithFav(button.count)
			else setPlusMinusButton(button.count)
		} else if (button == AddToCartState.NotifyState) {
			setNotifyButtonWithFav()
		} else if (button == AddToCartState.NotifiedState) {
			setNotifiedButtonWithFav()
		} else if (button is AddToCartState.BuyOfferState) {
			setBuyOfferVariantButton(button.price)
		}
	}

	fun setPlusEnabled(isEnabled: Boolean) {
		plusEnabled = isEnabled
		applyEnabledState()
	}

	/**
	 * Re-enables every control, including plusButton when plusEnabled is false. In that case only
	 * the plus icon's alpha of 0.6 shows that it is off.
	 */
	fun applyEnabledState() {
		with(buyButton) {
			this.isEnabled = true
		}
		inCartTV.isEnabled = true
		minusButton.isEnabled = true
		plusButton.isEnabled = true

		plusIv.alpha = if (plusEnabled) 1f else 0.6f
		minusIv.alpha = 1f
	}
}
