/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenMatterBusinessVo, with the members the ledger uses. */
package com.cherry.open.entity.vo;

import java.util.List;

import lombok.Data;

@Data
public class OpenMatterBusinessVo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String businessSeq;
    private List<OpenImportantMatterVo> list;
}
