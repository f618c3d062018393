/*
 * Shows one personal promo code. The caller stores the code, title and description, and each
 * ON_RESUME then checks the authorization state. A signed-in user gets the code fetched from the
 * promo-code repository, saved as the last code and mapped to a display item. A signed-out user
 * gets a placeholder built from the stored title and description. usePromoCode tracks a referral
 * and then asks for the cart or catalogue tab. setPromoCodeDetails must run before the first
 * resume, because the load reads the stored code.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import application.App
import dateformat.DateFormatting
import dates.DateConstants
import events.Event
import imageloading.ImageLoader
import kotlinx.coroutines.launch
import promocodes.PromoCodeItem
import repository.ApiClient
import repository.CartRepo
import repository.PersonalPromoCodeRepository
import repository.UserRepository
import resources.StringRes
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.zendalin.DiscountType
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCodeStatus
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.enums.metabase.PromoCodeReferral

class PersonalPromoCodeDetailsViewModel(
    private val repoUser: UserRepository,
    private val repoOrder: ApiClient,
    private val repoCart: CartRepo,
    private val repoPersonalPromoCode: PersonalPromoCodeRepository,
    private val app: App,
    private val imageLoader: ImageLoader,
) : ViewModel(), LifecycleObserver {

    /**
     * Each mutable holder is private and exposed as read-only LiveData, so only this class emits
     * values.
     */
    private val mutableCloseEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = mutableCloseEvent

    private val mutableInvalidCodeEvent = MutableLiveData<Event<Unit>>()
    val invalidCodeEvent: LiveData<Event<Unit>> = mutableInvalidCodeEvent

    private val mutableDismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>> = mutableDismissEvent

    private val mutableShowTabEvent = MutableLiveData<Event<Pair<Tab, String>>>()
    val showTabEvent: LiveData<Event<Pair<Tab, String>>> = mutableShowTabEvent

    /**
     * Starts as true, so the screen shows loading until the first resume finishes a fetch or
     * builds the signed-out placeholder.
     */
    private val mutableLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutablePromoCodeItem = MutableLiveData<PromoCodeItem?>()
    val promoCodeItem: LiveData<PromoCodeItem?> = mutablePromoCodeItem

    /**
     * Holds the authorization state seen at the last refresh. Each resume compares against it to
     * notice a sign-in or sign-out.
     */
    private var wasAuthorized = false

    /**
     * Forces a refresh on the first resume, whatever wasAuthorized holds. It is cleared at the end
     * of every resume.
     */
    private var firstResume = true

    /**
     * The code drives the signed-in fetch. The title and description fill the signed-out
     * placeholder.
     */
    private var promoCodeValue: String = ""
    private var titleValue: String = ""
    private var descriptionValue: String = ""
    /**
     * Sent along with the tab in usePromoCode. Each successful load rebuilds it, and it is empty
     * when the code has no end date.
     */
    private var useMessage = ""

    fun setPromoCodeDetails(promoCode: String, title: String, description: String) {
        promoCodeValue = promoCode
        titleValue = title
        descriptionValue = description
    }

    /**
     * Only ACTIVE codes (end date) and YET_NOT_ACTIVE codes (start date) get a dates line. A date
     * equal to DateConstants.EMPTY, or any other status, gives an empty string.
     */
    private fun buildDatesText(promoCode: PersonalPromoCode): String =
        when (promoCode.statusType) {
            PersonalPromoCodeStatus.ACTIVE -> {
                if (promoCode.availableDateTo != DateConstants.EMPTY.get())
                    String.format(
                        app.applicationContext.getString(StringRes.promo_code_details_dates_to),
                        DateFormatting.format(promoCode.availableDateTo)
                    )
                else ""
            }

            PersonalPromoCodeStatus.YET_NOT_ACTIVE -> {
                if (promoCode.availableDateFrom != DateConstants.EMPTY.get())
                    String.format(
                        app.applicationContext.getString(StringRes.promo_code_details_dates_from),
                        DateFormatting.format(promoCode.availableDateFrom)
                    )
                else ""
            }

            else -> ""
        }

    private fun buildAvailabilityText(model: PersonalPromoCode): String =
        if (model.isNotAvailable()) {
            app.applicationContext.getString(StringRes.promo_code_not_available)
        } else {
            app.applicationContext.getString(StringRes.promo_code_available)
        }

    private fun loadPromoCode(code: String) {
        // A blank code raises invalidCodeEvent at once, and no request is made.
        if (code.isBlank()) {
            mutableInvalidCodeEvent.value = Event(Unit)
            return
        }
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repoPersonalPromoCode.getPromoCode(code)
            // Any result other than Success is reported as an invalid code. The loading flag is
            // cleared after either branch.
            if (result is Success) {
                val model = result.value
                // Saves the code returned in the model, not the argument that was passed in.
                repoPersonalPromoCode.saveLastCode(model.code)
                useMessage =
                    if (model.availableDateTo != DateConstants.EMPTY.get())
                        String.format(
                            app.applicationContext.getString(StringRes.use_message_description),
                            DateFormatting.format(model.availableDateTo)
                        )
                    else ""
                mutablePromoCodeItem.value = buildItem(model)
            } else {
                mutableInvalidCodeEvent.value = Event(Unit)
            }
            mutableLoading.value = false
        }
    }

    private fun buildItem(model: PersonalPromoCode): PromoCodeItem {
        // These statuses mark the item as disabled, which includes YET_NOT_ACTIVE, the same status
        // that shows the lock.
        val listDisabled = listOf(
            PersonalPromoCodeStatus.YET_NOT_ACTIVE,
            PersonalPromoCodeStatus.ALREADY_NOT_ACTIVE,
            PersonalPromoCodeStatus.USED
        )
        // For discountText, PERCENT with amount 15 gives "-15%", and another type with amount 200
        // gives "200 ₽". The button is always visible here, unlike in the signed-out placeholder.
        return PromoCodeItem(
            id = model.id,
            textBadge = model.badgeText,
            imageIdx = model.imageIndex,
            title = model.title,
            description = model.description,
            textDates = buildDatesText(model),
            nameAvailablePharmacy = buildAvailabilityText(model),
            lockVisible = model.statusType == PersonalPromoCodeStatus.YET_NOT_ACTIVE,
            disabled = listDisabled.contains(model.statusType),
            buttonTitle = model.code,
            buttonPrice = model.discountValue,
            buttonVisible = true,
            discountText =
                if (model.discountAmount?.type == DiscountType.PERCENT)
                    "-" + model.discountAmount!!.amount + "%"
                else
                    "${model.discountAmount!!.amount} ₽"
        )
    }

    /**
     * postValue lets these be called from any thread, and observers receive the value on the main
     * thread.
     */
    fun postDismiss() {
        mutableDismissEvent.postValue(Event(Unit))
    }

    fun postClose() {
        mutableCloseEvent.postValue(Event(Unit))
    }

    /**
     * Does nothing when no item is loaded or its discount code is blank. Otherwise it tracks a
     * PERSONAL referral carrying the code. Then a cart count of 2 opens CART and a count of 0
     * opens CATALOGUE.
     */
    fun usePromoCode() {
        mutablePromoCodeItem.value?.let {
            if (it.discountCode.isNotBlank()) {
                val params = repoOrder.createAnalyticsParams()
                params["discount"] = it.discountCode
                repoOrder.trackReferral(params, PromoCodeReferral.PERSONAL)
                val tab =
                    if (repoCart.getCartCount() > 0)
                        Tab.CART
                    else
                        Tab.CATALOGUE
                mutableShowTabEvent.postValue(Event(Pair(tab, useMessage)))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Suppose the first resume happens while signed in: the code is loaded. Later resumes
        // while still signed in do nothing. After a sign-out, the next resume shows the
        // placeholder, and signing back in loads the code again.
        with(repoUser.userState.isAuthorized) {
            // Refresh only on the first resume or when the authorization state changed
            if (firstResume || wasAuthorized != this) {
                if (this) {
                    loadPromoCode(promoCodeValue)
                } else {
                    // No request runs for a signed-out user, so loading is cleared here directly.
                    mutablePromoCodeItem.value = PromoCodeItem(
                        id = 0,
                        textBadge = "",
                        imageIdx = 0,
                        title = titleValue,
                        description = descriptionValue,
                        textDates = "",
                        nameAvailablePharmacy = "",
                        lockVisible = false,
                        disabled = false,
                        buttonTitle = "",
                        buttonPrice = "",
                        buttonVisible = false,
                        discountText = ""
                    )
                    mutableLoading.value = false
                }
                // Updated only when a refresh happened, so the next change of state is measured
                // against this value.
                wasAuthorized = this
            }
            firstResume = false
        }
    }

}
