package hv;

/** View ids of the invite-a-friend activity. */
public final class IdRes {
    private IdRes() {}

    public static final int fragment_container = ru.sylalio.lanmenix.R.id.fragment_container;
}
