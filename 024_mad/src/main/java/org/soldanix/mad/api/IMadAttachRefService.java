/*
 * Declares listing of the MadAttachRef records for a madId and saving of a single MadAttachRef.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadAttachRef;

import java.util.List;

public interface IMadAttachRefService {
	/**
	 * 查询已上传文件
	 *
	 * @param madId
	 * @return List<MadAttachRef>
	 */
	List<MadAttachRef> selectAttachByMadId(String madId);

	public void saveAttachRef(MadAttachRef validateRef);
}
