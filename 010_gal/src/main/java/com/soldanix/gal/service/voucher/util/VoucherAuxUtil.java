/*
 * Reads auxiliary-item code and name fields from voucher beans and decides which account-item
 * links may be left empty. Beans become maps through convertObjToMap, and the getEffective methods
 * then keep only the listed aux fields that hold a value. getNotNullAcitem and
 * loadIsNullAbleByAcitems set isNullAble on account-item links from the agency's item settings,
 * changing the passed objects in place.
 */
package com.soldanix.gal.service.voucher.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanMap;
import org.apache.poi.ss.formula.functions.T;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证辅助项和科目属性 间的公共获取方法
 */
public class VoucherAuxUtil {
	private static final Logger log = LoggerFactory.getLogger(VoucherAuxUtil.class);
	/**
	 * 49 property names: 17 named dimensions plus acitem01 to acitem32. auxNameFields lists the
	 * matching Name properties in the same order.
	 */
	public static final List<String> auxCodeFields = Arrays.asList("expfuncCode","govexpecoCode","expecoCode",
			"depproCode","projectCode","protypeCode","fundtypeCode","budsourceCode","fundsourceCode","paytypeCode",
			"exptypeCode","setmodeCode","currentCode","departmentCode","employeeCode","fatypeCode","chargeitemCode",
			"acitem01Code","acitem02Code","acitem03Code","acitem04Code","acitem05Code","acitem06Code","acitem07Code",
			"acitem08Code","acitem09Code","acitem10Code","acitem11Code","acitem12Code","acitem13Code","acitem14Code",
			"acitem15Code","acitem16Code","acitem17Code","acitem18Code","acitem19Code","acitem20Code","acitem21Code",
			"acitem22Code","acitem23Code","acitem24Code","acitem25Code","acitem26Code","acitem27Code","acitem28Code",
			"acitem29Code","acitem30Code","acitem31Code","acitem32Code");
	
	public static final List<String> auxNameFields = Arrays.asList("expfuncName","govexpecoName","expecoName",
			"depproName","projectName","protypeName","fundtypeName","budsourceName","fundsourceName","paytypeName",
			"exptypeName","setmodeName","currentName","departmentName","employeeName","fatypeName","chargeitemName",
			"acitem01Name","acitem02Name","acitem03Name","acitem04Name","acitem05Name","acitem06Name","acitem07Name",
			"acitem08Name","acitem09Name","acitem10Name","acitem11Name","acitem12Name","acitem13Name","acitem14Name",
			"acitem15Name","acitem16Name","acitem17Name","acitem18Name","acitem19Name","acitem20Name","acitem21Name",
			"acitem22Name","acitem23Name","acitem24Name","acitem25Name","acitem26Name","acitem27Name","acitem28Name",
			"acitem29Name","acitem30Name","acitem31Name","acitem32Name");

	@SuppressWarnings("rawtypes")
	public static <T> Map convertObjToMap(T obj) {
		Map res = Maps.newHashMap();
		try {
			if(null != obj) {
				// BeanMap reads values through the bean's getters. A null obj, or a failure
				// building the view, gives an empty HashMap instead.
				res = new BeanMap(obj);
			}
		}catch(Exception e) {
			log.error("VoucherAuxUtil："+"convertObjToMap", e);
		}
		return res;
	}
	
	@SuppressWarnings("rawtypes")
	public static final Map<String,Object> getEffectiveAuxCodeVaues(Map obj){
		Map<String,Object> res = getEffectiveFieldVaues(auxCodeFields,obj);
		return res;
	}
	
	@SuppressWarnings("rawtypes")
	public static final Map<String,Object> getEffectiveAuxNameVaues(Map obj){
		Map<String,Object> res = getEffectiveFieldVaues(auxNameFields,obj);
		return res;
	}
	
	@SuppressWarnings("rawtypes")
	public static final Map<String,Object> getEffectiveFieldVaues(List<String> auxFields,Map obj){
		Map<String,Object> res = Maps.newHashMap();
		auxFields.stream().forEach(s->{
			if(!ObjectUtils.isEmpty(obj.get(s))){
				res.put(s, obj.get(s));
			}
		});
		return res;
	}
	
	@SuppressWarnings("rawtypes")
	public static final Map<String,Object> getEffectiveAuxCodeNameVaues(Map obj){
		// The code and name lists share no keys, so the two putAll calls never overwrite each
		// other.
		Map<String,Object> res = Maps.newHashMap();
		res.putAll(getEffectiveAuxCodeVaues(obj));
		res.putAll(getEffectiveAuxNameVaues(obj));
		return res;
	}

	/**
	 * 科目属性是否为空，以 科目编制信息维护界面 为准，不用单独的无强控功能
	 *
	 * @param acoAcitems
	 * @return
	 */
	public static List<MadAcoAcitemVO> getNotNullAcitem(List<MadAcoAcitemVO> acoAcitems, List<MadAcItemVO> madAcItemByAgy) {
		// Returns a fresh empty list and leaves acoAcitems untouched when either input is empty.
		if (CollectionUtils.isEmpty(acoAcitems) || CollectionUtils.isEmpty(madAcItemByAgy)) {
			return Lists.newArrayList();
		}
		// Indexes only agency items whose isNullAble is 1, keyed by acitemCode. A link whose
		// acitemTypeCode is found here counts as nullable.
		final Map<String, List<MadAcItemVO>> groupByAcitemMap = madAcItemByAgy.stream().filter(acitem -> acitem.getIsNullAble() != null && 1 == acitem.getIsNullAble()).collect(Collectors.groupingBy(MadAcItem::getAcitemCode));
		int size = acoAcitems.size();
		for (int idx = 0; idx < size; idx++) {//科目属性是否为空，以 科目编制信息维护界面 为准，不用单独的无强控功能
			MadAcoAcitemVO madAcoAcitemVO = acoAcitems.get(idx);
			// Every link is reset to 0 and raised to 1 only on a match, so any earlier value is
			// overwritten.
			madAcoAcitemVO.setIsNullAble(0);
			List<MadAcItemVO> yetNull = groupByAcitemMap.get(madAcoAcitemVO.getAcitemTypeCode());
			if (!CollectionUtils.isEmpty(yetNull)) {
				madAcoAcitemVO.setIsNullAble(1);
			}
		}
		Predicate<MadAcoAcitemVO> isNullAblePre = acitem -> acitem.getIsNullAble() != null && 0 == acitem.getIsNullAble();
		Predicate<MadAcoAcitemVO> atomInfoNotNull = acitem -> !ObjectUtils.isEmpty( acitem.getAtomTable()) && !ObjectUtils.isEmpty(acitem.getAtomName());
		// The result holds links still at 0 (not nullable) that have both atomTable and atomName.
		// For example, a required link with a blank atomName is left out.
		List<MadAcoAcitemVO> madAcoAcitemVOS = acoAcitems.stream().filter(isNullAblePre.and(atomInfoNotNull)).collect(Collectors.toList());
		return madAcoAcitemVOS;
	}

	public static void loadIsNullAbleByAcitems(List<MadAcoAcitemVO> acoAcitems, List<MadAcItemVO> acitems) {
		if (CollectionUtils.isEmpty(acoAcitems)) {
			return;
		}
		// Without item settings, only links that have no value yet default to 1; values already
		// set are kept.
		if (CollectionUtils.isEmpty(acitems)) {
			acoAcitems.stream().filter(a->a.getIsNullAble() == null).forEach(a->a.setIsNullAble(1));
			return;
		}
		// A duplicate acitemCode keeps the last value; a null isNullAble value counts as missing.
		Map<String, Integer> acitemIsNullAbleMap = Maps.newHashMap();
		acitems.forEach(a -> acitemIsNullAbleMap.put(a.getAcitemCode(), a.getIsNullAble()));
		int size = acoAcitems.size();
		for (int idx = 0; idx < size; idx++) {//科目属性是否为空，以 科目编制信息维护界面 为准，不用单独的无强控功能
			MadAcoAcitemVO acoAcitem = acoAcitems.get(idx);
			Integer isNullAble = acitemIsNullAbleMap.get(acoAcitem.getAcitemTypeCode());
			// A code missing from the map, or mapped to null, becomes 1, so unknown items count as
			// nullable. Unlike the branch above, existing values are overwritten here.
			isNullAble = isNullAble == null ? 1 : isNullAble;
			acoAcitem.setIsNullAble(isNullAble);
		}
	}
}
