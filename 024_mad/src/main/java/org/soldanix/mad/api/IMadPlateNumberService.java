/*
 * Declares the MadPlateNumber service: paged query, enabling, disabling and removing by ID list,
 * insert (with an includeId overload), update, batch insert, tree building, and name lookup scoped
 * by year, agyCode, fatypeCode and orgCode. Excel export and download are both keyed by a String.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;

import org.springframework.http.ResponseEntity;

/**
 * <p>
 * 车牌号字典 服务类
 * </p>
 *
 */
public interface IMadPlateNumberService {

    PageResult<MadPlateNumber> selectWithPage(MadPlateNumber cg);

    CheckMsg enableByIds(List<String> ids);

    CheckMsg disEnableByIds(List<String> ids);

    CheckMsg removeByIdsWithAgy(List<String> ids);

    CheckMsg insert(MadPlateNumber lm);

    CheckMsg insert(MadPlateNumber plateNumber, Boolean includeId);

    CheckMsg update(MadPlateNumber lm);

    List<NodeListTreeNode> nodeListOrTree(NodeListQo cnnq);

    File exportExcel(String key);

    /**
     * Returns the file body as a byte array in a ResponseEntity and declares throws Exception.
     */
    ResponseEntity<byte[]> download(String key) throws Exception;

    CheckMsg insertBatch(MadPlateNumber plateNumber);

	/**
	 * Matches a whole list of names in one call, scoped by year, agyCode, fatypeCode and orgCode.
	 */
	List<MadPlateNumber> selectByNames(Integer year, String agyCode,
			String fatypeCode, List<String> names,
			String orgCode);

}
