/*
 * Builds ACO lists for the cache, each ACO carrying its acitem rows under acitemType. agyInfo
 * groups the items by ACO and copies the agency's aco_acitem data under acoAtomType. It then lets
 * madAcoAcitemService add auxiliary data. globalInfo does the same grouping for agyCode "*"
 * without those two steps and without caching. Clob text in remark and comments is turned into
 * String.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.pub.common.anno.Desc;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class AcoCacheInfo {

	@Autowired private MadAcoAcitemDao acoItemDao;
	@Autowired private MadAcoDao acoDao;
	@Autowired private IMadAcoAcitemService madAcoAcitemService;

	@Desc("ACO")
	@Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'AcoCacheInfo_agyInfo-' + #params['agyCode'] + '-' + #params['fiscal'] + '-' + #params['isEntuagtas']+'-'+#params['mofDivCode']")
	public Object agyInfo(Map params) {
		List<Map> acos = acoDao.selectAgyCacheInfo(params);
		List<Map> items = acoItemDao.selectAcitemByAgy(params);
		// Every item gets a display width of 150 before grouping.
		items.forEach(item -> item.put("width", 150)); // 设置显示宽度
		Map<Object, Map> acoIndex = new HashMap<>();

		acos.stream().forEach(aco -> {
			// ACOs are indexed by code followed by acbCode with no separator; an ACO repeating a
			// key replaces the earlier one in the index.
			String key = (String) aco.get("code") + (String) aco.get("acbCode");
			acoIndex.put(key, aco);
			aco.put("acitemType", new ArrayList<>());

			dealOracle(aco);
		});
		items.stream().forEach(item -> {
			String acoKey = (String) item.get("acoCode") + (String) item.get("acbCode");
			// Items whose ACO key matches no ACO are dropped from the result; acoCode and acbCode
			// are removed only after this lookup has used them.
			Map aco = acoIndex.get(acoKey);
			if (aco != null) {
				List types = (List) aco.get("acitemType");
				types.add(item);
			}

			// 这两个属性缓存多余了
			item.remove("acbCode");
			item.remove("acoCode");
		});
		copyAcoAcitemToAgyMadAcos(params, acos);
		// 填充其他辅助数据
		madAcoAcitemService.fillAcoAuxData(params, acos);

		return acos;
	}

	/**
	 * 把当前年度单位产生的所有 aco_acitem 表数据赋值到所有的 mad_aco表中
	 * @param params
	 * @param acos
	 */
	private void copyAcoAcitemToAgyMadAcos(Map<String, Object> params, List<Map> acos) {
		String agyCode = (String) params.get("agyCode");
		// params must contain fiscal; a missing one throws NullPointerException here.
		String fiscal = params.get("fiscal").toString();


		//获取当前年度单位产生的所有 aco_acitem 表数据，key为 fiscal_agyCode_acbCode_acoCode
		Map<String, List<Map<String, Object>>> acitems = madAcoAcitemService.getAcosAcitemType(params);
		if (!CollectionUtils.isEmpty(acitems)) {
			for (Map<String, Object> acoMap : acos) {
				String acbCode = (String) acoMap.get("acbCode");
				String acoCode = (String) acoMap.get("code");


				// Matches the service's key format, e.g. fiscal F, agency A1, acb B2 and aco C3
				// give "F_A1_B2_C3".
				String key  = fiscal+ "_" + agyCode + "_" + acbCode + "_" + acoCode;
				List<Map<String, Object>> acitemMapList = acitems.get(key); //取得指定key 的aco_acitem表数据
				if (!CollectionUtils.isEmpty(acitemMapList)){
					List<Map<String, Object>> acoAcitemMap = new ArrayList<>();
					for (Map<String, Object> acoAcitem : acitemMapList) {
						Map<String, Object> acitemMap = new HashMap<>();
						String acitemTypeCode = (String) acoAcitem.get("acitemTypeCode");
						// atomCode is lowercased, and left out when acitemTypeCode is empty; ACOs
						// without matching rows get no acoAtomType key at all.
						if(!ObjectUtils.isEmpty(acitemTypeCode)){
							acitemMap.put("atomCode",acitemTypeCode.toLowerCase());
						}
						acitemMap.put("madCode",acoAcitem.get("madCode"));
						acitemMap.put("madName",acoAcitem.get("madName"));
						acoAcitemMap.add(acitemMap);
					}
					//将这些 aco_acitem表数据赋值到所有的 mad_aco 表中
					acoMap.put("acoAtomType",acoAcitemMap);
				}
			}
		}

	}

	/**
	 * 查询全局级ACO缓存
	 * @param params
	 * @return
	 */
	public Object globalInfo(Map params) {
		// Overwrites agyCode in the caller's map, so the caller sees "*" after this call.
		params.put("agyCode","*");
		List<Map> acos = acoDao.selectGlobalCacheInfo(params);
		List<Map> items = acoItemDao.selectAcitemByAgy(params);
		items.forEach(item -> item.put("width", 150)); // 设置显示宽度
		Map<Object, Map> acoIndex = new HashMap<>();

		acos.stream().forEach(aco -> {
			String key = (String) aco.get("code") + (String) aco.get("acbCode");
			acoIndex.put(key, aco);
			aco.put("acitemType", new ArrayList<>());

			dealOracle(aco);
		});
		items.stream().forEach(item -> {
			String acoKey = (String) item.get("acoCode") + (String) item.get("acbCode");
			Map aco = acoIndex.get(acoKey);
			if (aco != null) {
				List types = (List) aco.get("acitemType");
				types.add(item);
			}

			// 这两个属性缓存多余了
			item.remove("acbCode");
			item.remove("acoCode");
		});

		return acos;
	}

	/**
	 * Oracle 会把 Clob、Blob字段转换为 java.sql.Clob、java.sql.Blob
	 * @param aco
	 */
    private void dealOracle(Map aco) {
        // Replaces Clob values so each returned map holds String text; other types, including
        // null, are left as they are.
        Object object = aco.get("remark");
        if (object != null && object instanceof Clob) {
            aco.put("remark", clob2Str((Clob)object));
        }

        object = aco.get("comments");
        if (object != null && object instanceof Clob) {
            aco.put("comments", clob2Str((Clob)object));
        }
    }

	/**
	 * java.sql.Clob转java.lang.String
	 * @param clob
	 * @return
	 */
    private String clob2Str(Clob clob){
		String content="";
		try (Reader is = clob.getCharacterStream();
			 BufferedReader buff =new BufferedReader(is)) {
			// readLine drops line breaks, so a Clob holding "a\nb" becomes "ab"; an empty Clob
			// gives "".
			String line =buff.readLine();
			StringBuffer sb= new StringBuffer();
			while(line!= null){
				sb.append(line);
				line=buff.readLine();
			}

			content=sb.toString();
		} catch (Exception e) {
			// Any read failure is rethrown as an unchecked RuntimeException, so the ACO query
			// fails as a whole.
			throw new RuntimeException("java.sql.Clob类型转java.lang.String类型出错..."+e.getCause());
		}

		return content;
	}
}
