/*
 * Declares the asynchronous data operations of a first-aid kit feature. They cover reading
 * category lists, creating, updating and deleting Prinetia entries, managing AlviDex products, and
 * reading and writing a reminder flag. Each asynchronous method takes a Continuation as its last
 * parameter and returns Object, following the Kotlin suspend calling convention. Results come back
 * wrapped either in ResultData or in kotlin.Result.
 */
package app.firstaidkit;

import app.prinetia.AlviDexProduct;
import app.prinetia.PrinetiaCategory;
import app.prinetia.PrinetiaData;
import app.prinetia.PrinetiaProduct;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.sylalio.lanmenix.core.data.model.common.ResultData;

public interface FirstAidKitGateway {
    Object getPrinetiaTypes(Continuation<? super ResultData<? extends List<PrinetiaCategory>>> continuation);

    /**
     * Takes a list of PrinetiaData and resolves to a list of the same element type.
     */
    Object getMedchests(List<PrinetiaData> categories, Continuation<? super ResultData<? extends List<PrinetiaData>>> continuation);

    /**
     * Deletion outcomes use kotlin.Result, so a failure arrives inside the Result rather than as a
     * ResultData.
     */
    Object deleteAlviDexProduct(int id, Continuation<? super Result<Unit>> continuation);

    Object deletePrinetia(int prinetiaId, Continuation<? super Result<Unit>> continuation);

    /**
     * Both update and add resolve to an AlviDexProduct, letting callers use the product as
     * returned rather than the one they passed.
     */
    Object updateAlviDexProduct(int id, AlviDexProduct product, Continuation<? super Result<AlviDexProduct>> continuation);

    Object addAlviDexProduct(AlviDexProduct product, Continuation<? super Result<AlviDexProduct>> continuation);

    /**
     * This is the only member without a Continuation; reading the flag is synchronous, while
     * setReminderEnabled goes through the continuation.
     */
    boolean isReminderEnabled();

    Object setReminderEnabled(boolean enabled, Continuation<? super Unit> continuation);

    Object getAlviDexProducts(Continuation<? super Result<? extends List<AlviDexProduct>>> continuation);

    Object getPrinetiaId(int prinetiaId, Continuation<? super ResultData<Integer>> continuation);

    /**
     * Create and update both resolve to an Integer inside ResultData and take the category ids as
     * a list of integers.
     */
    Object createPrinetia(List<Integer> categories, PrinetiaProduct product, Continuation<? super ResultData<Integer>> continuation);

    Object updatePrinetia(int prinetiaId, List<Integer> categories, PrinetiaProduct product, Continuation<? super ResultData<Integer>> continuation);

    /**
     * Unlike the other Prinetia methods, this one takes its id as a String.
     */
    Object deletePrinetiaItem(String prinetiaId, Continuation<? super ResultData<Integer>> continuation);

    Object getPrinetiaCategories(List<PrinetiaCategory> categories, Continuation<? super ResultData<? extends List<PrinetiaData>>> continuation);
}
