/*
 * Builds a showcase screen that inflates one sample layout and binds fixed demo data and click
 * handlers to each design-system widget in it. onCreate sets up the rating bar, the highlighted
 * text, a two-row list and the offer buy button itself, then calls a chain of setup helpers. Each
 * helper looks up its own views by id, so every helper must run after setContentView. State shared
 * across callbacks lives in selectedDate, which the calendar's selection callback writes and its
 * day provider reads, and in the local amount and isFavourite variables captured by the offer
 * button listeners. The fragment buttons push entries onto the back stack, and onBackPressed pops
 * those entries before it lets the activity finish.
 */
package ru.sylalio.lanmenix.designsystemsample

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorRes as ColorResources
import app.resources2.DrawableIds as DrawableResources
import be0.HighlightSpan
import app.resources2.DividerItemDecoration as ListDividerDecoration
import app.resources2.StringRes as StringResources
import de0.AddressCard
import app.ui.DimensionUtils as DensityExtensions
import installment.InstallmentTab
import installment.state.InstallmentState
import java.time.LocalDate
import java.util.Date
import kf0.LanmenixSnackbar
import kotlin.random.Random
import kotlin.random.nextInt
import ru.sylalio.lanmenix.designsystem.AddToCartState
import ru.sylalio.lanmenix.designsystem.LanmenixCheckoutButton
import ru.sylalio.lanmenix.designsystem.LanmenixEmojiRatingBarView
import ru.sylalio.lanmenix.designsystem.LanmenixLevelProgressView
import ru.sylalio.lanmenix.designsystem.LanmenixListNotifyButton
import ru.sylalio.lanmenix.designsystem.LanmenixOfferBuyButton
import ru.sylalio.lanmenix.designsystem.LanmenixOvalGradientText
import ru.sylalio.lanmenix.designsystem.LanmenixTimerProgressBar
import ru.sylalio.lanmenix.designsystem.LanmenixTitleCounterView
import ru.sylalio.lanmenix.designsystem.adressview.LanmenixAddressCardView
import ru.sylalio.lanmenix.designsystem.calendar.DateRange
import ru.sylalio.lanmenix.designsystem.calendar.DayType as CalendarDayState
import ru.sylalio.lanmenix.designsystem.calendar.weekly.LanmenixWeeklyCalendar
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextField
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout
import ru.sylalio.lanmenix.designsystem.informer.installment.informer.LanmenixInstallmentInformerView
import ru.sylalio.lanmenix.designsystem.installment.LanmenixInstallmentProgressGroupView
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixBonusLabel
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixBuyAllOffersButton
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixDiscountLabel
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixFiltersWithBadgeView
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixListBuyButton
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixListingTypeToggle
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixPromoLabelView
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixRatingBar
import ru.sylalio.lanmenix.designsystem.offerlist.ProductDeliveryLabel
import ru.sylalio.lanmenix.designsystem.orderinfo.LanmenixOrderInfoView
import ru.sylalio.lanmenix.designsystem.orderinfo.OrderInfoItems
import ru.sylalio.lanmenix.designsystem.orderinfo.OrderInfoState
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton
import yf0.R
import yf0.SecondFragment
import yf0.TaggedFragment

class DesignSystemSampleActivity : AppCompatActivity() {

    /**
     * Looks up android.R.id.text1 from simple_list_item_1 once, at creation, so binding a recycled
     * holder does not search the view tree again.
     */
    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(android.R.id.text1)
    }

    /**
     * Starts as today. onDateSelected overwrites it and chooseCalendarDayState compares each day
     * against it, so the SELECTED day follows the user's last pick.
     */
    private var selectedDate = LocalDate.now()

    /**
     * The new amount depends only on qty, not on the button's current amount. With the 0 passed
     * from setupOfferListViews, every click sets the amount to 1.
     */
    private fun incrementListAmount(button: LanmenixListBuyButton, qty: Int, v: View?) {
        button.setAmount(qty + 1)
    }

    /**
     * Always sets the button to checked rather than toggling it, so repeated clicks leave it
     * checked.
     */
    private fun checkNotifyButton(button: LanmenixListNotifyButton, v: View?) {
        button.setChecked(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample)

        findViewById<LanmenixEmojiRatingBarView>(R.id.lanmenixRatingBar).run {
            setListener(RatingChangeListener())
        }

        findViewById<TextView>(R.id.sampleTv).run {
            text = SpannableString("В наличии 1 из 2").apply {
                // The span runs from index 0 to 15, exclusive, over a 16-character string, so it
                // covers everything except the final digit. EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside the span. The sizes are converted from dp to
                // pixels before the span is built.
                setSpan(
                    HighlightSpan(
                        color = ContextCompat.getColor(this@DesignSystemSampleActivity, ColorResources.highlightColor),
                        height = DensityExtensions.dpToPx(2),
                        width = DensityExtensions.dpToPx(2),
                        offset = DensityExtensions.dpToPx(1)
                    ),
                    0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Fixed two-element list that the adapter below reads by position. getItemCount reports
        // its size, which is 2.
        val items = listOf(
            "Первый элемент списка",
            "Второй элемент списка",
        )

        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(context)
            // The list never changes, so adapter updates cannot alter the RecyclerView's own size
            // and it can skip re-measuring.
            setHasFixedSize(true)
            addItemDecoration(
                ListDividerDecoration(
                    context = context,
                    orientation = LinearLayoutManager.VERTICAL,
                ),
            )
            adapter = object : RecyclerView.Adapter<TextViewHolder>() {
                // The item is inflated with parent so it gets proper layout params, and with
                // attachToRoot false because RecyclerView attaches the view itself.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder =
                    TextViewHolder(
                        view = LayoutInflater.from(parent.context)
                            .inflate(android.R.layout.simple_list_item_1, parent, false),
                    )

                override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
                    // Gravity is set on every bind, so a recycled holder always shows centred
                    // text.
                    holder.textView.gravity = Gravity.CENTER
                    holder.textView.text = items[position]
                }

                override fun getItemCount(): Int {
                    return items.size
                }
            }

        }

        findViewById<LanmenixListNotifyButton>(R.id.listNotifyButton).run {
            setOnClickListener { v ->
                checkNotifyButton(this, v)
            }
        }

        showRadioMessage()

        // Каждый клик на кнопку изменяет количество, будь то '+', 'купить', 'минус'
        var amount = 0
        // Flipped by the favourite icon listener below. The captured local outlives onCreate
        // because the click lambdas hold it.
        var isFavourite = false

        // The view under this id is a LanmenixOfferBuyButton. The amount variable captured by its
        // listeners is the only count this screen tracks, and every listener re-renders the button
        // through applyOfferAmount.
        val offerBuyButton: LanmenixOfferBuyButton = findViewById(R.id.lanmenixListBuyButton)
        // The initial render with amount 0 shows the price state.
        applyOfferAmount(amount, offerBuyButton)
        // isFavoriteClick = false marks this as the initial render, not a user tap.
        offerBuyButton.updateFavoriteIcon(isFavourite, isFavoriteClick = false)

        // The buy and plus buttons both add one. For example, 0 → 1 switches the button to
        // InCartState(1).
        offerBuyButton.buyButton.setOnClickListener {
            amount++
            applyOfferAmount(amount, offerBuyButton)
        }
        offerBuyButton.plusButton.setOnClickListener {
            amount++
            applyOfferAmount(amount, offerBuyButton)
        }
        // Lowering the amount from 0 gives -1. applyOfferAmount has no branch for negatives, so
        // the button keeps its previous state until the amount climbs back to 0 or more.
        offerBuyButton.minusButton.setOnClickListener {
            amount--
            applyOfferAmount(amount, offerBuyButton)
        }
        // Switches to NotifiedState without touching amount, so the next buy or plus click
        // continues from the old count.
        offerBuyButton.notifyButton.setOnClickListener {
            offerBuyButton.setAddToCartButton(AddToCartState.NotifiedState)
        }
        offerBuyButton.notifiedButton.setOnClickListener {
            // Sets the amount straight to 3, the top of the in-cart range, which renders
            // InCartState(3).
            amount = 3
            applyOfferAmount(amount, offerBuyButton)
        }
        offerBuyButton.favoriteIV.setOnClickListener {
            // The flag is flipped before the icon update, so the icon receives the new value.
            // isFavoriteClick = true marks this as a user tap.
            isFavourite = !isFavourite

            offerBuyButton.updateFavoriteIcon(isFavourite, isFavoriteClick = true)
        }

        // These helpers are independent of each other. Each one only needs the layout set above,
        // so their order does not matter.
        setupLevelProgress()
        setupAddressCard()
        setupOvalGradientText()
        setupOfferListViews()
        animateToggles()
        setupCalendar()
        startTimer()
        setupCheckoutButtons()
        setupTitleCounter()
        setupSnackbar()
        setupFragments()
        setupTextFields()
        setupInstallments()
        setupInformerInstallment()
        setupOrderInfoView()
        setupScheduleInora()

        // expectedDate uses the largest millisecond value Date accepts.
        findViewById<ProductDeliveryLabel>(R.id.productDeliveryLabel).bind(
            deliveryType = ProductDeliveryLabel.DeliveryStatus.LONG_DELIVERY,
            isCeased = false,
            expectedDate = Date(Long.MAX_VALUE),
        )
    }

    /**
     * Maps the count to a button state. 0 gives PriceOfferState(100, 200), 1 to 3 give
     * InCartState(amount) (for example 2 → InCartState(2)), and 4 or more give MaxAmount. A
     * negative count matches no branch, so nothing is set.
     */
    private fun applyOfferAmount(amount: Int, offerBuyButton: LanmenixOfferBuyButton) {
        when {
            amount == 0 -> offerBuyButton.setAddToCartButton(AddToCartState.PriceOfferState(100, 200))
            amount in 1..3 -> offerBuyButton.setAddToCartButton(AddToCartState.InCartState(amount))
            amount > 3 -> offerBuyButton.setAddToCartButton(AddToCartState.MaxAmount)
        }
    }

    /**
     * Accepts the checkbox flag and does nothing with it.
     */
    private fun onNotifyToggled(isNotNeedCheckbox: Boolean) = Unit

    /**
     * Ignores the state the button reports in it and always applies the prebuilt AddedInCart.
     * Every callback therefore ends in the same state.
     */
    private fun onBuyAllStateChanged(
        buyAllOffersButton: LanmenixBuyAllOffersButton,
        addedInCart: LanmenixBuyAllOffersButton.BuyAllState.AddedInCart,
        it: LanmenixBuyAllOffersButton.BuyAllState,
    ) {
        buyAllOffersButton.setState(addedInCart)
    }

    private fun setupOfferListViews() {
        val listBuyButton = findViewById<LanmenixListBuyButton>(R.id.lanmenixListBuyButtonAmount)
        listBuyButton.setData(LanmenixListBuyButton.BuyButtonData.Amount(100.0, 300.0, 0, 1, 5))
        // Passes qty 0, so incrementListAmount sets the amount to 1 on each click.
        listBuyButton.setOnClickListener { v ->
            incrementListAmount(listBuyButton, 0, v)
        }

        val notifyListBuyButton = findViewById<LanmenixListBuyButton>(R.id.lanmenixListBuyButtonNotify)
        notifyListBuyButton.setData(LanmenixListBuyButton.BuyButtonData.Notify(false, 0.5, 1.0))
        // The lambda receives the notify flag and forwards it to a no-op.
        notifyListBuyButton.setNotifyClicked { onNotifyToggled(it) }

        findViewById<LanmenixBonusLabel>(R.id.lanmenixBonusLabel).setBonuses(300)

        val buyAllOffersButton = findViewById<LanmenixBuyAllOffersButton>(R.id.lanmenixBuyAllOffersButton)
        // NotInCart and AddedInCart carry identical values, so switching between them changes only
        // the state type.
        val buyAllState = LanmenixBuyAllOffersButton.BuyAllState.NotInCart("", 100.0, 300.0, 33)
        val addedInCart = LanmenixBuyAllOffersButton.BuyAllState.AddedInCart("", 100.0, 300.0, 33)
        // Renders NotInCart first. The first callback swaps in AddedInCart through
        // onBuyAllStateChanged.
        buyAllOffersButton.bind(buyAllState) { state ->
            onBuyAllStateChanged(buyAllOffersButton, addedInCart, state)
        }

        findViewById<LanmenixDiscountLabel>(R.id.lanmenixDiscountLabel).setDiscount(30)
        findViewById<LanmenixFiltersWithBadgeView>(R.id.lanmenixFiltersWithBadgeView).setCount(10)
        findViewById<LanmenixPromoLabelView>(R.id.lanmenixPromoLabelView)
            .setPromo(LanmenixPromoLabelView.PromoState.ContextState)
        findViewById<LanmenixRatingBar>(R.id.offerRatingBar).setRating(3)
        findViewById<LanmenixModeTextInputLayout>(R.id.lanmenixModeTextInputLayout).setError("Пример ошибки")
    }

    /**
     * A click pulse: the toggle scales to 1.2 over 150 ms, and the end action then scales it back
     * to 1.0 over another 150 ms, for 300 ms in total. The v parameter is not used.
     */
    private fun animateToggle(toggle: LanmenixListingTypeToggle, v: View) {
        toggle.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .withEndAction {
                resetToggleScale(toggle)
            }
            .start()
    }

    /**
     * Restores the normal scale. It is called from the grow animation's end action.
     */
    private fun resetToggleScale(toggle: LanmenixListingTypeToggle) {
        toggle.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(150)
            .start()
    }

    /**
     * Uses the activity as the Toast context and shows it for the short duration.
     */
    private fun showClickToast(activity: DesignSystemSampleActivity) {
        Toast.makeText(activity, "Click!", Toast.LENGTH_SHORT).show()
    }

    private fun showRadioMessage() {
        findViewById<LanmenixRadioButton>(R.id.lanmenixRadioButton).setInformationText("Сообщение")
    }

    private fun setupTitleCounter() {
        // The safe call skips the whole block if findViewById returns null. The icon click shows a
        // Toast.
        findViewById<LanmenixTitleCounterView>(R.id.lanmenixTitleCounterView)?.apply {
            setTitle("Заголовок", 47)
            setOnIconClickListener { showClickToast(this@DesignSystemSampleActivity) }
        }
    }

    private fun setupSnackbar() {
        findViewById<Button>(R.id.lanmenixSnackBarButton).setOnClickListener {

            // A new snackbar is built on each button press. It is attached to the snackBar view
            // and given lifecycleScope. Both actions and the dismiss callback are empty lambdas.
            val snackbar = LanmenixSnackbar.Builder(findViewById(R.id.snackBar), lifecycleScope)
                .setMessage(getString(StringResources.sampleSnackbarTitle))
                .setSubtitle(getString(StringResources.sampleSnackbarSubtitle))
                .setIcon(DrawableResources.sampleSnackbarIcon)
                .setFirstAction(getString(StringResources.sampleSnackbarAction) to {
                })
                .setSecondAction(getString(StringResources.sampleSnackbarAction) to {
                })
                .setOnDismiss {
                }

            // build() must be called before show(). Only the built object is shown.
            snackbar.build().show()
        }
    }

    /**
     * Stores the date the calendar reports as picked. Later provider calls mark that date
     * SELECTED.
     */
    private fun onDateSelected(activity: DesignSystemSampleActivity, it: LocalDate) {
        activity.selectedDate = it
    }

    /**
     * Date-range requests from the calendar are accepted and dropped.
     */
    private fun ignoreCalendarEvent(it: DateRange?) {}

    /**
     * The non-null assertion throws if the calendar asks about a null date. Any other day gets a
     * random constant from indices 0 through 2 inclusive, so only the first three DayType values
     * can appear. Repeated calls for the same day may return different states.
     */
    private fun chooseCalendarDayState(activity: DesignSystemSampleActivity, it: LocalDate?): CalendarDayState {
        return when {
            it!!.isEqual(activity.selectedDate) -> CalendarDayState.SELECTED
            else -> CalendarDayState.values()[Random.nextInt(FIRST_STATE_INDEX..LAST_STATE_INDEX)]
        }
    }

    private fun setupCalendar() {
        // Anchors the calendar on today and passes the three callbacks, each of which routes back
        // into this activity.
        findViewById<LanmenixWeeklyCalendar>(R.id.lanmenixWeeklyCalendar)
            .setup(
                date = LocalDate.now(),
                provider = { date -> chooseCalendarDayState(this, date) },
                dateRequested = { event -> ignoreCalendarEvent(event) },
                processor = { date -> onDateSelected(this, date) },
            )
    }

    /**
     * The bar's end time is now + 5000 ms and its total is 5000 ms, so it starts full and spans
     * five seconds.
     */
    private fun startTimer() {
        val timerProgressBar = findViewById<LanmenixTimerProgressBar>(R.id.lanmenixTimerProgressBar)
        timerProgressBar.start(System.currentTimeMillis() + TIMER_DURATION, TIMER_DURATION)
        // The no-argument Handler binds to the current thread's looper. Here that is the main
        // thread, because onCreate runs there.
        val handler = Handler()
        handler.post(TimerTickRunnable(timerProgressBar, TIMER_DURATION, handler))
    }

    private fun animateToggles() {
        // Анимация для типа вида
        findViewById<LanmenixListingTypeToggle>(R.id.lanmenixListingTypeToggle).apply {
            // Установите тип
            setTypeByName("vertical")

            // Опционально: добавьте анимацию при клике
            setOnClickListener { view ->
                animateToggle(this, view)
            }
        }
    }

    /**
     * Shows the digit 1 in the oval gradient view.
     */
    private fun setupOvalGradientText() = with(findViewById<LanmenixOvalGradientText>(R.id.lanmenixOvalGradientText)) {

        // Пример установки цифры
        setDigit(1)

    }

    private fun setupAddressCard() = with(findViewById<LanmenixAddressCardView>(R.id.addressCardView)) {

        // The LiveData starts with no value and nothing here posts to it. It is passed as the
        // card's map source.
        val viewModel: MutableLiveData<Boolean> = MutableLiveData()
        bind(
            AddressCard.Details(
                address = "Красная площадь",
                availabilityText = "После 18.00",
                onMapClick = true,
                onBottomClick = true,
            ),
            map = viewModel,
        )
    }

    /**
     * Renders 75 percent at LEVEL_3. Each level gets its own threshold percent and display name
     * from the two maps.
     */
    private fun setupLevelProgress() = with(findViewById<LanmenixLevelProgressView>(R.id.lanmenixLevelProgressView)) {

        showProgress(
            currentProgressPercent = 75,
            currentLevel = LanmenixLevelProgressView.Level.LEVEL_3,
            levelAvailablePercents = mapOf(
                LanmenixLevelProgressView.Level.LEVEL_1 to 30,
                LanmenixLevelProgressView.Level.LEVEL_2 to 50,
                LanmenixLevelProgressView.Level.LEVEL_3 to 70
            ),
            levelNames = mapOf(
                LanmenixLevelProgressView.Level.LEVEL_1 to "Уровень 1",
                LanmenixLevelProgressView.Level.LEVEL_2 to "Уровень 2",
                LanmenixLevelProgressView.Level.LEVEL_3 to "Уровень 3"
            )
        )
    }

    private fun setupCheckoutButtons() {
        // Price 100 sits below both the 200 free-shipping limit and the 300 minimum order. The
        // second button repeats this with price 0.
        findViewById<LanmenixCheckoutButton>(R.id.lanmenixCheckouButtonRegular).apply {
            setValue(price = 100.00, isDecrement = true)
            setLimits(freeShipping = 200.00, minimumOrder = 300.00)
        }

        findViewById<LanmenixCheckoutButton>(R.id.lanmenixCheckouButtonRegular2).apply {
            setValue(price = 00.00, isDecrement = true)
            setLimits(freeShipping = 200.00, minimumOrder = 300.00)
        }

        // This button only has its progress mode switched on, with no price or limits.
        findViewById<LanmenixCheckoutButton>(R.id.lanmenixCheckouButtonTimer).apply {
            setProgress(true)
        }
    }

    private fun setupFragments() {
        findViewById<TextView>(R.id.goToTaggedFragment)
            .setOnClickListener {
                // The tag is still null because the fragment has not been added yet, so this
                // back-stack entry is unnamed, the same as the other two.
                val currentFragment = TaggedFragment()
                // Each replace is added to the back stack, so onBackPressed can pop it and restore
                // the previous content of flFragmentContainer.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flFragmentContainer, currentFragment)
                    .addToBackStack(currentFragment.tag)
                    .commit()
            }

        findViewById<View>(R.id.layoutFragmentSecond)
            .setOnClickListener {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flFragmentContainer, SecondFragment())
                    .addToBackStack(null)
                    .commit()
            }

        findViewById<View>(R.id.layoutFragmentSample).setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flFragmentContainer, SampleFragmentFactory.create())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Both fields forward their button text to handlers that currently do nothing.
     */
    private fun setupTextFields() {
        findViewById<LanmenixTextField>(R.id.etSize).apply {
            setLanmenixTextFieldButtonClickListener { onFirstTextButtonClick(it) }
        }

        findViewById<LanmenixTextField>(R.id.etShortDescriptionMaxLen).apply {
            setLanmenixTextFieldButtonClickListener { onSecondTextButtonClick(it) }
        }
    }

    private fun setupInstallments() {
        val installmentsGroup: LanmenixInstallmentProgressGroupView = findViewById(R.id.installmentsGroup)
        val etSlpit: LanmenixTextField = findViewById(R.id.etSlpit)
        // createInstallments returns one tab whose count is 4. The text field is filled with the
        // matching "4".
        var installments = createInstallments(installmentsNumber = 4)
        etSlpit.setText("4")
        installmentsGroup.setTabs(installments)

        // Unparsable text falls back to 2, and odd numbers are rounded up with the field
        // rewritten. For example, "5" becomes 6 and "abc" becomes 2. "-3" gives a remainder of -1
        // and becomes -2.
        etSlpit.setLanmenixTextFieldButtonClickListener { text ->
            var newNumber = text.toIntOrNull() ?: MIN_INSTALLMENT_NUMBER

            if (newNumber % 2 != 0) {
                newNumber += 1
                etSlpit.setText(newNumber.toString())
            }

            // Rebuilds the single-tab list from the adjusted number and pushes it to the group.
            installments = createInstallments(installmentsNumber = newNumber)
            installmentsGroup.setTabs(installments)
        }
    }

    private fun setupInformerInstallment() {
        findViewById<LanmenixInstallmentInformerView>(R.id.lanmenixInstallmentSplitInformerView).apply {
            // The split informer gets a title and an empty subtitle.
            setInstallmentState(InstallmentState.SuccessInstallmentState(title = "Плати частями", subtitle = ""))
        }

        findViewById<LanmenixInstallmentInformerView>(R.id.lanmenixInstallmentDeferredPaymentInformerView).apply {
            setInstallmentState(InstallmentState.SuccessInstallmentState(title = "Плати частями", "1 платёж сейчас — 3 потом"))
        }

        findViewById<LanmenixInstallmentInformerView>(R.id.lanmenixInstallmentDeferredPaymentInformerView).apply {
            setInstallmentState(
                InstallmentState.SuccessInstallmentState(
                    title = "Плати частями",
                    subtitle = "1 платёж сейчас — 3 потом",
                )
            )
        }
    }

    /**
     * Every block is marked editable. Only the payment row is flagged as changed and shows the
     * pay-type link.
     */
    private fun setupOrderInfoView() {
        findViewById<LanmenixOrderInfoView>(R.id.orderInfoView).setState(
            OrderInfoState(
                editable = true,
                delivery = OrderInfoItems.Delivery(
                    valueChanged = false,
                    value = "Завтра 17.04 с 17:30, храним до 22.04",
                    editable = true,
                ),
                address = OrderInfoItems.Address(
                    valueChanged = false,
                    value = "Пункт выдачи, Россия, Москва, Примерная улица, 1, Пн: с 09:00 до 22:00, Вт-Пт: с 08:00 до 22:00, Сб-Вс: с 09:00 до 22:00",
                    editable = true,
                ),
                recipient = OrderInfoItems.Recipient(
                    value = "Петров Иван",
                    editable = true,
                ),
                payment = OrderInfoItems.Payment(
                    value = "730 ₽ — картой или наличными при получении",
                    editable = true,
                    valueChanged = true,
                    showPayTypeLink = true,
                )
            )
        )
    }

    /**
     * Builds one tab per month for MONTHS_NUMBER = 3 months. titleSum divides 500 by the month
     * number: 500.0, 250.0, then about 166.67.
     */
    private fun setupScheduleInora() {
        val installments: MutableList<InstallmentTab> = mutableListOf()

        for (monthNumber in 1..MONTHS_NUMBER) {
            installments.add(
                InstallmentTab.InstallmentTabByDates(
                    name = "$monthNumber Месяца",
                    title = "раз в $monthNumber недели",
                    isVisible = true,
                    titleSum = INSTALLMENT_AMOUNT / monthNumber,
                    dates = if (monthNumber < 3) {
                        // Months 1 and 2 get four dates and month 3 gets six. The deprecated Date
                        // constructor takes the year minus 1900 and a zero-based month, which is
                        // why each argument is offset.
                        listOf(
                            Date(2024 - 1900, 1 - 1, 23),
                            Date(2024 - 1900, 2 - 1, 13),
                            Date(2024 - 1900, 7 - 1, 1),
                            Date(2024 - 1900, 4 - 1, 2),
                        )
                    } else {
                        listOf(
                            Date(2024 - 1900, 1 - 1, 23),
                            Date(2024 - 1900, 2 - 1, 13),
                            Date(2024 - 1900, 7 - 1, 1),
                            Date(2024 - 1900, 4 - 1, 2),
                            Date(2024 - 1900, 3 - 1, 5,),
                            Date(2024 - 1900, 5 - 1, 7,),
                        )
                    },
                    description = "Description $monthNumber",
                )
            )
        }

        // The informer receives the three tabs in a ProgressInstallmentState with the info icon
        // visible.
        findViewById<LanmenixInstallmentInformerView>(R.id.lanmenixInstallmentScheduleInformerView).apply {
            setInstallmentState(
                InstallmentState.ProgressInstallmentState(
                    title = this@DesignSystemSampleActivity.getString(StringResources.installmentScheduleTitle),
                    infoIconIsVisible = true,
                    progressTabsState = installments,
                )
            )
        }
    }

    /**
     * Always returns a one-element list. Only count carries the requested number; the other fields
     * are empty and the tab is hidden.
     */
    private fun createInstallments(installmentsNumber: Int): List<InstallmentTab> {

        val list: MutableList<InstallmentTab> = mutableListOf()

        list.add(InstallmentTab.InstallmentTabByCount(name = "", title = "", isVisible = false, amount = "", count = installmentsNumber))

        return list
    }

    /**
     * With no entries on the back stack, super runs the default behaviour and the activity
     * finishes; otherwise the top entry is popped, so each press goes back one level.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount < ONE_FRAGMENT) {
            super.onBackPressed() // Handle default back behavior
            finish()
        } else {
            // popBackStack is queued on the fragment manager rather than applied at once, and the
            // restored fragment appears after it runs.
            supportFragmentManager.popBackStack() // Pop the top fragment
        }
    }

    /**
     * Receives the first text field's button text and does nothing with it.
     */
    private fun onFirstTextButtonClick(text: String) {
    }

    /**
     * Receives the second text field's button text and does nothing with it.
     */
    private fun onSecondTextButtonClick(text: String) {
    }

    private companion object {
        const val FIRST_STATE_INDEX = 0
        /**
         * Inclusive upper bound for Random.nextInt in chooseCalendarDayState, so indices 0, 1 and
         * 2 can be drawn.
         */
        const val LAST_STATE_INDEX = 2
        /**
         * Total divided across the schedule tabs in setupScheduleInora.
         */
        const val INSTALLMENT_AMOUNT = 500.00
        const val MONTHS_NUMBER = 3
        /**
         * Used when the installment field's text does not parse as an Int. It is even, so it
         * passes the odd check unchanged.
         */
        const val MIN_INSTALLMENT_NUMBER = 2
        /**
         * With this value, onBackPressed pops fragments while any back-stack entry exists.
         */
        const val ONE_FRAGMENT = 1
        /**
         * Five seconds in milliseconds, used for both the end-time offset and the total length of
         * the timer bar.
         */
        const val TIMER_DURATION = 5000L
    }
}
