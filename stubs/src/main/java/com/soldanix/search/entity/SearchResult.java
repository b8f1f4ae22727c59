/* Stand-in for the suite's full-text search service (com.soldanix.search): ids of documents that matched a search, with the searcher's roles. */
package com.soldanix.search.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ids;
    private List<String> roles;
}
