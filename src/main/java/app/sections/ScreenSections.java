/*
 * Builds once, at class load, a fixed map that keys groups of Section values by five Screen values
 * and is read through getSectionsByTab.
 */
package app.sections;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.p0_2;

import screens.Screen;
import screens.Section;

import tuples.PairFactory;

public abstract class ScreenSections {
    private static final Map sectionsByTab;

    static {
        // Main lists six sections, Search three, SelectCity and Catalogue one each, and Cart
        // three. SpecialOffersHorizontal and CompilationsHorizontal appear under both Main and
        // Cart, and no screen is keyed twice.
        Pair[] pairs = {PairFactory.of(Screen.Main, CollectionsKt.q(new Section[]{Section.Banners, Section.DailyOffersHorizontal, Section.SpecialOffersHorizontal, Section.CompilationsHorizontal, Section.PromosHorizontal, Section.MainServices})), PairFactory.of(Screen.Search, CollectionsKt.q(new Section[]{Section.RecommendedSearchOffersHorizontal, Section.SearchHistorySuggests, Section.SearchPopularSuggests})), PairFactory.of(Screen.SelectCity, CollectionsKt.e(Section.CitiesList)), PairFactory.of(Screen.Catalogue, CollectionsKt.e(Section.CategoriesList)), PairFactory.of(Screen.Cart, CollectionsKt.q(new Section[]{Section.SpecialOffersHorizontal, Section.CompilationsHorizontal, Section.CartOffersList}))};
        sectionsByTab = p0_2.n(pairs);
    }

    public static final Map getSectionsByTab() {
        return sectionsByTab;
    }
}
