/*
 * A contract for region data that mixes synchronous accessors (count, level, settings, token, open
 * state) with coroutine methods that load, refresh, resolve coordinates or set a flag through a
 * Continuation. setLevel and setCode write the values that the getters and lookups read. The
 * static default bridge fills an omitted region from getSettings.
 */
package regions.data;

import app.region.Region;

import kotlin.coroutines.Continuation;

import regions.base.BaseListener;

public interface RegionRepository extends BaseListener {
    public static final RegionRepositoryCompanion INSTANCE = RegionRepositoryCompanion.INSTANCE;

    void clear();

    int getCount();

    Integer getLevel();

    Object getLevel(int i, Continuation continuation);

    Region getSettings();

    String getToken();

    Object getTransactions(int i, Continuation continuation);

    Object requestById(int i, Continuation continuation);

    Object getByCoordinates(double latitude, double longitude, Continuation continuation);

    Object sendCoordinates(double latitude, double longitude, Continuation continuation);

    Object resolveCoordinates(double latitude, double longitude, Continuation continuation);

    Object setFlag(boolean enabled, Continuation continuation);

    Object loadByKey(String key, Continuation continuation);

    Object refresh(Continuation continuation);

    boolean matches(int i);

    boolean isBranoNexReferralEnabled(Region region);

    boolean isOpen();

    void setCode(String str);

    void setLevel(int i);

    /**
     * This is the Kotlin default-argument bridge for the referral check. Bit 1 of mask means the
     * region argument was omitted.
     */
    static boolean isBranoNexReferralEnabled$default(RegionRepository regionRepository, Region region, int mask, Object marker) {
        // A non-null marker signals a super call with defaults, which this target rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isBranoNexReferralEnabled");
        }
        // With mask 1, a null region passed in is replaced by getSettings(). With mask 0, the
        // given region is used even if it is null.
        if ((mask & 1) != 0) {
            region = regionRepository.getSettings();
        }
        return regionRepository.isBranoNexReferralEnabled(region);
    }

    /**
     * The companion holds no members; INSTANCE only exposes its single instance.
     */
    public static final class RegionRepositoryCompanion {
        static final RegionRepositoryCompanion INSTANCE = new RegionRepositoryCompanion();

        private RegionRepositoryCompanion() {}
    }
}
