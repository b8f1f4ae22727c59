/*
 * Manages PaValset records: plain and paged queries, insert, update, delete and issue to agy
 * codes. Results come back in three forms: int values, plain objects or lists, and a Response
 * wrapper, so callers must check each kind differently.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

public interface IPaValsetService {

    /**
     * Mapped to GET even though its PaValset argument has no body annotation; select below is
     * mapped the same way.
     */
    @RestclientMapping(path = "/api/mad/pavalset/selectByValsetCode", method = RequestMethod.GET)
    List<PaValset> selectByValsetCode(PaValset paValset);

    @RestclientMapping(path = "/api/mad/pavalset/select", method = RequestMethod.GET)
    List<PaValset> select(PaValset paValset);

    /**
     * 根据编码分页查询
     */
    PageResult<PaValset> selectByCode(PaValset paValset);

    /**
     * 根论价值集id 更新价值集
     */
    int updateValSet(PaValset PaValset);

    /**
     * 根论价值集id 删除价值集
     */
    Response deleteValeSet(PaValset PaValset);

    /**
     * Here outTable is an Integer, whereas IMadVouTypeService.issueAgy takes outTable as a List of
     * String.
     */
    public Response issue(List<String> oid, List<String> agyCodes, Integer outTable, String sysCode);

    /**
     * 根论系统机构标识 删除价值集
     */
     int deleteSet(PaValset PaValset);

    /**
     * 新增价值集
     */
    Response insertValeSet(PaValset paValset);

    /**
     * 更新价值集
     */
    public Response updateSet(PaValset PaValset);

    /**
     * 查询价值集
     */
    public PaValset queryValeSet(PaValset PaValset);

    /**
     * 查询所有价值集
     */
    public List<PaValset> allValeSets(PaValset PaValset);
}
