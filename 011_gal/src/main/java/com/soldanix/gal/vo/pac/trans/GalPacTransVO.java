/*
 * Extends the voucher header record with a list of ids, a formatted voucher number and its entry
 * rows, each of which holds its own auxiliary rows. All three fields are null until set.
 */
package com.soldanix.gal.vo.pac.trans;

import com.soldanix.gal.bean.pac.GalPacTransDO;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @Description: 凭证处理主表值对象
**/
@Getter
@Setter
@EqualsAndHashCode(callSuper=false)
@ToString
public class GalPacTransVO extends GalPacTransDO {

    private static final long serialVersionUID = 1417721716632539360L;

    private List<String> transIds;

    private String formatVouNo;

    private List<GalPacTransDetailVO> pacTransDetailVOS;

}
