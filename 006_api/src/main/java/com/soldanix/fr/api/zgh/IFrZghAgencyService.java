/*
 * Declares agency maintenance: creating, listing, adding, updating and deleting agency records,
 * with add, update and delete reporting their outcome through CheckMsg. Imports and uploads take
 * agency data or a multipart file. Error rows from an import are read back as a page and removed
 * by an id list. Two calls take the same ZghAgencyQo to change an organisation's parent, and one
 * of them is named for a list.
 */
package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.FrAgencyExtQo;
import com.soldanix.fr.entity.qo.ZghAgencyQo;
import com.soldanix.fr.entity.zgh.FrZghImportLog;
import com.soldanix.fr.entity.zgh.qo.AgencyListQO;
import com.soldanix.fr.entity.zgh.vo.AgencyListVO;
import com.soldanix.fr.entity.zgh.vo.AgencyVO;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.qo.MadAgencyDelQo;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * CheckMsg comes from com.soldanix.fr.common, while MadAgencyExt comes from com.soldanix.mad.entity.
 */
public interface IFrZghAgencyService {

    CheckMsg createAgy(AgencyVO agencyvo);

    List<AgencyListVO> getAgyList(AgencyListQO agencyListQO);

    CheckMsg add(ZghAgencyQo zghagencyqo);

    /**
     * The fully qualified name is the same com.soldanix.mad.entity.MadAgencyExt as the import.
     */
    Map<String, Object> verifyOrgByOrgAndFiscal(com.soldanix.mad.entity.MadAgencyExt record);

    /**
     * organSort is an Integer object, so a null value can reach the implementation.
     */
    File downloadQuartzExcel(String type,Integer organSort);

    CheckMsg update(MadAgencyExt record);

    /**
     * Returns a raw Map, so callers must know its keys. isSortOrgCode is a Boolean object rather
     * than a primitive, so it may arrive as null.
     */
    Map importOrgAgyExt(MadAgencyExt madAgencyExt, Boolean isSortOrgCode, String fileName);

    PageResult<FrZghImportLog> selectImportErrorDataByUserCode(MadAgencyExt madAgencyExt);

    /**
     * Returns nothing, so an implementation can signal failure only by throwing.
     */
    void deleteErrorDataByIds(List<String> ids);

    /**
     * Takes the raw servlet request alongside the file and the agency record, which ties this call
     * to a servlet container.
     */
    CheckMsg gfrUpload(MultipartFile file,MadAgencyExt madAgencyExt,HttpServletRequest request);

    CheckMsg delete(MadAgencyDelQo params);

    CheckMsg updateOrgParent(ZghAgencyQo zghAgencyQo);
    CheckMsg updateOrgParentList(ZghAgencyQo zghAgencyQo);

    CheckMsg selectSupUnion(FrAgencyExtQo frAgencyExtQo);
}
