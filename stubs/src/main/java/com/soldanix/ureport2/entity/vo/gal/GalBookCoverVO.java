/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalBookCoverVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 账簿封面的值 */
    private String title;
    private Integer fiscal;
    private String agyName;
    private String accountBookName;
    private String bookBind;
    private String startEndPage;
    private String agyLeaderName;
    private String agyLeaderSeal;
    private String accountLeaderName;
    private String accountLeaderSeal;
    private String accountName;
    private String accountSeal;
    private String bindName;
    private String bindSeal;
    private String comments;
}
