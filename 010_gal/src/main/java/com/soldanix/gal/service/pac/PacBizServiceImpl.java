/*
 * Assembles the period-end business data for one account set and period, and passes period close
 * and open requests on to the period-closing service. getBizDataList gets the configured business
 * types from the type service. For each type it builds a separate query carrying that type's code
 * and fetches the type's data through PacDataContext. It then appends a period-status entry and a
 * fixed-asset depreciation entry built from the memo depreciation service. getBizDataMap validates
 * the query and keys that list by type code, and isAllBizAccounted scans such a list for an entry
 * still marked as not accounted.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.pac.IPacBizService;
import com.soldanix.gal.api.pac.IPacPerdClosingService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.pac.PacPerdQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.data.PacDataContext;
import com.soldanix.gal.service.pac.internal.IGalAcbPacService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/** 期末业务服务实现类 */
@Service
@Indexed
public class PacBizServiceImpl implements IPacBizService {

    private static final Logger log = LoggerFactory.getLogger(PacBizServiceImpl.class);
    
	@Autowired
	private IGalPacTypeService galPacTypeService;
	
	@Autowired
	private IPacPerdClosingService pacPerdClosingService;
	
	@Autowired
	private IGalAcbPacService galAcbPacService;
	
	@Autowired
	private PacDataContext pacDataContext;
	
	@Autowired
	private IMemoFaacDeprService iMemoFaacDeprService;

	public List<Boolean>  getPerdPacStatusList(PacQO pacQO) {
		List<Boolean> perdStatusList = this.galAcbPacService.getPerdStatusList(pacQO);
		return perdStatusList;
	}
	
	/**
	 * Checks the query before any service call: the year, organization and account-set codes must
	 * be present, and the period must pass isPerdValid.
	 */
	public Map<String, Object> getBizDataMap(PacQO pacQO) {
		if(!pacQO.isValid()) {
			throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
		}
		
		if(!pacQO.isPerdValid()) {
			throw new IllegalArgumentException("参数中会计期间参数不是1到12之间的数字");
		}
		
		List<PacDataVO> pacList = this.getBizDataList(pacQO);		
		Map<String, Object> map = this.transResultMap(pacList);			
		return map;
	}
	
	@Override
	public List<PacDataVO> getBizDataList(PacQO pacQO) {
		List<GalPacTypeVO> pacTypeList = this.galPacTypeService.getPacTypeList(pacQO.getFiscal(), 
				pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getOccTimeType(), 
				pacQO.getMofDivCode(), pacQO.getTenantId());
		
		List<PacDataVO> pacList = new ArrayList<>();
		if(!ObjectUtils.isEmpty(pacTypeList)) {
			int size = pacTypeList.size();
			for(int idx = 0; idx < size; idx++) {
				GalPacTypeVO galPacType = pacTypeList.get(idx);
				// Builds a new query from the caller's field map so that setting the type code
				// affects only this type's fetch. The caller's pacQO stays without a type code for
				// the status and depreciation calls further down.
				PacQO pacQOCloned = PacQO.create(PacQO.class, pacQO.map()); 
				pacQOCloned.setPacTypeCode(galPacType.getPacTypeCode());
				PacDataVO pacData = this.getPacOutData(galPacType.getPacTypeCode(), pacQOCloned);
				// Types whose data comes back empty are left out of the result instead of being
				// added as null entries.
				if(!ObjectUtils.isEmpty(pacData)) {
					pacList.add(pacData);
				}
			}
		}
		
		// 给出期末业务概况数据
		PacDataVO perdStatusData = this.getPacOutData("PERD_STATUS", pacQO);
		// Unlike the per-type entries, this entry is added without an empty check.
		pacList.add(perdStatusData);
		
		// 给出折旧信息数据
		pacList.add(this.getFaacDeprList(pacQO));
		
		return pacList;
	}
	
	public PacDataVO getBizData(PacQO pacQO) {
		if(!pacQO.isValid()) {
			throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
		}
		
		if(!pacQO.isPerdValid()) {
			throw new IllegalArgumentException("参数中会计期间参数不是1到12之间的数字");
		}
		
		if(ObjectUtils.isEmpty(pacQO.getPacTypeCode())) {
			throw new IllegalArgumentException("参数中期末业务类型代码为空");
		}
		
		
		GalPacTypeVO pacType = this.galPacTypeService.getPacType(pacQO.getFiscal(), 
				pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getOccTimeType(), 
				pacQO.getPacTypeCode(), pacQO.getMofDivCode(), pacQO.getTenantId());
		
		// When the requested type is not configured for this account set, the caller gets a
		// placeholder that carries only the type code, and the data context is not queried.
		if(ObjectUtils.isEmpty(pacType)) {
			PacDataVO pacDataVO = new PacDataVO();
			pacDataVO.setPacTypeCode(pacQO.getPacTypeCode());
			return pacDataVO;
		}
		
		return this.getPacOutData(pacQO.getPacTypeCode(), pacQO);
	}

	@Override
	public boolean isAllBizAccounted(List<PacDataVO> bizDataList) {
		if(CollectionUtils.isEmpty(bizDataList)) {
			throw new IllegalArgumentException("期末业务数据列表为空");
		}
		
		// Starts as true and turns false at the first non-null entry whose isAccounted is 0; any
		// other value counts as accounted. Example: entries with 1, null and 0 give false, and
		// entries with 1 and null give true.
		boolean b = true;
		int size = bizDataList.size();
		for(int idx = 0; idx < size; idx++) {
			PacDataVO pacDataVO = bizDataList.get(idx);
			if(!ObjectUtils.isEmpty(pacDataVO)
				&& pacDataVO.getIsAccounted() == 0) {
				b = false;
				break;
			}
		}
		return b;
	}
	
	public GalServiceMsg beforeCloseCheck(PacQO pacQO) {
		return this.pacPerdClosingService.beforeCloseCheck(pacQO);
	}
	
	public GalServiceMsg closePerd(PacQO pacQO) {
		// An invalid period raises the same exception message as missing codes.
		if(!pacQO.isValid()
			|| !pacQO.isPerdValid()) {
			throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
		}
		
		return this.pacPerdClosingService.closePerd(pacQO);
	}	
	
	public GalServiceMsg openPerd(PacPerdQO pacPerdQO) {
		if(!pacPerdQO.isValid()
			|| !pacPerdQO.isPerdValid()) {
			throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
		}
		return this.pacPerdClosingService.openPerd(pacPerdQO);
	}

	private Map<String, Object> transResultMap(List<PacDataVO> pacList) {
		// LinkedHashMap keeps the list order in the result. If a type code appears twice, the
		// later entry replaces the earlier value but keeps the first position.
		Map<String, Object> resultMap = new LinkedHashMap<>();
		if(!CollectionUtils.isEmpty(pacList)) {
			pacList.forEach(pacData -> {
				resultMap.put(pacData.getPacTypeCode(), pacData);
			});
		}
		return resultMap;
	}

	/***
	 * 根据期末业务类型代码获取待处理数据
	 */
	private PacDataVO getPacOutData(String pacTypeCode, PacQO qo) {
		// Null arguments return null, which getBizDataList then skips.
		if(pacTypeCode == null || qo == null) return null;
		
		PacDataVO pacData = null;
		
		try {
			pacData = this.pacDataContext.getPacOutData(pacTypeCode, qo);
		} catch (Exception e) {
			if(log.isDebugEnabled()) {
				log.error("期末业务，获取待处理数据异常, {}", e.getMessage(), e);
			}
			
			// The exception is rethrown after logging, so one failing type makes the whole
			// getBizDataList call fail instead of leaving that type out.
			log.error("期末业务，获取待处理数据异常, {}", e.getMessage(), e);
			throw e;
		}
		
		return pacData;
	}

	
	/***
	 * 返回固资折旧数据，用于在期末中心展示相关的折旧信息
	 */
	private PacDataVO getFaacDeprList(PacQO pacQO) {
		// Both perd and periods are set to the same period, so the depreciation query covers only
		// the current period, grouped by asset type in tree form.
		MemoFaacDeprQO qo = new MemoFaacDeprQO();
		qo.setAcbCode(pacQO.getAcbCode());
		qo.setAgyCode(pacQO.getAgyCode());
		qo.setFiscal(pacQO.getFiscal());
		qo.setPerd(pacQO.getPerd());
		qo.setPeriods(pacQO.getPerd());
		qo.setModelType("tree");

        List<GalMemoFaacVO> deprList = this.iMemoFaacDeprService.getDeprListGroupbyFatype(qo);		
        
        PacDataVO deprPacData = new PacDataVO();
        deprPacData.setPacTypeCode(PacEnum.PacType.PAC_DEPR.getCode());
        // The depreciation entry is always reported as not accounted (0). The entry is returned
        // even when there are no items.
        deprPacData.setIsAccounted(0);
        
        if(!CollectionUtils.isEmpty(deprList)) {        	
        	// Items are attached only if at least one group has an estimated depreciation amount
        	// above zero. Example: amounts 0, null and 12.50 attach the whole list, zero row
        	// included. Amounts of all zero or null leave itemList unset.
        	Optional<GalMemoFaacVO> found = deprList.stream().filter(f -> {
                if(f.getSumEstDeprAmt() != null 
                	&& BigDecimal.ZERO.compareTo(f.getSumEstDeprAmt()) == -1) {
                	return true;
                }
                return false;
            }).findFirst();
        	
        	if(found.isPresent()) {
        		deprPacData.setItemList(deprList);
        	}
        }
        
        return deprPacData;
	}

}
