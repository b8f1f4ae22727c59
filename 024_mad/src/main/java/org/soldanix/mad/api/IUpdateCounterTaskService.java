package org.soldanix.mad.api;

public interface IUpdateCounterTaskService {
    /**
     * 根据核算项id更新counter表的其他数据
     * @param oid 核算项id
     * @param oldFieldName 核算项名称
     */
    void modifyAcitemCounterCnt(Integer oid,String oldFieldName);

    /**
     * Takes the same oid and oldFieldName pair as modifyAcitemCounterCnt.
     */
    void modifyAcitemCounterCntByAgyCode(Integer oid, String oldFieldName);
}
