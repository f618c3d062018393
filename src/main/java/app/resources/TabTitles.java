package app.resources;

/** The pictures of the aid kit's onboarding pages, first to third (app.viewmodel.SelectionViewModel shows them). */
public final class TabTitles {
    public static final int first = ru.sylalio.lanmenix.R.drawable.tellera_onboarding_first;
    public static final int second = ru.sylalio.lanmenix.R.drawable.tellera_onboarding_second;
    public static final int third = ru.sylalio.lanmenix.R.drawable.tellera_onboarding_third;

    private TabTitles() {
    }
}
