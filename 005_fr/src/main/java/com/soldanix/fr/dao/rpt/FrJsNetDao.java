package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrJsNet;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * @ClassName FrJsNetDao
 * @Description 金税H484接口收集信息
 */
@MyBatisDao
@Indexed
public interface FrJsNetDao {
    FrJsNet selectByJsType(FrJsNet param);

    void insert(FrJsNet param2);

    /**
     * 判断是否包含
     * @param currIndex 分页当前页
     * @param pageSize 每页数量
     * @return
     */
    List<Map<String, Object>> selectJsIsinclude(@Param("currIndex") int currIndex,@Param("pageSize") int pageSize);

    int jsCount();

    /**
     * 查询未往来结转的配置信息
     * @param tableName
     * @param agyCode
     * @return
     */
    List<Map<String, Object>> selectUnpostedCarried(@Param("tableName") String tableName,@Param("agyCode") String agyCode);

    void delById(String id);

}
