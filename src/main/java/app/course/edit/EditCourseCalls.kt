/*
 * Gives the course editor fragment the names it uses, and forwards each one to the member of
 * CourseEditViewModel, MedsCourse, the navigator, the screens, views, image loader, web launcher
 * or analytics that does the work. Each getter reads its target again on every access, and each
 * setter assigns a field of the model directly, with no check or side effect. The only changes to
 * values are where a line says so: a null name becomes empty, a null flag becomes false, a vararg
 * becomes an array, and fixed arguments are filled in. Because isSaveEnabled and the other
 * computed getters call the model's method on each read, the fragment sees the result of the
 * setters it ran before.
 */
package app.course.edit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import app.navigation.screens.TallaVoScreens
import app.navigation.tab.TabRouter
import app.navigation4.NavigationEvent
import app.navigation4.Navigator
import app.navigation4.ResultBuffer
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.ui.DimensionUtils
import coil.transform.Transformation
import com.github.terrakok.cicerone.Screen
import course.model.CourseDraft
import course.model.CourseIntake
import course.model.CourseRule
import course.model.CourseUnitOption
import course.model.MedsCourse
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import listevents.BindListener
import listevents.ListEvent
import navigation.WebLauncher
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.designsystem.offer.shortinfo.LanmenixOfferShortView
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoCourseType
import app.course.result.CourseCreateResult

// TallaVoEditCourseFragment reads CourseEditViewModel, the course and its screens under these names (the model's
// fields as applyCourseState fills them from a course: weeksTotal the intake unit, periodIndex the days, timeFilter
// the rule).

internal val CourseEditViewModel.intakeType: Int get() = weeksTotal
internal val CourseEditViewModel.rule: CourseRule? get() = timeFilter
/**
 * A null unitName reads as an empty string, so an unset unit and a blank one look the same here.
 */
internal val CourseEditViewModel.unit: String get() = unitName.orEmpty()
internal val CourseEditViewModel.durationDays: Int get() = periodIndex
internal val CourseEditViewModel.offer: CourseDraft? get() = draft
/**
 * These three call a model method on every read, so a value stored by the fragment goes stale
 * after later setters.
 */
internal val CourseEditViewModel.isCourseStarted: Boolean get() = hasMarkedIntakes()
internal val CourseEditViewModel.isSaveEnabled: Boolean get() = canSave()
internal val CourseEditViewModel.minDuration: Int get() = lastMarkedIntakeDayOffset()
/**
 * This is the same StateFlow as uiEvents, so collectors of either see the same emissions.
 */
internal val CourseEditViewModel.viewState: StateFlow<CourseCreateResult> get() = uiEvents
/**
 * buildDurationOptions runs again on each read, so each access builds its own array.
 */
internal val CourseEditViewModel.intervalTitles: Array<String> get() = buildDurationOptions()
internal val CourseEditViewModel.selectedFormat: ArrayList<String> get() = unitNames

/** The units the server knows for the course's product, each time the model reports a state. */
internal val CourseEditViewModel.unitsLiveData: LiveData<List<Any>>
    get() = uiEvents.map { units.toList<Any>() }.asLiveData()

internal fun CourseEditViewModel.unitTitle(unit: String): String = normalizeUnitName(unit)
/**
 * This writes the same field that intakeType reads, so a value set here reads back unchanged.
 * setDuration and durationDays work the same way through periodIndex.
 */
internal fun CourseEditViewModel.setIntakeType(type: Int) { weeksTotal = type }
internal fun CourseEditViewModel.setIntakeInterval(hours: Int?) { intakeInterval = hours }
internal fun CourseEditViewModel.setUnitsByTake(units: Double?) { unitsByTake = units }
internal fun CourseEditViewModel.setTotalUnits(units: Double?) { totalUnits = units }
internal fun CourseEditViewModel.setUnit(name: String) { unitName = name }
internal fun CourseEditViewModel.setStartDate(date: LocalDate?) { startDate = date }
internal fun CourseEditViewModel.setDuration(days: Int) { periodIndex = days }
internal fun CourseEditViewModel.setRule(rule: CourseRule?) { timeFilter = rule }
internal fun CourseEditViewModel.setOffer(offer: CourseDraft?) { draft = offer }
/**
 * The second argument of loadUnitOptions is always null from here, and onLoaded is handed on to it
 * unchanged.
 */
internal fun CourseEditViewModel.loadUnits(name: String, onLoaded: () -> Unit) = loadUnitOptions(name, null, onLoaded)

/** The finish-course sheet's confirmation ends the course on the server. */
internal fun CourseEditViewModel.finishCourse() = reloadCurrentCourse()

internal val MedsCourse.id: Long get() = courseId
internal val MedsCourse.offerId: Int get() = catalogueProductId
internal val MedsCourse.isFinished: Boolean get() = isCompleted
/**
 * Compared with true, so a null notEnoughPills counts as no warning.
 */
internal val MedsCourse.needsWarning: Boolean get() = notEnoughPills == true
internal val MedsCourse.intakeUnit: Int get() = interval
internal val MedsCourse.intakeInterval: Int? get() = hourInterval
internal val MedsCourse.startDate: LocalDate get() = startFrom
internal val MedsCourse.rule: CourseRule get() = rules
internal val MedsCourse.intakes: List<CourseIntake> get() = takes
internal val MedsCourse.description: String get() = comment
internal val MedsCourse.imageUrl: String? get() = image
internal val CourseIntake.dateTime: LocalDateTime get() = takingTime

internal val CourseUnitOption.key: String get() = unitName
internal val CourseUnitOption.amount: Double get() = rate

/**
 * A code that fromCode does not know gets whatever fromCode does with it.
 */
internal fun CourseRule.Companion.fromValue(value: Int): CourseRule = fromCode(value)

/**
 * Null when the deeplink carried no interval.
 */
internal val TallaVoDeeplinkArgs.intakeType: Int? get() = interval
internal val TallaVoDeeplinkArgs.takingTimes: List<Int> get() = takes

/** A new course for a product; the order's products screen keeps its state and takes the result. */
internal fun TallaVoEditCourseFragment.Companion.newInstance(
    courseDraft: CourseDraft?, keepState: Boolean, source: Source, args: TallaVoDeeplinkArgs?,
): TallaVoEditCourseFragment = newInstanceForOffer(courseDraft, isOrderProduct = keepState, source, args)

/**
 * The overload for an existing course, which opens by id. The draft overload above maps keepState
 * to isOrderProduct.
 */
internal fun TallaVoEditCourseFragment.Companion.newInstance(courseId: Long, source: Source): TallaVoEditCourseFragment =
    newInstanceForCourse(courseId, source)

// The editor's navigation.
internal fun Navigator.goTo(screen: Screen) = navigateTo(screen)
internal fun Navigator.replaceScreen(screen: Screen) = replace(screen)
internal fun Navigator.finish() = back()
internal fun Navigator.results(): ResultBuffer = resultBuffer
internal fun ResultBuffer.channel(className: String, tag: String): MutableSharedFlow<NavigationEvent<Any>> =
    getResultFlow(className, tag)
/**
 * tryEmit never suspends. Its Boolean result is dropped, so the caller is not told when the flow
 * had no room for the event.
 */
internal fun <T> MutableSharedFlow<T>.post(event: T) {
    tryEmit(event)
}

/**
 * Each call without formats gets a fresh empty list.
 */
internal fun TallaVoScreens.courseFormat(tag: String, type: TallaVoCourseType, formats: ArrayList<String> = arrayListOf()): DialogFactory =
    courseFormatScreen(tag, type, formats)
/**
 * The argument order differs: startDate goes to date and takingDateTime goes to time, and either
 * may be null.
 */
internal fun TallaVoScreens.timedScreen(tag: String, keepState: Boolean, takingDateTime: LocalTime? = null, startDate: LocalDate? = null): DialogFactory =
    timedScreen(tag, keepState, date = startDate, time = takingDateTime)
internal fun TallaVoScreens.medicationRule(tag: String, rule: CourseRule?): DialogFactory = taggedScreen(tag, rule)
internal fun TallaVoScreens.courseDetails(courseId: Long): BaseDialog = courseDeeplink(courseId)
internal fun TallaVoScreens.tallaVoFragment(): BaseDialog = tallaVoDeeplink()

// The editor's views.
internal val ChipsAdapter.items: List<BaseItem> get() = getItems()
/**
 * Listeners are added through addEventListeners, and events() returns the adapter's events as they
 * are.
 */
internal fun ChipsAdapter.addDelegate(delegate: BindListener) = addEventListeners(delegate)
internal fun ChipsAdapter.events() = events

internal fun ProgressBarWithBlockingView.showProgress() = showProgressBar()
internal fun ProgressBarWithBlockingView.hideProgress() = hideProgressBar()

/** The bottom margin that keeps [View] clear of the floating button bar. */
internal fun View.setDpMargin(dp: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // Reached only when the view's params carry margins; any other params leave the view
        // unchanged.
        it.bottomMargin = DimensionUtils.dpToPx(dp)
        // The params are assigned back so the view lays itself out again with the new margin.
        layoutParams = it
    }
}

/**
 * The work runs in DimensionUtils' own scope so that its Int extension does the conversion.
 */
internal fun DimensionUtils.pxToDp(px: Int): Float = with(DimensionUtils) { px.pxToDp() }

/**
 * A null title is passed on as an empty string.
 */
internal fun LanmenixOfferShortView.bind(title: String?, onShow: () -> Unit, loadImage: (ImageView) -> Unit) =
    bind(title.orEmpty(), onShow, loadImage)
internal fun LanmenixOfferShortView.setShowOfferAction(action: () -> Unit) {
    showOfferAction = action
}

internal fun ImageLoader2.loadDrawable(drawableRes: Int, view: ImageView) = load(drawableRes, view)
internal fun ImageLoader2.loadUrl(url: String, view: ImageView, builder: ImageRequestBuilder.() -> Unit) = load(url, view, builder)
internal fun ImageRequestBuilder.transform(transformation: Transformation) {
    request.transformations(transformation)
}

/**
 * The fixed arguments are always the same: empty strings in the second and fifth places and null
 * in the fourth.
 */
internal fun WebLauncher.open(router: TabRouter, url: WebViewURLs) = openUrl(router, "", url, null, "")

/**
 * The varargs are copied into an array, and the call passes no activity classes and false for the
 * last flag.
 */
internal fun AnalyticsManager.trackCategoryEvent(category: String, vararg args: ParamPair): Job =
    trackCategoryEvent(category, arrayOf(*args), emptyList(), false)

/** The form's course length (days) and description fields. */
internal val app.ui.binding.CheckoutFormBinding.inputEditTextCourseDuration get() = inputEditText8
/**
 * The course description field is bound to inputEditText9, and the duration field above is bound
 * to inputEditText8.
 */
internal val app.ui.binding.CheckoutFormBinding.inputEditTextCourseSpecs get() = inputEditText9
