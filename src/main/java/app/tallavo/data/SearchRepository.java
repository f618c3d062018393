/*
 * Suggestions come through a suspend call, while the query history is added to, removed from,
 * cleared and read synchronously as plain strings.
 */
package app.tallavo.data;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo;

public interface SearchRepository {

    Object getSuggests(String query, Continuation<? super Result<SuggestsRepo>> $completion);

    void addToSearchHistory(String q);

    void removeFromSearchHistory(String q);

    void clearSearchHistory();

    void clearCache();

    List<String> getSearchHistory();

    List<String> loadSearchHistory();

}
