/*
 * Declares the operations of an interactor over PrinetiaData and PrinetiaProduct records. Ten of
 * its methods take a Kotlin Continuation and return Object, so they suspend, and the Object they
 * return is either their result or the coroutine suspension marker. getAll, isReady and replaceAll
 * return directly without suspending.
 */
package app.sync3;

import app.prinetia.PrinetiaData;
import app.prinetia.PrinetiaProduct;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.sylalio.lanmenix.core.data.model.common.ResultData;

import java.util.List;

public interface PrinetiaInteractor {
    Object clear(Continuation<? super ResultData<? extends List<PrinetiaData>>> continuation);

    Object count(Continuation<? super Integer> continuation);

    Object findById(int id, Continuation<? super ResultData<Integer>> continuation);

    Object findByKey(String key, Continuation<? super ResultData<Integer>> continuation);

    List<Object> getAll();

    Object insertAll(List<?> list, Continuation<? super Unit> continuation);

    boolean isReady();

    Object refresh(Continuation<? super List<Object>> continuation);

    /**
     * The outcome is delivered as a kotlin Result, which can carry a failure instead of a value.
     */
    Object removeById(int id, Continuation<? super Result<Unit>> continuation);

    void replaceAll(List<?> list);

    Object saveAll(List<Integer> categories, PrinetiaProduct prinetiaProduct, Continuation<? super ResultData<Integer>> continuation);

    Object setEnabled(boolean enabled, Continuation<? super Unit> continuation);

    /**
     * Unlike saveAll, it also takes the id of the record being changed.
     */
    Object updateItems(int id, List<Integer> categories, PrinetiaProduct prinetiaProduct, Continuation<? super ResultData<Integer>> continuation);
}
