/*
 * Declares save, update, query and delete operations on MadAce entries, plus two lookups from a
 * raw map to raw maps. Save and update return a list of MadAce, and every write declares a checked
 * Exception.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadAce;

import java.util.List;
import java.util.Map;

/**
 * 核算体要素service
 */

public interface IMadAceService {

    /**
     * 保存核算主体要素到表acs
     */
    List<MadAce> save(List<MadAce> aceList) throws Exception;
    /**
     * 保存修改核算主体要素到表acs
     */
    List<MadAce> update(List<MadAce> aceList) throws Exception;
    /**
     * 查询核算表acs附加要素
     */
    List<MadAce> select(MadAce ace);
    /**
     * 根据参数查询所有核算表acs附加要素
     */
    List<MadAce> selectByAcs(MadAce ace);
    /**
     * 是否发行核算体要素已分配给核算主体
     */
    boolean delete(MadAce ace) throws Exception;
    /**
     * Void counterpart of delete; it takes the same MadAce argument but returns no result.
     */
    void deleteByAcs(MadAce ace) throws Exception;
    /**
     * 判断核算体要素已分配给核算主体，是否删除核算体要素
     */
    boolean isCanDel(String aceId) throws Exception;

    /**
     * Raw map in, list of raw maps out, with a checked Exception.
     */
    List<Map> selectAceByAcb(Map map) throws Exception;

    /**
     * Same signature shape as selectAceByAcb.
     */
    List<Map> selectSysAceByAcb(Map map) throws Exception;

}
