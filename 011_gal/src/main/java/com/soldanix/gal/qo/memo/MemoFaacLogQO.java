/*
 * Query object for adding accounting card history records, holding the action type, the input time
 * and the card IDs as either a list or a string.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.util.List;

@Data
public class MemoFaacLogQO extends GalQO {
    private String actionType;

    private String inputTime;

    /**
     * 批量新增会计卡片履历使用的卡片IDs
     */
    private List<String> faacIds;

    /**
     * 批量新增会计卡片履历使用的卡片IDs
     */
    private String faacIdsStr;

    /**
     * Fills only faacIds, so faacIdsStr stays null.
     */
    public MemoFaacLogQO(List<String> faacIdList) {
        setFaacIds(faacIdList);
    }

    public MemoFaacLogQO() {
    }
}
