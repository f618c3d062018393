/*
 * Builds a new list of six Migration objects on every call. The list keeps the order in which they
 * are written, and each call creates fresh instances.
 */
package app.migration2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.migration.Migration;

public abstract class FeatureRegistry {
    public static final List<Migration> allFeatures() {
        return CollectionsKt.listOf(new Migration[]{new SettingsFlagMigration(), new PreferencesMigration(), new RealmCacheCleanup(), new RegionMigration(), new DefaultLocationMigration(), new PreviousRegionReset()});
    }
}
