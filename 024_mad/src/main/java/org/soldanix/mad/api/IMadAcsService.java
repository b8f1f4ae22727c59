package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 会计主体（组织）
 *
 */
public interface IMadAcsService {

    /**
     * 查询核算主体信息
     *
     * @param madAcs
     * @return
     */
    @RestclientMapping(path = "/api/mad/acs/select", method = RequestMethod.POST)
    List<MadAcs> select(@RequestBody MadAcs madAcs);

    /**
     * 根据id查询核算主体信息
     *
     * @param madAcs
     * @return
     */
    MadAcs selectByPrimaryKey(MadAcs madAcs);

    /**
     * 根据chr_code查询核算主体信息
     *
     * @param madAcs
     * @return
     */
    MadAcs selectByChrCode(MadAcs madAcs);

    /**
     * 核算主体明细信息
     */
    MadAcs getAccSysDetailByChrId(String chrId);

    /**
     * 增加核算主体信息
     */
    void insert(MadAcs madAcs);

    /**
     * 核算主体基础信息保存前校验
     *
     * @param madAcs
     * @return
     * @throws Exception
     */
    CheckMsg saveCheck(MadAcs madAcs) throws Exception;

    /**
     * 核算主体修改前校验
     *
     * @param madAcs
     * @return
     * @throws Exception
     */
    CheckMsg remove(MadAcs madAcs) throws Exception;

    /**
     * 更新核算主体基础信息
     *
     * @param madAcs
     * @return
     */
    CheckMsg update(MadAcs madAcs) throws Exception;

    /**
     * delete and isCanDel declare throws Exception; isCanEdit does not.
     */
    boolean delete(String acsId) throws Exception;

    boolean isCanDel(String acsId) throws Exception;

    /**
     * Returns a primitive boolean, so the result is never null.
     */
    boolean isCanEdit(String acsId);

}
