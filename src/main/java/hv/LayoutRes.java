package hv;

/** Layout ids of the invite-a-friend activity. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int activity_invite_friend = ru.sylalio.lanmenix.R.layout.activity_invite_friend;
}
