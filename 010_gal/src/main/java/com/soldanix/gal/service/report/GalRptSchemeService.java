/*
 * Loads the current user's report schemes and reshapes them for the caller: each scheme object
 * becomes a property map whose JSON content is parsed into a nested map.
 */
package com.soldanix.gal.service.report;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.gal.api.report.IGalRptSchemeService;
import com.soldanix.gal.api.report.IGlReportPrjService;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 描述：账表方案服务类
 *
 */
@Indexed
@Service
public class GalRptSchemeService implements IGalRptSchemeService{
	@Autowired
	private IGlReportPrjService reportPrjService;

	@Override
	public Map<String, Object> getRptSchemeInfo(Map<String, Object> params) {
		// Copying leaves the caller's map unchanged while the user code is added as the creator
		// filter.
		Map cond = new HashMap<>();
		cond.putAll(params);
		cond.put("creator", cond.get("userCode"));
		List<Map<String,Object>> schemes = reportPrjService.getScheme(cond);
		if(schemes.size() > 0 ) {
			final ObjectMapper mapper = new ObjectMapper();
			schemes.stream().forEach(schemeGroup -> {
				// Each entry's list is replaced in place by property maps, and the class key that
				// describe adds from getClass is removed. Example: [s1 with content {"x":1}, s2
				// with empty content] becomes one map whose schmContent is {x=1}, and s2 is
				// dropped.
				for(final Map.Entry e: schemeGroup.entrySet()) {
					try {
						List scheme = (List)e.getValue();
						if ( scheme != null ) {
							List<Map> temp = new ArrayList(scheme.size());
							// 方案对象转为Map，并将方案内容JSON解析为Map；内容为空的方案被舍弃
							for (final Object schemeItem : scheme) {
								Map tempScheme = PropertyUtils.describe(schemeItem);
								tempScheme.remove("class");
								String content = (String) tempScheme.get("schmContent");
								if(StringUtil.isNotEmpty(content)) {
									tempScheme.put("schmContent", mapper.readValue(content, HashMap.class));
									temp.add(tempScheme);
								}
							}
							e.setValue(temp);
						}
					}catch (Exception ex){
						// Reflection, cast and JSON errors are wrapped unchecked because the
						// lambda cannot throw checked exceptions.
						throw new RuntimeException(ex);
					}
				}
			});
			// Only the first group is returned, after every group has been converted; an empty
			// result yields an empty map.
			return schemes.get(0);
		}
		return new HashMap<>();
	}
}
