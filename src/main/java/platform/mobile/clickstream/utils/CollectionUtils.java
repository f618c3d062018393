package platform.mobile.clickstream.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to work with collections
 */
public final class CollectionUtils {
    private CollectionUtils() {
        // Throws even if reached by reflection, so the class is never instantiated.
        throw new UnsupportedOperationException();
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    /**
     * Walks the whole iterable, so the cost is linear; returns null for a null or empty iterable,
     * and also when the last element is itself null.
     */
    public static <T> T lastOrNull(Iterable<? extends T> iterable) {
        if (iterable == null) {
            return null;
        }
        T last = null;
        Iterator<? extends T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    /**
     * Transforms a list to a list with different generic parameter type using a given transformation
     * function
     *
     * @param list        an existing list
     * @param function    The way to convert an item from one list to another. Cannot be null!
     * @param <F>         generic type of the original list
     * @param <T>         generic type of a new list
     * @return The new list of the corresponding type
     */
    @NonNull
    public static <F, T> List<T> transform(@NonNull List<F> list, @NonNull TransformFunction<F, T> function) {
        // Always a new ArrayList; null elements are passed to the function as they are.
        List<T> resultList = new ArrayList<>();
        for (F from : list) {
            resultList.add(function.apply(from));
        }

        return resultList;
    }

    /**
     * Default implementation of shallow copy of a list.
     * @param original The original list
     * @param <T> generic parameter
     * @return {@code null} when an original list is null or a copy of an original list
     */
    public static <T> List<T> wrapList(List<T> original) {
        if (original != null) {
            // Shallow copy: the elements are shared with the original.
            return new ArrayList<>(original);
        }

        return null;
    }

    /**
     * Safe implementation without any null pointer exceptions during a copying process.
     * Can return an new instance of a list even if the original list is null
     * @param original an original list
     * @param <T> generic parameter
     * @return a new copy or an empty list
     */
    @NonNull
    public static <T> List<T> wrapListSafe(List<T> original) {
        // A null original yields an empty list, never null, so callers can iterate without a
        // check.
        List<T> copy = new ArrayList<>();
        if (original != null) {
            copy.addAll(original);
        }
        return copy;
    }

    public static <K, V> boolean isEmpty(Map<K, V> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isNotEmpty(Map<K, V> collection) {
        return !isEmpty(collection);
    }

    /**
     * For each value of Map apply {@code function} function and put function result in New Map to result
     * for each old value.
     * @param from Source Map
     * @param function TransformFunction, which takes parameter type V1 from source Map and returns
     *                 type V2 to New Result Map
     * @param <K> generic source Map Key type
     * @param <V1> generic source Map Value type
     * @param <V2> generic result Map value type
     * @return @NonNull {@code Map<K, V2>} where K values are the same with source K,
     * V2 applied {@code function} function to source V1
     */
    @NonNull
    public static <K, V1, V2> Map<K, V2> transform(@NonNull Map<K, V1> from, @NonNull TransformFunction<V1, V2> function) {
        // LinkedHashMap keeps the source's iteration order in the result.
        Map<K, V2> to = new LinkedHashMap<>();
        for(Map.Entry<K, V1> entry_from : from.entrySet()){
            final K entry_key = entry_from.getKey();
            final V1 entry_value = entry_from.getValue();
            // Keys are copied as they are; the function may receive null values.
            to.put(entry_key, function.apply(entry_value));
        }
        return to;
    }

    public interface TransformFunction<F, T> {
        T apply(F from);
    }
}
