/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenImportantMatterVo, with the members the ledger uses. */
package com.cherry.open.entity.vo;

import java.util.List;

import lombok.Data;

@Data
public class OpenImportantMatterVo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String attachItem;
    private List<Long> attachIdList;
}
