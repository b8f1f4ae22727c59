/*
 * Declares one import call that takes an ImportAtomVO and reports its outcome as a Response.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.pub.common.bean.Response;

public interface IMadExtDataImportService {

    Response importData(ImportAtomVO importAtom);
}
