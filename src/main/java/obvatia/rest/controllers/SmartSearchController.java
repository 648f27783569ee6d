/*
 * Declares the contract for endpoints that feed smart search, returning filtered, paged resources
 * backed by persistent objects.
 */
package obvatia.rest.controllers;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.entities.SmartSearchPersistentResource;

import java.util.List;
import java.util.Map;

public interface SmartSearchController<P extends SmartSearchPersistentResource<R>, R extends PersistentObject> {


    /**
     * Implementations filter on one column using the given values, limited to the listed companies
     * and bounded by maxRows and maxPages.
     */
    List<P> getCollectionForSmartSearch(List<String> companyIDs, String columnToFilter,
                                      int maxRows, int maxPages, Map<String, String> values) throws ServerArchipelException;
}
