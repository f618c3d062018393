package hr;

/** View ids of the shared toolbar's title. */
public final class IdRes {
    private IdRes() {}

    public static final int toolbar_title = ru.sylalio.lanmenix.R.id.toolbar_title;
}
