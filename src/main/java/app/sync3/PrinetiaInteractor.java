package app.sync3;

import app.prinetia.PrinetiaProduct;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Methods that take a Continuation are suspending and may return the suspended marker. getAll,
 * replaceAll and isReady run synchronously.
 */
public interface PrinetiaInteractor {
    Object clear(Continuation continuation);

    Object count(Continuation continuation);

    Object findById(int id, Continuation continuation);

    Object findByKey(String key, Continuation continuation);

    List getAll();

    Object insertAll(List list, Continuation continuation);

    boolean isReady();

    Object refresh(Continuation continuation);

    Object removeById(int id, Continuation continuation);

    void replaceAll(List list);

    Object saveAll(List<Integer> categories, PrinetiaProduct prinetiaProduct, Continuation continuation);

    Object setEnabled(boolean enabled, Continuation continuation);

    Object updateItems(int id, List<Integer> categories, PrinetiaProduct prinetiaProduct, Continuation continuation);
}
