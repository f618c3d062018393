/*
 * Lists two modes, EDIT and CREATE. Each constant carries three int resource ids taken from
 * StringRes, for a title, a subtitle and an icon. Callers read them through plain getters, so the
 * texts and image follow from the mode alone.
 */
package app.environment.details;

import app.resources2.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditMode {
    EDIT(StringRes.editTitle, StringRes.editSubtitle, StringRes.editIcon),
    CREATE(StringRes.createTitle, StringRes.createSubtitle, StringRes.createIcon);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int titleRes;
    private final int subtitleRes;
    private final int iconRes;

    /**
     * The ids are stored as given and never checked or changed.
     */
    EditMode(int titleRes, int subtitleRes, int iconRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }


    public final int getSubtitleRes() {
        return this.subtitleRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
