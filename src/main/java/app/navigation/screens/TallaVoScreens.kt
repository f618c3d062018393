/*
 * Builds navigation targets: each public function returns either a BaseDialog deeplink wrapper or
 * a DialogFactory bound to a tag. A deeplink builder hands its wrapper a lambda that constructs
 * the target fragment; the wrapper runs it only in createFragment, reports a screen key from a
 * fallback fragment class name, and exposes its keepState as clearContainer. A DialogFactory
 * builder binds a fixed or caller-supplied tag to a lambda that creates a bottom sheet or dialog
 * fragment. No state is kept between calls.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.tellera.search.AddProductBottomSheet2 as AddProductFragment
import app.tellera.search.AlviDexFragment as TabletnicaFragment
import app.course.edit.TallaVoFailureBottomSheet as FailureDialogFragment
import app.course.edit.FinishCourseBottomSheet as FinishCourseFragment
import app.course.edit.TallaVoEditCourseBottomSheet
import app.course.edit.TallaVoEditCourseFragment
import app.course.edit.newInstance
import app.course.edit.TallaVoMedicationRuleBottomSheet
import app.course.edit.DateOrTimePickerBottomSheet
import com.github.terrakok.cicerone.androidx.Creator
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.permission.PermissionData
import app.permission.PermissionFragment
import app.permission.PermissionInfoFragment
import app.tallavo.orderproducts.TallaVoOrderProductsFragment
import app.tallavo.search.TallaVoSearchFragment
import app.tallavo.ui.TallaVoMainFragment
import course.model.CourseDraft
import course.model.CourseRule
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoCourseType
import java.time.LocalDate
import java.time.LocalTime

object TallaVoScreens {

    /**
     * The wrapper always gets keepState = true; the keepState argument only goes to
     * TallaVoMainFragment.newInstance.
     */
    fun tallaVoDeeplink(
        keepState: Boolean = false,
        source: Source = Source.OTHER,
        args: TallaVoDeeplinkArgs? = null,
    ): BaseDialog {
        // Every deeplink builder in this object passes fragmentClassName = null, so each screen
        // key is the wrapper's fallback class name.
        return TallaVoDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            // The arguments are captured now, and the fragment is built each time createFragment
            // runs.
            TallaVoMainFragment.newInstance(keepState, source, args)
        }
    }

    fun taggedScreen(tag: String, courseRule: CourseRule?): DialogFactory = DialogFactory.create(tag) {
        TallaVoMedicationRuleBottomSheet.newInstance(courseRule)
    }

    /**
     * As in tallaVoDeeplink, keepState reaches the fragment only; the wrapper is fixed to true.
     */
    fun courseListDeeplink(
        courseDraft: CourseDraft? = null,
        keepState: Boolean = false,
        source: Source = Source.LIST,
        args: TallaVoDeeplinkArgs? = null,
    ): BaseDialog {
        return CourseListDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            TallaVoEditCourseFragment.newInstance(courseDraft, keepState, source, args)
        }
    }

    /**
     * Through the import alias, the fragment created here is FinishCourseBottomSheet.
     */
    fun finishCourse(): DialogFactory = DialogFactory.create("FINISH_COURSE") {
        FinishCourseFragment.create()
    }
    /**
     * This builder has no keepState parameter, so the wrapper is always true. The lambda holds a
     * reference to ordersIds, not a copy, so writes to the array before createFragment runs reach
     * the fragment.
     */
    fun ordersDeeplink(orderNumber: Int, ordersIds: IntArray): BaseDialog {
        return OrdersDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            TallaVoOrderProductsFragment.create(orderNumber, ordersIds)
        }
    }

    /**
     * The tag is a constant, so every dialog built here has the same key.
     */
    fun permissionInfoDialog(): DialogFactory {
        return DialogFactory.create("permission_info_dialog_key") {
            PermissionInfoFragment.newInstance()
        }
    }

    internal fun permissionDialog(permissionData: PermissionData): DialogFactory {
        // The key is the same whatever permissionData holds.
        return DialogFactory.create("permission_dialog_key") {
            PermissionFragment.newInstance(permissionData)
        }
    }

    /**
     * With fragmentClassName null the class name falls back to TallaVoMainFragment; the other
     * deeplink wrappers below follow the same pattern with their own fragment.
     */
    private class TallaVoDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        /**
         * Computed once in the initializer, so screenKey returns the same string for the wrapper's
         * whole life.
         */
        private val fragmentClassName = fragmentClassName ?: TallaVoMainFragment::class.java.name

        /**
         * In every wrapper here, the FragmentFactory is only passed on to the stored Creator.
         */
        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        /**
         * Every builder passes keepState = true, and these wrappers are private, so each one
         * reports clearContainer = true.
         */
        override val clearContainer: Boolean get() = keepState
    }

    /**
     * The fallback is a string literal, not a class reference, so it does not follow if the
     * fragment class is renamed or moved.
     */
    private class CourseListDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        /**
         * This wrapper and CourseDeeplink both fall back to TallaVoEditCourseFragment.
         */
        private val fragmentClassName = fragmentClassName ?: "app.course.edit.TallaVoEditCourseFragment"

        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        override val clearContainer: Boolean get() = keepState
    }

    private class OrdersDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        /**
         * The fallback is the name of the same class the builder creates.
         */
        private val fragmentClassName = fragmentClassName ?: TallaVoOrderProductsFragment::class.java.name

        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        override val clearContainer: Boolean get() = keepState
    }
    fun searchDeeplink(query: String): BaseDialog {
        return SearchDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            // The query is captured when searchDeeplink is called and given to each fragment
            // built.
            TallaVoSearchFragment.newInstance(query)
        }
    }

    private class SearchDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        private val fragmentClassName = fragmentClassName ?: TallaVoSearchFragment::class.java.name

        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        override val clearContainer: Boolean get() = keepState
    }

    /**
     * Takes no arguments; the source is always Source.TABLETNICA.
     */
    fun tabletnicaDeeplink(): BaseDialog {
        return TabletnicaDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            TabletnicaFragment.newInstance(source = Source.TABLETNICA)
        }
    }

    private class TabletnicaDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        /**
         * Through the import alias, the key is the class name of AlviDexFragment.
         */
        private val fragmentClassName = fragmentClassName ?: TabletnicaFragment::class.java.name

        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        override val clearContainer: Boolean get() = keepState
    }

    /**
     * The caller's tag keys the factory, and the source is always Source.TABLETNICA.
     */
    fun addProductScreen(tag: String, page: String, openFrom: AddProductOpenFrom): DialogFactory =
        DialogFactory.create(tag) {
            AddProductFragment.newInstance(page, openFrom, Source.TABLETNICA)
        }

    /**
     * Here keepState goes only to the picker; date and time default to null.
     */
    fun timedScreen(tag: String, keepState: Boolean, date: LocalDate? = null, time: LocalTime? = null): DialogFactory =
        DialogFactory.create(tag) {
            DateOrTimePickerBottomSheet.newInstance(keepState, date, time)
        }

    /**
     * The default list is a new empty ArrayList on each call, because default arguments are
     * evaluated per call.
     */
    fun courseFormatScreen(tag: String, type: TallaVoCourseType, formatList: ArrayList<String> = arrayListOf()): DialogFactory =
        DialogFactory.create(tag) {
            TallaVoEditCourseBottomSheet.newInstance(type, formatList)
        }

    /**
     * The tag is fixed; code and message may both be null and are forwarded as given.
     */
    fun failureDialog(code: Int?, message: String? = null): DialogFactory {
        return DialogFactory.create("FAILURE_DIALOG") {
            FailureDialogFragment.newInstance(code, message)
        }
    }

    fun courseDeeplink(
        courseId: Long?,
        source: Source = Source.TABLETNICA_MAIN,
    ): BaseDialog {
        // No keepState parameter, so the wrapper is always true.
        return CourseDeeplink(
            fragmentClassName = null,
            keepState = true
        ) {
            // A null courseId becomes -1L, so courseDeeplink(null) opens the edit fragment with
            // courseId = -1.
            TallaVoEditCourseFragment.newInstance(
                courseId = courseId ?: -1L,
                source = source,
            )
        }
    }
    /**
     * Same pattern as the other wrappers, with class name fallback TallaVoEditCourseFragment.
     */
    private class CourseDeeplink(
        fragmentClassName: String?,
        private val keepState: Boolean = false,
        private val fragmentFactory: Creator<FragmentFactory, Fragment>,
    ) : BaseDialog() {

        private val fragmentClassName = fragmentClassName ?: "app.course.edit.TallaVoEditCourseFragment"

        override fun createFragment(factory: FragmentFactory): Fragment = fragmentFactory.create(factory)

        override val screenKey: String get() = fragmentClassName

        override val clearContainer: Boolean get() = keepState
    }
}
