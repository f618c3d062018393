package app.firstaidkit;

import app.prinetia.PrinetiaProduct;
import app.prinetia.AlviDexProduct;

import java.util.List;

import coroutines.Continuation;

/**
 * Every call takes a Continuation and returns a plain Object, so callers get the outcome through
 * that continuation rather than as a typed value.
 */
public interface FirstAidKitGateway {
    Object fetchCount(int i, Continuation continuation);

    Object fetchDefault(Continuation continuation);

    Object fetchItem(int i, Continuation continuation);

    Object fetchItemsPage(int i, List list, PrinetiaProduct prinetiaProduct, Continuation continuation);

    Object fetchItemsWithFilter(List list, PrinetiaProduct prinetiaProduct, Continuation continuation);

    Object fetchStatus(int i, Continuation continuation);

    /**
     * This is the only member without a Continuation; reading the flag is synchronous, while
     * setEnabled goes through the continuation.
     */
    boolean isEnabled();

    Object saveItem(AlviDexProduct alviDexProduct, Continuation continuation);

    Object setEnabled(boolean z, Continuation continuation);

    Object fetchByName(String str, Continuation continuation);

    Object saveItems(List list, Continuation continuation);

    Object clearItems(Continuation continuation);

    Object removeItems(List list, Continuation continuation);

    Object updateItem(int i, AlviDexProduct alviDexProduct, Continuation continuation);
}
