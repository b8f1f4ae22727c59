/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalBookDirVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 账簿目录的行: 科目名称与起始页 */
    private String acitemName;
    private Integer pageStart;
}
