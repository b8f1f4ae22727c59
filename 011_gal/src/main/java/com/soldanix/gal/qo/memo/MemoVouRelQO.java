/*
 * Carries id lists, period and scope values; Lombok generates accessors and field-wise equality.
 */
package com.soldanix.gal.qo.memo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Data
public class MemoVouRelQO {

    /**
     * These public fields can be assigned directly as well as through setters.
     */
    public List<String> vouIds;

    public List<String> detailIds;

    public List<String> memoIds;

    public Integer fiscal;

    public Integer perd;

    private String agyCode;

    private String acbCode;

    private Integer periods;

    private String tenantId;

    private String mofDivCode;


    public MemoVouRelQO(){}

    /**
     * Each convenience constructor sets one value, leaving the rest null.
     */
    public MemoVouRelQO(List<String> vouIds){
        setVouIds(vouIds);
    }

    public MemoVouRelQO(Integer perd){setPerd(perd);}
}
