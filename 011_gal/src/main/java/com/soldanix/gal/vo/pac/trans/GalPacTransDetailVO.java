/*
 * Carries one voucher entry record together with its auxiliary rows, and is nested in
 * GalPacTransVO. The list has no initializer, so it is null until set.
 */
package com.soldanix.gal.vo.pac.trans;

import com.soldanix.gal.bean.pac.GalPacTransDetailDO;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 凭证处理凭证分录值对象
 **/
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class GalPacTransDetailVO extends GalPacTransDetailDO {

    private static final long serialVersionUID = 1417721716232539360L;

    private List<GalPacTransAuxVO> pacTransAuxVOS;

}
