/*
 * Acts as a list of arbitrary rows that also holds a separate EleCode-to-EleDataBean map. putBean
 * fills only the map, never the list. EleCode hashes and compares on its code text alone, so
 * entries that differ only in isSum share one key.
 */
package com.soldanix.gal.service.report.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArrayMapList extends ArrayList<Object> {
	
	private static final long serialVersionUID = -280179934510559637L;
	private Map<EleCode, EleDataBean> codeBeanMap = new HashMap<EleCode, EleDataBean>();

	public void putBean(EleCode key, EleDataBean value) {
		codeBeanMap.put(key, value);
	}

	public EleDataBean getBean(EleCode key) {
		if (codeBeanMap.get(key) == null) {
			return null;
		} else {
			return codeBeanMap.get(key);
		}
	}

	public void setCodeBeanMap(Map<EleCode, EleDataBean> codeBeanMap) {
		this.codeBeanMap = codeBeanMap;
	}

}
