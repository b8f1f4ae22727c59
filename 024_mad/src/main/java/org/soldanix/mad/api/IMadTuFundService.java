/*
 * Declares service operations on MadTuFund records (list, import, issue, delete by codes, look up
 * by code, build a template file), plus a nested external batch entry point.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadTuFund;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * TU表 科目编码表 服务类
 * </p>
 *
 */
public interface IMadTuFundService {

	List<MadTuFund> list();

	CheckMsg importInsert(MadTuFund madTuFund);

	File downloadTemplate(Map<String, Object> param);

	CheckMsg issue(MadTuFund madTuFund);

	CheckMsg delete(List<String> chkitemCodes);

	Map<String, Object> info(String madCode);

	interface IMadExternalTuFundService {
		/**
		 * Accepts raw Map rows rather than MadTuFund entities and reports the batch outcome as one
		 * CheckMsg.
		 */
		CheckMsg externalTuFund(List<Map> activates);
	}
}
