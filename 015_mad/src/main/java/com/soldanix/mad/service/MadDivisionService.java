/*
 * Answers division queries using MadMofElementEnum. It returns the stored division list with a
 * fixed default division appended, the initialisation status of each element for a division and
 * year, and the list of element rule types.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.MadMofElementEnum;
import com.soldanix.mad.dao.MadDivisionDao;
import com.soldanix.mad.entity.MadDivision;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadDivisionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MadDivisionService implements IMadDivisionService {

	@Autowired
	private MadDivisionDao madDivisionDao;

	public List selectAll(){
		List list = madDivisionDao.selectAll();
		// A null DAO result becomes an empty list so the default division can still be appended.
		// The default division is added on every call, after the stored rows.
		if(list == null){
			list = new ArrayList();
		}
		MadDivision divison = new MadDivision();
		divison.setDivId(Integer.parseInt(""+87));
		divison.setMofDivCode(""+87);
		divison.setMofDivName("默认区划");
		divison.setIsInit(1);
		divison.setIsLeaf(1);
		list.add(divison);
		return list;
	}

	@Override
	public List<Map> isInit(String mofDivCode, Integer fiscal) {
		List list = new ArrayList();
		// Builds one result map per enum element. param carries the DAO filter (division, the
		// element's table code and year), while map is what the caller receives: division, element
		// name and element code.
		Arrays.stream(MadMofElementEnum.values()).forEach(item ->{
			Map<String,Object> param = new HashMap<>();
			param.put("mofDivCode",mofDivCode);

			Map<String,Object> map = new HashMap<>();
			map.put("mofDivCode",mofDivCode);
			map.put("eleName",item.cwName());
			map.put("eleCode",item.cwCode());
			param.put("table",item.tbCode());
			param.put("fiscal",fiscal);
			// The BIZTYPE element gets no isInit entry, so for it callers find the key missing
			// rather than a value.
			if( !item.cwCode().equals("BIZTYPE") ){
				map.put("isInit",madDivisionDao.isInit(param));
			}

			list.add(map);
		});
		return list;
	}

	@Override
	public List<Map> getRuleType() {
		List list = new ArrayList();
		// Lists each enum element's name, code and type in enum declaration order.
		Arrays.stream(MadMofElementEnum.values()).forEach(item -> {
			Map<String,Object> map = new HashMap<>();
			map.put("eleName",item.cwName());
			map.put("eleCode",item.cwCode());
			map.put("type",item.cwType());
			list.add(map);
		});
		return list;
	}

	@Override
	public MadDivision selectByCode(String mofDivCode) {
		return madDivisionDao.selectByCode(mofDivCode);
	}

}
