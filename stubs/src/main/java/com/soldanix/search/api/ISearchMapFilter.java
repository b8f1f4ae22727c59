/* Stand-in for the suite's full-text search service (com.soldanix.search): a module's search documents: the full list to index and the filter of matched ids into result rows. */
package com.soldanix.search.api;

import java.util.List;
import java.util.Map;

import com.soldanix.search.entity.SearchResult;

@SuppressWarnings("rawtypes")
public interface ISearchMapFilter {

    String getDocCode();

    List<Map> mapFilter(SearchResult resultInfo);

    List getAllDoc(List<String> listKey);
}
