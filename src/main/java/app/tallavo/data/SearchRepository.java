package app.tallavo.data;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SearchRepository {

    /**
     * Suspends; the suggestions for the query arrive through $completion.
     */
    Object getSuggests_gIAlu_s(String query, Continuation $completion);

    void addToSearchHistory(String q);

    void removeFromSearchHistory(String q);

    void clearSearchHistory();

    void clearCache();

    List getSearchHistory();

    List loadSearchHistory();

}
