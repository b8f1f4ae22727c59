package com.soldanix.gal.service.memo.util.inner;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 备查簿相关工具类接口
 *
 */
public interface IMemoFaacUtil {
	
	/**
	 * Takes the existing faNo and faName together with the agency, year, division and tenant
	 * scope, and returns the new asset number as a String.
	 */
	String createNewFaNo(String agyCode, Integer yearCode, String mofDiv, String tenantId, String faNo, String faName);
	
	/**
	 * 校验备查簿资产是否可以操作
	 * @param memoFaacVo
	 * @return
	 */
	CheckMsg validateModifyAble(GalMemoFaacVO memoFaacVo);

	/**
	 * 计算备查簿资产的资产净值金额
	 * @param memoFaac
	 * @param deprList
	 * @return
	 */
	BigDecimal calculateNetWorthAmt(GalMemoFaacVO memoFaac, List<GalMemoFaacDeprDO> deprList);
	/**
	 * 计算备查簿资产的资产净值金额
	 * @param memoFaacVo
	 * @return
	 */
	BigDecimal calculateNetWorthAmt(GalMemoFaacVO memoFaacVo);
	
	/**
	 * 校验资产处置
	 * @param prpHandledList
	 * @param deprVoMap
	 * @return
	 */
	CheckMsg validateHandle(List<MemoFaacHandledQO> prpHandledList, Map<String, List<GalMemoFaacDeprVO>> deprVoMap);
	
	/**
	 * 校验资产处置
	 * @param deprVoMap
	 * @param handledList
	 * @return
	 */
	CheckMsg validateHandle(Map<String, List<GalMemoFaacDeprVO>> deprVoMap, List<MemoFaacHandledQO> handledList);
	
	/**
	 * 校验资产处置
	 * @param deprVo
	 * @param currentYear
	 * @return
	 */
	CheckMsg validateHandle(GalMemoFaacDeprVO deprVo, int currentYear);
	
	/**
	 * 过滤符合指定备查簿资产Id的备查簿凭证关联关系
	 * @param billId
	 * @param vouRelList
	 * @return
	 */
	GalMemoVouRelVO filterMemoVouRel(String billId, List<GalMemoVouRelVO> vouRelList);
	
	/**
	 * 过滤符合指定备查簿资产id和指定备查簿资产Id集合的备查簿凭证关联关系
	 * @param billId
	 * @param vouRelList
	 * @param idList
	 * @return
	 */
	GalMemoVouRelVO filterMemoVouRel(String billId, List<GalMemoVouRelVO> vouRelList, List<String> idList);
	
	/***
	 * 根据一批id数量判断是否需要分区执行
	 *
	 * @param doList
	 * @return
	 */
	boolean isProPartition(List<String> doList);

	/**
	 * 固定大小的容器来对id进行存储
	 * 
	 * @param idList
	 * @param size
	 */
	List<List<String>> partitionIdList(List<String> idList, Integer size);
	
	/**
	 * 以默认大小的容器来对id进行存储
	 * 
	 * @param idList
	 */
	List<List<String>> partitionIdList(List<String> idList);
	
	/**
	 * 判断资产类型是否可以折旧
	 * @param fatype
	 * @param memoFaac
	 * @return
	 */
	boolean isFatypeDeprAble(MadFatype fatype, GalMemoFaacVO memoFaac);
	
	/**
	 * 构建备查簿资产主键Map
	 * @param memoFaac
	 * @return
	 */
	 Map<String, Object> createFaacPrimaryKeyMap(GalMemoFaacVO memoFaac);
	 
	/**
	 * 获取单位，报表年度的资产类型
	 * @param agyCode
	 * @param yearCode
	 * @param mofDiv
	 * @param tenantId
	 * @return List<MadFatype>
	 */
	List<MadFatype> getFatypeList(String agyCode, Integer yearCode, String mofDiv, String tenantId);
	
	/**
	 * 获取预测资产对应的资产类型 MadFatype
	 * @param agyCode
	 * @param yearCode
	 * @param mofDiv
	 * @param tenantId
	 * @param faType
	 * @return MadFatype
	 */
	MadFatype getFatype(String agyCode, Integer yearCode, String mofDiv, String tenantId, String faType);
	/**
	 * 获取预测资产类型对应的折旧会计科目
	 * @param yearCode
	 * @param agyCode
	 * @param mofDiv
	 * @param tenantId
	 * @param faType
	 * @return
	 */
	List<MadFatypeAcoDO> getFatypeDeprAcoList(Integer yearCode, String agyCode, String mofDiv, String tenantId, String faType);
	
	/**
	 * 设置资产折旧费用科目上级编码
	 * @param comMap
	 * @param memoFaacList
	 */
	void setPrentCodeForFaac(Map<String, MadCommon> comMap, List<GalMemoFaacVO> memoFaacList);
	
	/**
	 * 获取资产折旧费用科目上级
	 * @param deprCodeList
	 * @param fatypeList
	 * @return
	 */
	Map<String, MadCommon> getParentCodeForFaac(List<String> deprCodeList,List<MadFatype> fatypeList);
	
	/**
	 * 计算该资产需要预测的折旧月份计数
	 * @param memoFaac
	 * @return
	 */
	int calculateMemoEstMonth(GalMemoFaacVO memoFaac);
}
