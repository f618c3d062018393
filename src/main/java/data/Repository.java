/*
 * Declares five fetch operations, each returning a plain Object and taking a trailing cont
 * argument, plus reading a HashSet of ids and removing one id.
 */
package data;

import java.util.HashSet;
import java.util.List;

import pu.s_2;
import um.b_2;

public interface Repository {

    Object fetchBetween(s_2 from, s_2 to, b_2 cont);

    Object fetchByQuery(String query, String filter, List modes, b_2 cont);

    Object fetchFirst(b_2 cont);

    Object fetchNear(s_2 point, String filter, b_2 cont);

    Object fetchNext(b_2 cont);

    HashSet getIds();

    void removeId(String id);
}
