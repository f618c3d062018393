/*
 * RepoModel enum with no data; UNKNOWN, SUBSCRIBED and UNSUBSCRIBED differ only by identity and
 * ordinal.
 */
package app.user.model;

import ru.sylalio.lanmenix.core.data.model.RepoModel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionState implements RepoModel {
    UNKNOWN,
    SUBSCRIBED,
    UNSUBSCRIBED;
    private static final EnumEntries<SubscriptionState> LOOKUP = EnumEntriesKt.enumEntries(values());
}
