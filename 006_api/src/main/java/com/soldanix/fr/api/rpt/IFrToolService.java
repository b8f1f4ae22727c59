/*
 * Declares generic compression and decompression of a named field on any single entity or list,
 * each returning the type it receives.
 */
package com.soldanix.fr.api.rpt;

import java.util.List;

public interface IFrToolService {

    // 压缩字段（公式、contactexp）
    public <T> T setCompressFiled(T entity, String key);
    // 压缩字段集合（公式、contactexp）
    public <T> List<T> setCompressFiledList(List<T> list, String key);

    // 解压缩字段（公式、contactexp）
    public <T> T setUncompressFiled(T entity, String key);
    // 解压缩字段集合（公式、contactexp）
    public <T> List<T> setUnCompressFiledList(List<T> list, String key);
}
