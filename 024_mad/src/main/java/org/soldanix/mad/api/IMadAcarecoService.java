/*
 * Declares paged and unpaged queries, insert, update and delete for MadAcareco records and their
 * two child types, MadAcarecoAco and MadAcarecoAcoAcitem. Two id-mapping methods can be chained:
 * the list returned by acarecoAcoIds has the shape and name of the parameter that
 * acarecoAcoAcitemIds takes. Export goes through the nested ExportResult, which pairs the data
 * rows with their ExcelExportVO.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.mad.entity.MadAcarecoAcoAcitem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

public interface IMadAcarecoService {
    /**
     * 分页查询结果核算码
     **/
    PageResult<MadAcareco> selectWithPage(MadAcareco madAcareco);

    /**
     * 查询结果核算码
     **/
    List<MadAcareco> selectMadAcarecos(MadAcareco madAcareco);

    /**
     * 结果核算码详情
     **/
    MadAcareco getMadAcareco(MadAcareco madAcareco);

    /**
     * 新增结果核算码
     **/
    Response insert(MadAcareco madAcareco);

    /**
     * 修改结果核算码
     **/
    Response update(MadAcareco madAcareco);

    /**
     * 删除结果核算码
     **/
    Response deleteMadIds(List<String> madAcareIds);

    /**
     * Takes a list of ids and returns a list of ids, so its output can feed acarecoAcoAcitemIds.
     */
    List<String> acarecoAcoIds(List<String> acarecoIds);

    List<String> acarecoAcoAcitemIds(List<String> acarecoAcoIds);
    /**
     * Fetches full records for the given ids, unlike the two id-mapping methods above, which
     * return only strings.
     */
    List<MadAcareco> selectByIds(List<String> acareIds);

    /**
     * Untyped lookup: a raw map in, a list of raw maps out.
     */
    List<Map> agyCacheInfo(Map paramsMap);

    /**
     * Takes a String-to-Object parameter map and returns the rows and their export layout together
     * in one ExportResult.
     */
    ExportResult getExportResult(Map<String, Object> params);

    /**
     * Takes a MadAcb as the source and returns void, so a failure can only surface as an
     * exception.
     */
    void copyAcareco(MadAcb madAcb);

    List<MadAcarecoAco> selectAcarecoAco(MadAcarecoAco madAcarecoAco);

    /**
     * Void delete keyed by a whole entity, unlike deleteMadIds, which takes ids and returns a
     * Response.
     */
    void delMadAcareco(MadAcareco madAcareco);

    /**
     * Same shape as delMadAcareco, one level down.
     */
    void delMadAcarecoAco(MadAcarecoAco madAcarecoAco);

    /**
     * 根据结果核算id查询结果核算码与核算项关联集合
     * @param madAcareco
     * @return
     */
    List<MadAcarecoAcoAcitem> selectMadAcarecoAcoAcitem(MadAcareco madAcareco);

    /**
     * 根据结果核算id删除结果核算码与核算项关联
     * @param madAcareco
     */
    public void deleteMadAcarecoAcoAcitem(MadAcareco madAcareco);

    /**
     * 查询结果集
     **/
    List<MadAcareco> selectPageResult(MadAcareco madAcareco);

    /**
     * Plural variant of selectAcarecoAco with the same parameter type and the same element type.
     */
    public List<MadAcarecoAco> selectAcarecoAcos(MadAcarecoAco madAcarecoAco);

    /**
     * Both getters belong to one getExportResult call, so the data list and its ExcelExportVO come
     * from the same request.
     */
    interface ExportResult {
        List<MadAcareco> getData();

        ExcelExportVO getExcelExportVO();
    }

}
