/*
 * Declares the abstract contract for an application preference store: many typed getters and
 * setters for individual settings, key-based accessors for long and String values, KType-driven
 * generic read and write methods, and several clear and reset operations. The class has no fields
 * and no instance logic, so every storage rule lives in subclasses. Its only concrete code is five
 * static bridges. Each takes a bit mask of omitted arguments, fills in defaults (option false, a
 * read default of -1, or the current time for the two referral timestamps) and forwards to the
 * matching abstract method on the passed instance.
 */
package app.prefs;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.reflect.KType;

import ru.sylalio.lanmenix.core.prefs.PreferenceReadException;

public abstract class PreferencesClient {
   // Default-argument bridges: each set bit of mask selects the default for that argument.
   public static void setLong$default(PreferencesClient prefs, String key, long value, boolean option, int mask, Object marker) {
      // A non-null marker is refused before anything else, so the bridge only ever forwards calls
      // that pass null; each bridge below opens with the same guard.
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setLong");
      }
      // Bit 4 stands for option, the third parameter: when set, false replaces whatever was
      // passed. Key and value are forwarded as given, so bits 1 and 2 change nothing. Example:
      // mask 4 with option true calls setLong(key, value, false).
      prefs.setLong(key, value, (mask & 4) != 0 ? false : option);
   }

   /**
    * Bit 2 resets option to false and bit 4 resets defaultValue to -1, and other bits are ignored.
    * Example: mask 6 with option true and defaultValue 10 calls getLong(key, false, -1L).
    */
   public static long getLong$default(PreferencesClient prefs, String key, boolean option, long defaultValue, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLong");
      }
      return prefs.getLong(key, (mask & 2) != 0 ? false : option, (mask & 4) != 0 ? -1L : defaultValue);
   }

   /**
    * Bit 1 swaps the timestamp for the current wall-clock time in epoch milliseconds, read from
    * new Date() when the bridge runs; otherwise the passed value goes through.
    */
   public static void setBranoNexReferralInfoLastLoadTimestamp$default(PreferencesClient prefs, long timestamp, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setBranoNexReferralInfoLastLoadTimestamp");
      }
      prefs.setBranoNexReferralInfoLastLoadTimestamp((mask & 1) != 0 ? new Date().getTime() : timestamp);
   }

   /**
    * Same bit-1 rule as the info timestamp bridge above, forwarding to the questions timestamp
    * setter.
    */
   public static void setBranoNexReferralQuestionsLastLoadTimestamp$default(PreferencesClient prefs, long timestamp, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setBranoNexReferralQuestionsLastLoadTimestamp");
      }
      prefs.setBranoNexReferralQuestionsLastLoadTimestamp((mask & 1) != 0 ? new Date().getTime() : timestamp);
   }

   /**
    * As in setLong$default only bit 4 matters, forcing option to false; key and value pass through
    * untouched, including null.
    */
   public static void setString$default(PreferencesClient prefs, String key, String value, boolean option, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setString");
      }
      prefs.setString(key, value, (mask & 4) != 0 ? false : option);
   }

   public abstract int getColumnCount();

   public abstract int getFontSize();

   public abstract void setApiKey(String value);

   public abstract void setAnalyticsEnabled(boolean value);

   public abstract long getCacheTime();

   public abstract boolean isAdsEnabled();

   public abstract void setErrorCode(int value);

   public abstract void setFontSize(int value);

   public abstract String getApiKey();

   public abstract boolean isEnabled();

   public abstract void setEnabled(boolean value);

   public abstract void setInitialized(boolean value);

   public abstract String getAuthToken();

   public abstract long getCreatedAt();

   public abstract void setLoggedIn(boolean value);

   public abstract void setFrozen(boolean value);

   public abstract String getBrand();

   public abstract String getCity();

   public abstract void setPushEnabled(boolean value);

   public abstract void setHeight(int value);

   public abstract boolean isInitialized();

   public abstract boolean isInterstitialEnabled();

   public abstract void setAuthToken(String value);

   public abstract void setRated(boolean value);

   public abstract boolean isLoggedIn();

   public abstract String getCountry();

   public abstract void setDeadline(long value);

   public abstract void setUseCache(boolean value);

   public abstract boolean isMapEnabled();

   public abstract boolean isAnalyticsEnabled();

   /**
    * List, Set and HashMap appear here as raw types, so the compiler checks nothing about their
    * elements and readers must cast what they get back.
    */
   public abstract void setHistory(List value);

   public abstract void setSmartLoading(boolean value);

   public abstract Set getFavoriteIds();

   public abstract String getCurrency();

   public abstract void setShowTips(boolean value);

   public abstract void setFirstLaunchTime(long value);

   public abstract Set getHiddenIds();

   public abstract void apply();

   public abstract void setTermsAccepted(boolean value);

   public abstract void setCountry(String value);

   public abstract String getDeviceName();

   public abstract boolean isConsentGiven();

   public abstract void setHidden(boolean value);

   public abstract void setHapticEnabled(boolean value);

   public abstract long getDeadline();

   public abstract boolean isFirstLaunch();

   public abstract void clear();

   public abstract void setRemindersEnabled(boolean value);

   public abstract List getHistory();

   public abstract boolean isFrozen();

   public abstract void setDeviceId(String value);

   public abstract String getDeviceId();

   public abstract String getAppVersion();

   /**
    * A boxed Integer, so null is a possible answer and unboxing it into an int throws
    * NullPointerException; getOptionalCount and setNullableCount use the same boxed type.
    */
   public abstract Integer getLastVersionCode();

   public abstract void clearAll();

   public abstract boolean isPushEnabled();

   public abstract boolean isRated();

   public abstract void setReleaseNotesShown(boolean value);

   public abstract void setDeviceName(String value);

   public abstract String getDescription();

   public abstract boolean isUseCache();

   public abstract void setReady(boolean value);

   public abstract void setFcmToken(String value);

   public abstract boolean isSmartLoading();

   public abstract boolean isSecurityAlerts();

   public abstract void setBiometricEnabled(boolean value);

   /**
    * All four address lines go in one call; there is no setter for a single line.
    */
   public abstract void setAddress(String line1, String line2, String line3, String line4);

   public abstract boolean isTermsAccepted();

   public abstract boolean isShowTips();

   public abstract void setGroupKey(String value);

   public abstract long getFirstLaunchTime();

   public abstract boolean isSynced();

   public abstract void setFrequency(long value);

   public abstract String getDisplayName();

   public abstract boolean isSoundMuted();

   public abstract void setHash(String value);

   public abstract long getFrequency();

   public abstract boolean isPremium();

   public abstract void setIdentifier(String value);

   public abstract String getEmail();

   public abstract boolean isPinned();

   public abstract void setLastLoadTime(long value);

   public abstract String getHash();

   public abstract boolean isPinSet();

   public abstract void setLanguage(String value);

   public abstract long getLastLoadTime();

   public abstract boolean isHidden();

   public abstract void setDateOfBirth(Date value);

   public abstract String getIdentifier();

   public abstract boolean isHapticEnabled();

   public abstract void setPhone(String value);

   public abstract Date getBirthDate();

   public abstract boolean isGuest();

   public abstract void setLastSyncTime(long value);

   public abstract String getLocale();

   /**
    * Unlike setLong and setString, this key-based setter takes no option flag and has no
    * default-argument bridge.
    */
   public abstract void setBooleanFlag(String key, boolean value);

   public abstract void setLong(String key, long value, boolean option);

   public abstract void setItems(List value);

   public abstract long getLastSyncTime();

   public abstract void clearCache();

   public abstract void setLaunchCount(int value);

   /**
    * The caller supplies the read default; getLong$default fills in -1 when it is omitted.
    */
   public abstract long getLong(String key, boolean option, long defaultValue);

   public abstract void setPinCode(String value);

   public abstract void setDarkTheme(boolean value);

   public abstract void clearData();

   public abstract void setLimit(int value);

   public abstract void setExpiryDate(Date value);

   public abstract void clearUser();

   public abstract Date getLastUpdateDate();

   public abstract void setLocationEnabled(boolean value);

   public abstract void setStartDate(Date value);

   public abstract void commit();

   public abstract Date getStartDate();

   public abstract void setPromoCode(String value);

   public abstract void setRefreshToken(String value);

   public abstract void reset();

   public abstract String getPhone();

   public abstract void setSessionId(String value);

   public abstract String getTaldaVelStage();

   public abstract void setTaldaVelStage(String value);

   public abstract int getLastRegionId();

   public abstract void setMigrated(boolean value);

   public abstract String getProfileId();

   public abstract int getErrorCode();

   public abstract void setTheme(String value);

   public abstract void setOnboardingShown(boolean value);

   public abstract int getHeight();

   public abstract Date getExpiryDate();

   public abstract void setSoundEnabled(boolean value);

   public abstract void setRank(int value);

   public abstract boolean isRegistered();

   public abstract Set getSelectedIds();

   public abstract void setTitle(String value);

   public abstract void setLastUpdateDate(Date value);

   public abstract String getRegion();

   public abstract int getLaunchCount();

   public abstract void setSubscribed(boolean value);

   public abstract void clearSession();

   public abstract String getSessionId();

   public abstract String getStatus();

   public abstract void setBranoNexReferralInfoLastLoadTimestamp(long timestamp);

   public abstract void setRetryCount(int value);

   public abstract String getPinCode();

   public abstract int getPriority();

   public abstract void setUrl(String value);

   public abstract boolean isRemindersEnabled();

   public abstract HashMap getExtras();

   public abstract void setBranoNexReferralQuestionsLastLoadTimestamp(long timestamp);

   public abstract void setVerified(boolean value);

   public abstract String getTheme();

   public abstract int getProgress();

   public abstract void setScale(int value);

   public abstract boolean isReleaseNotesShown();

   public abstract String getTag();

   public abstract void setSequence(long value);

   public abstract void setExtras(HashMap value);

   public abstract long getLatency();

   public abstract String getTitle();

   public abstract void setDebugMode(boolean value);

   public abstract void setLabels(List value);

   public abstract long getSequence();

   public abstract Date getEndDate();

   public abstract void setEmail(String value);

   public abstract void setDescription(String value);

   public abstract String getToken();

   public abstract List getPendingItems();

   public abstract void setToken(String value);

   public abstract void setNextReminderDate(Date value);

   public abstract String getUrl();

   public abstract List getRecentItems();

   public abstract void setStep(int value);

   public abstract void setPendingList(List value);

   public abstract int getRank();

   /**
    * Generic read keyed by a KType. It declares the checked PreferenceReadException, while
    * readValue takes the same three parameters and declares no checked exception, so callers
    * choose between handling the failure and the non-throwing form.
    */
   public abstract Object getValue(String key, KType type, boolean option) throws PreferenceReadException;

   public abstract void setCity(String value);

   public abstract void setRecentItems(List value);

   public abstract String getUsername();

   public abstract Object readValue(String key, KType type, boolean option);

   public abstract void setWidth(int value);

   /**
    * The value comes before the key here, the reverse of setLong and setString, so swapped String
    * arguments would still compile when value is a String.
    */
   public abstract void writeValue(Object value, String key, KType type, boolean option);

   public abstract int getRetryCount();

   public abstract long getOffset();

   public abstract void setPageSize(int value);

   public abstract void clearHistory();

   public abstract int getSize();

   public abstract long getUpdated();

   public abstract void setRegion(String value);

   public abstract void setRegionId(int id);

   public abstract void setUpdateTime(long value);

   public abstract int getScale();

   public abstract long getUpdateTime();

   public abstract void setNullableCount(Integer value);

   public abstract void setFirstRun(boolean value);

   public abstract String getGroupKey();

   public abstract int getStep();

   public abstract void setTabIndex(int value);

   public abstract void setString(String key, String value, boolean option);

   public abstract Integer getOptionalCount();

   /**
    * Removes the key from every store; a later read gives the default.
    */
   public abstract void remove(String key);

   public abstract boolean isReady();

   public abstract void setOrderId(String value);

   public abstract int getPageSize();

   public abstract long getTimeout();

   public abstract boolean isVisible();

   public abstract void setVisible(boolean value);

   public abstract boolean isSessionActive();

   public abstract void setCatalogueVersion(int value);

   /**
    * The only collection setter with a typed element parameter; every other List, Set and HashMap
    * member is raw.
    */
   public abstract void setCachedItems(List<String> value);

   public abstract void setSessionReset(boolean value);

   public abstract void setMarket(String value);

   public abstract void saveRequest(String value);

   public abstract void setLastUpdate(long value);

   public abstract void setLoading(boolean value);

   public abstract void setSessionCleared(boolean value);

   /** Marks the preferences synced; isSynced() reads the mark. */
   public abstract void sync();

   /** A forced data sync asked for earlier and not yet run (FetcherWorker reads and clears it). */
   public abstract boolean isFetchForced();

   public abstract void setFetchForced(boolean value);

   /** The push token (kept under the key setFcmToken writes). */
   public abstract String getAppToken();

   public abstract void setAppToken(String value);

   /** The push SDK's device uuid. */
   public abstract String getUuid();

   public abstract void setUuid(String value);

   /** The SberID partner user id (sid) the sign-in SDK is configured with. */
   public abstract String getSid();

   public abstract void setSid(String value);
}
