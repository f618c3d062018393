package xv;

/** View ids of the shared toolbar. */
public final class IdRes {
    private IdRes() {}

    public static final int toolbar = ru.sylalio.lanmenix.R.id.toolbar;
}
