package org.soldanix.mad.api.integration;

import java.util.List;
import java.util.Map;

/**
 * <p>接口描述： 同步数据类工具接口</p>
 */
public interface ISyncIntegrationUtils {
    /**
     * 新增数据
     */
    void syncData(List<Map<String,Object>> list, String table);

    /**
     * 更新数据
     */
    void updateData(List<Map<String,Object>> list, String table);
    /**
     * 删除数据
     */
    void removeData(List<Map<String,Object>> list, String table);
}
