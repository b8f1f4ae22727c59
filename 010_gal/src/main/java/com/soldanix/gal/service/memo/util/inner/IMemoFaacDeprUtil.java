package com.soldanix.gal.service.memo.util.inner;

import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 备查簿折旧相关工具类接口
 *
 */
public interface IMemoFaacDeprUtil {

	/**
	 * 计算累计的折旧期数
	 * @param memoFaac
	 * @return
	 */
	public BigDecimal calculteDeprPerds(GalMemoFaacVO memoFaac);
	 
	/**
	 * 根据类似于201901的字符串拿到年份
	 * @param yearMonth
	 * @return
	 */
	public Integer getYear(String yearMonth);
	
	/**
	 * 根据类似于201901的字符串拿到月份
	 * @param yearMonth
	 * @return
	 */
    public Integer getMonth(String yearMonth);
  
    /**
     * 过滤掉资产类型不参与折旧的折旧数据
     * @param deprVoList
     * @param fatypeList
     * @return 需要继续预测计算的折旧数据
     */
	List<GalMemoFaacDeprVO> filterNoneDeprDeprList(List<GalMemoFaacDeprVO> deprVoList,List<MadFatype> fatypeList);

	/**
	 * 过滤出还没有折旧的折旧数据
	 * @param deprVoList
	 * @return
	 */
    List<GalMemoFaacDeprVO> filterUnDeprDeprList(List<GalMemoFaacDeprVO> deprVoList);
	
    /**
     * 过滤出已经折旧的数据
     * @param deprVoList
     * @return
     */
    List<GalMemoFaacDeprVO> filterHasDepredDeprList(List<GalMemoFaacDeprVO> deprVoList);
    
    /**
     * 过滤掉未配置资产类型折旧会计科目的折旧数据
     * @param groupList
     * @param fatypeAcoList
     * @return
     */
	List<GalMemoFaacDeprVO> filterNoSettingDeprAcoGroup(List<GalMemoFaacDeprVO> groupList,List<MadFatypeAcoDO> fatypeAcoList);
    
    /**
     * 判断是否是历史数据
     * @param memoFaac
     * @return
     */
    boolean isHisFaac(GalMemoFaacVO memoFaac);
	
	/**
	 * 判断折旧数据是否是历史折旧数据
	 * @param deprVo
	 * @return
	 */
	boolean isHisFaacDepr(GalMemoFaacDeprVO deprVo);
	
	/**
	 * 判断是否是期初资产
	 * @param memoFaac
	 * @return
	 */
	boolean isInitFaac(GalMemoFaacVO memoFaac);

	/**
	 * 解析折旧明细数据
	 * 
	 * @param memoFaac
	 * @param isReGenVou 是否是重新生成凭证 true代表重新生成,false代表不是
	 * @param deprAmt
	 * @return
	 */
	List<GalMemoFaacDeprDO> resolveDeprList(GalMemoFaacVO memoFaac, Boolean isReGenVou, BigDecimal deprAmt);
	
	/**
	 * 计算最后一期折旧金额
	 * @param memoFaac
	 * @param deprDoList
	 * @param isReGenVou
	 */
	void calculateLastDeprAmt(GalMemoFaacVO memoFaac, List<GalMemoFaacDeprDO> deprDoList, Boolean isReGenVou);
	
	/**
	 * 计算每月折旧金额
	 * @param amount
	 * @param deprPerds
	 * @param deprCount
	 * @return
	 */
	BigDecimal calculateMonthDeprAmt(BigDecimal amount, BigDecimal deprPerds, int deprCount);
	
	/**
	 * 构建折旧明细数据
	 * @param memoFaac
	 * @param begin 开始年
	 * @param end 结束年
	 * @param estDeprAmt 每月的预测折旧金额
	 * @return List<GalMemoFaacDeprDO> 折旧明细数据
	 */
	List<GalMemoFaacDeprDO> buildAllMemoFaacDepr(GalMemoFaacVO memoFaac, int begin, int end,  BigDecimal estDeprAmt);
	
	/**
	 * 构建折旧明细数据
	 * @param memoFaac
	 * @param firstYear 开始年
	 * @param beginMonth 开始月
	 * @param lastYear 结束年
	 * @param estDeprAmt 每月的预测折旧金额
	 * @param endMonth 结束月
	 * @return List<GalMemoFaacDeprDO> 折旧明细数据
	 */
	List<GalMemoFaacDeprDO> buildAllMemoFaacDepr(GalMemoFaacVO memoFaac, int firstYear, int beginMonth,  Integer lastYear, BigDecimal estDeprAmt, Integer endMonth);
	
	/**
	 * 更新预测折旧明细数据
	 * @param memoFaac
	 * @param action 操作类型
	 */
	CheckMsg updateMemoFaacDepr(GalMemoFaacVO memoFaac, MemoFaacEnum.actionType action);
	
	
	/**
	 * 更新预测折旧明细数据
	 * @param faacId
	 * @param year
	 * @param vmult
	 * @param action
	 * @param groupList
	 * @param memoFaac
	 * @param exeChANAmt
	 * @param ids
	 */
	void updateMemoFaacDeprForUpdate(String faacId, Integer year, BigDecimal vmult, MemoFaacEnum.actionType action, List<GalMemoFaacDeprVO> groupList,  GalMemoFaacVO memoFaac, BigDecimal exeChANAmt, List<String> ids);
	
	/**
	 * 资产调整折旧
	 * @param adjustVo
	 * @return
	 */
	CheckMsg adjustDeprAmt(GalMemoFaacAdjustDeprVO adjustVo);
	
	
	/**
	 * 计算每个月的折旧金额
	 * @param memoFaac
	 * @param netAmount
	 * @param amount
	 * @return
	 */
	List<GalMemoFaacDeprDO> initMemoFaac(GalMemoFaacVO memoFaac, BigDecimal netAmount, BigDecimal amount);
	
	public int buildFaacBeginYear(GalMemoFaacVO memoFaac) ;
	
	/**
	 * 查询资产已预测的折旧记录数
	 * @param memoFaac
	 * @return
	 */
	public Integer selectDeprCountByFaacid(GalMemoFaacVO memoFaac);
	
	/***
	 * 计算首期折旧金额
	 * @param deprVo
	 * @param vmult
	 * @param allDeprCount
	 * @param handleList
	 */
	BigDecimal calcuFirstDeprAmt(GalMemoFaacDeprVO deprVo,BigDecimal vmult, int allDeprCount, List<MemoFaacHandledQO> handleList);
	
	int getDiffMonth(GalMemoFaacVO memoFaac, int beginMonth);
	
	/**
	 * 构建资产类型Map
	 * @param agyCode
	 * @param yearCode
	 * @param mofDiv
	 * @param tenantId
	 * @return
	 */
	public Map<String, MadFatype> buildFatypeMap(String agyCode, Integer yearCode, String mofDiv, String tenantId);
	
	/**
	 * 构建参与资产折旧的 资产类型Map
	 * @param agyCode
	 * @param yearCode
	 * @param mofDiv
	 * @param tenantId
	 * @return
	 */
	public Map<String, MadFatype> buildDepringFatypeMap(String agyCode, Integer yearCode, String mofDiv, String tenantId);
	
	/**
	 * 重新计算备查簿资产折旧的资产净值金额
	 * @param delDeprList
	 * @param memoFaacList
	 * @param isEstDepr
	 */
	void recalculateDeprNetworthAmt(List<? extends GalMemoFaacDeprDO> delDeprList, List<? extends GalMemoFaacDO> memoFaacList, Boolean isEstDepr);
	
	/**
	 * Overload of resolveDeprList(memoFaac, isReGenVou, deprAmt). This form takes neither the
	 * re-generation flag nor an amount.
	 */
	List<GalMemoFaacDeprDO> resolveDeprList(GalMemoFaacVO memoFaac);
	
	/**
	 * Takes only the asset, so the amount it returns depends on that asset's own data alone.
	 */
	BigDecimal buildDeprEstDeprAmt(GalMemoFaacVO memoFaac);
	

}
