/*
 * Extends an amortization plan VO with a plan status, a starting period and two child lists,
 * amortization scheme rows and plan detail rows, so a plan and its schemes and details travel as
 * one object. Because callSuper is false, equals and hashCode compare only the fields declared
 * here.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * (GalMemoAmoexpVO)实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GalMemoAmoexpVO extends GalAmoexpPlanVO implements Serializable {

    private static final long serialVersionUID = 2834246141894202538L;

    /**
     * 计划状态
     */
    private Integer planStatus;
    /**
     * 计划起始期间
     */
    private String beginPerd;

    /*********************以上游离表格*************************/

    /**
     * 摊销方案明细表
     */
    List<GalAmoexpSchemeVO> amoexpSchemes;

    /**
     * 摊销计划明细表
     */
    List<GalAmoexpDetailVO> amoexpPlanDetails;

}
