/*
 * Plain Lombok @Data holder with generated accessors for single and list-valued codes, a fiscal
 * integer and user fields.
 */
package com.soldanix.mad.vo;

import lombok.Data;

import java.util.List;

@Data
public class InitRuleVO {

    private List<String> mofDivCodes;
    private String srcMofDivCode;
    private Integer fiscal;
    private String elementCode;
    private String userCode;
    private String userName;
    private List<String> elementCodes;

}
