/*
 * Buffers analytics events and turns them into request beans for a network callback. Events
 * collect in mDataList until its size reaches mChunkSize, or until a sensitive event, a meta or
 * profile change, or an explicit request forces a flush. Each flush takes the non-null events out
 * of the buffer, pairs them with the current meta and profile, and hands the bean to the callback.
 * Crash events and stored beans skip the buffer and go to the callback at once.
 * setOnReadyToSendCallback must be called before any of these paths run.
 */
package platform.mobile.clickstream.models.data;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

import platform.mobile.clickstream.models.base.BaseEventData;
import platform.mobile.clickstream.models.crash.CrashEvent;
import platform.mobile.clickstream.models.data.callbacks.ReadyToSendToNetworkCallback;
import platform.mobile.clickstream.models.event.AnalyticsData;
import platform.mobile.clickstream.models.meta.ClickstreamProfile;
import platform.mobile.clickstream.models.meta.ClickstreamProfile;
import platform.mobile.clickstream.models.network.CrashRequestBean;
import platform.mobile.clickstream.models.network.EventRequestBean;
import platform.mobile.clickstream.utils.CollectionUtils;
import platform.mobile.clickstream.utils.Preconditions;

/**
 * Main class to hold data together
 */
public class ClickstreamAnalyticsEntity {
    /**
     * Guards mDataList. No path in this class takes another lock while holding this one; flushes
     * take the object monitor first, then this lock.
     */
    private final Object mDataListLock = new Object();
    /**
     * Guards mMetaData and mProfileData while they are replaced or read for a bean.
     */
    private final Object mMetaProfileLock = new Object();
    private final int mChunkSize;
    private final List<AnalyticsData> mDataList;

    /**
     * The only add is in the synchronized onBeanReady, which polls right after it, so the deque is
     * empty between flushes.
     */
    private final Deque<EventRequestBean> mRequestBeanList;
    private ClickstreamProfile mMetaData;
    private ClickstreamProfile mProfileData;

    /**
     * Null until setOnReadyToSendCallback is called; every flush, stored-bean and crash path
     * dereferences it.
     */
    private ReadyToSendToNetworkCallback mReadyToSendToNetworkCallback;

    /**
     * @param chunkSize   The size of package
     * @param metaData    Device's meta data
     * @param profileData Profile's data
     */
    public ClickstreamAnalyticsEntity(int chunkSize, ClickstreamProfile metaData,
                                      ClickstreamProfile profileData) {
        mChunkSize = chunkSize;
        mMetaData = metaData;
        mProfileData = profileData;
        mDataList = new ArrayList<>();
        mRequestBeanList = new ArrayDeque<>();
    }

    private void cleanData() {
        synchronized (mDataListLock) {
            mDataList.clear();
        }
    }

    @NonNull
    private List<AnalyticsData> fillData() {
        synchronized (mDataListLock) {
            // Nulls are dropped before copying: [a, null, b] yields a new list [a, b], and the
            // caller clears the original afterwards.
            mDataList.removeIf(Objects::isNull);
            return CollectionUtils.wrapListSafe(mDataList);
        }
    }

    private ClickstreamProfile newMeta() {
        synchronized (mMetaProfileLock) {
            return mMetaData.copyToJava();
        }
    }

    private ClickstreamProfile newProfile() {
        synchronized (mMetaProfileLock) {
            return mProfileData.copyToJava();
        }
    }

    /**
     * A flush with an empty buffer still calls readyToSend, passing null, rather than skipping the
     * callback.
     */
    private synchronized void onBeanReady() {
        if (CollectionUtils.isEmpty(mDataList)) {
            mReadyToSendToNetworkCallback.readyToSend(null);
            return;
        }

        List<AnalyticsData> data;
        synchronized (mDataListLock) {
            data = fillData();
            cleanData();
        }
        // Meta and profile are read under mMetaProfileLock, after the events have been taken out
        // of the buffer.
        EventRequestBean requestBean = new EventRequestBean(newMeta(), newProfile(), data);
        mRequestBeanList.add(requestBean);
        // The list is copied and cleared under one lock, so nothing added in between is lost.
        mReadyToSendToNetworkCallback.readyToSend(mRequestBeanList.poll());
    }

    /**
     * Unlike onBeanReady, an empty buffer here produces no callback at all.
     */
    private void tryToCreateNewBean() {
        if (mDataList.isEmpty()) {
            return;
        }

        onBeanReady();
    }

    public void addData(@NonNull AnalyticsData analyticsData) {
        synchronized (mDataListLock) {
            mDataList.add(analyticsData);
        }
        // Example: with mChunkSize 3, the third add makes the size 3 and triggers a flush. With
        // mChunkSize 0 or less, every add flushes.
        if (mChunkSize <= mDataList.size()) {
            onBeanReady();
        }
    }

    /**
     * The flush runs after the swap, so events buffered before this call are sent with the new
     * metadata.
     */
    public synchronized void addNewMeta(@NonNull ClickstreamProfile metaData) {
        synchronized (mMetaProfileLock) {
            this.mMetaData = metaData;
            tryToCreateNewBean();
        }
    }

    /**
     * As in addNewMeta, pending events go out paired with the new profile.
     */
    public synchronized void addNewProfile(@NonNull ClickstreamProfile profileData) {
        synchronized (mMetaProfileLock) {
            this.mProfileData = profileData;
            tryToCreateNewBean();
        }
    }

    /**
     * Sensitive data is sent right away, without waiting for the chunk to fill up
     */
    public void addSensitiveData(@NonNull AnalyticsData analyticsData) {
        synchronized (mDataListLock) {
            mDataList.add(analyticsData);
        }
        // Flushes the whole buffer, so earlier events still waiting for a full chunk go out in the
        // same bean.
        onBeanReady();
    }

    /**
     * @return a list of synthetic ids related to chunk's payload
     */
    public List<Long> getChunkIds() {
        // Reads the list under mDataListLock; ids reflect data not yet sent.
        synchronized (mDataListLock) {
            // transform builds a fresh ArrayList, so callers may change the result without
            // touching mDataList.
            List<Long> ids = CollectionUtils.transform(mDataList, BaseEventData::getSyntheticId);
            return ids;
        }
    }

    public void putStoredBean(@NonNull EventRequestBean requestBean) {
        // Bypasses both the buffer and the deque; the bean goes to readyToSendStoredBean as given.
        mReadyToSendToNetworkCallback.readyToSendStoredBean(requestBean);
    }

    /**
     * This method could be called at any moment.
     *
     * @param crashEvent a crash event
     */
    public synchronized void registerCrash(@NonNull CrashEvent crashEvent) {
        // Uses the current meta and profile fields directly, without newMeta or newProfile, and
        // leaves buffered events where they are.
        CrashRequestBean requestBean = new CrashRequestBean(mMetaData, mProfileData, crashEvent);
        mReadyToSendToNetworkCallback.readyToSendCrash(requestBean);
    }

    /**
     * Passes the collected data to the send callback as a request bean
     */
    public synchronized void requestRequestBean() {
        // Forces a flush whatever mChunkSize is; with nothing buffered, the callback receives
        // null.
        onBeanReady();
    }

    public void setOnReadyToSendCallback(@NonNull ReadyToSendToNetworkCallback callback) {
        // A null callback throws NullPointerException and leaves the previous callback in place.
        mReadyToSendToNetworkCallback = Preconditions.checkNotNull(callback);
    }
}
