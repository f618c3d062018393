/*
 * Builds the screens of the design-system sample. Each function returns a new instance of one
 * chapter's screen, typed as ParcelableScreen so callers can push any of them the same way.
 * Nothing is cached, so repeated calls give separate instances. defaultScreen returns the chapter
 * list, which DefaultTab also uses as its root.
 */
package screens

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystemsample.screen.product.ProductCardSampleScreen
import ru.sylalio.lanmenix.designsystemsample.screen.*

/**
 * Builds a fresh screen for each chapter of the design-system sample. The product card chapter opens the
 * chapter list until its screen is in the build (catalogue's ProductCardBlocks).
 */
object ChapterScreens {
    fun backgroundScreen(): ParcelableScreen = BackgroundScreen()
    // Some chapter classes end in SampleScreen and others do not. The function names do not show
    // which, so check the class before renaming or adding one.
    fun notificationScreen(): ParcelableScreen = NotificationSampleScreen()
    fun searchScreen(): ParcelableScreen = SearchSampleScreen()
    fun suggestScreen(): ParcelableScreen = SuggestScreen()
    fun chatScreen(): ParcelableScreen = ChatScreen()
    fun counterScreen(): ParcelableScreen = CounterSampleScreen()
    fun priceScreen(): ParcelableScreen = PriceSampleScreen()
    // Returns ProductCardSampleScreen, imported from its own product subpackage. The other
    // chapters come from the wildcard import of the sample's screen package.
    fun productCardScreen(): ParcelableScreen = ProductCardSampleScreen()
    fun switchRadioCheckboxScreen(): ParcelableScreen = SwitchRadioCheckboxScreen()
    fun chipsScreen(): ParcelableScreen = ChipsScreen()
    fun pharmacyCardScreen(): ParcelableScreen = PharmacyCardScreen()
    fun listsScreen(): ParcelableScreen = ListsSampleScreen()
    fun tabBarScreen(): ParcelableScreen = TabBarScreen()
    fun splashScreen(): ParcelableScreen = SplashSampleScreen()
    fun skeletonScreen(): ParcelableScreen = SkeletonScreen()
    fun sliderRangeScreen(): ParcelableScreen = SliderRangeScreen()
    fun reviewScreen(): ParcelableScreen = ReviewScreen()
    fun ratingScreen(): ParcelableScreen = RatingScreen()
    fun amountCounterScreen(): ParcelableScreen = AmountCounterScreen()
    fun loaderScreen(): ParcelableScreen = LoaderScreen()
    fun dividerScreen(): ParcelableScreen = DividerScreen()
    fun progressBarScreen(): ParcelableScreen = ProgressBarScreen()
    fun navbarScreen(): ParcelableScreen = NavBarScreen()
    fun textFieldsScreen(): ParcelableScreen = TextFieldsScreen()
    fun placeholdersScreen(): ParcelableScreen = PlaceholderScreen()
    fun informerScreen(): ParcelableScreen = InformerScreen()
    fun typographyScreen(): ParcelableScreen = TypographyScreen()
    fun badgesScreen(): ParcelableScreen = BadgesScreen()
    fun buttonsScreen(): ParcelableScreen = ButtonsScreen()
    fun dropdownScreen(): ParcelableScreen = DropdownScreen()
    // To add a chapter, put its screen class in the sample's screen package and add a function
    // here that returns it as ParcelableScreen.
    fun segmentedControlScreen(): ParcelableScreen = SegmentedControlScreen()

    /** A chapter without a screen of its own opens the chapter list again. */
    fun defaultScreen(): ParcelableScreen = DesignSystemSampleMainScreen()
}
