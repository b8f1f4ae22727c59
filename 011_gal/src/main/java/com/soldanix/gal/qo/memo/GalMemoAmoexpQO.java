/*
 * Extends the memo view object with range bounds, a vouIds list and a keyword, so one object
 * carries both the view's own fields and the extra search filters.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.vo.memo.GalMemoAmoexpVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GalMemoAmoexpQO extends GalMemoAmoexpVO implements Serializable {

    /**
     * 序列化版本
     */
    private static final long serialVersionUID = -704678169199346185L;

    /**
     * The range bounds are held as plain strings.
     */
    private String planDateFrom;

    private String planDateTo;

    private String preStadAmtFrom;

    private String preStadAmtTo;

    private List<String> vouIds;

    private String keyword;
}
