/*
 * Declares a number generator built on MadNumVO configuration records. It offers insert, update,
 * select and count on those records, four genNo overloads that build a String from a prefix, a
 * length and scoping keys, and getCurIndex and repairNoIndex to read or set the current index.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.MadNumVO;

import java.util.List;

/**
 * <p>
 * 序号生成配置表 服务类
 * </p>
 *
 */
public interface IMadNumService {

    void update(MadNumVO madNum);
    void insert(MadNumVO madNum);

    List<MadNumVO> select(MadNumVO madNum);

    Integer count(MadNumVO madNum);

    String genNo(String prefix, Integer length, Integer seqStart, Integer seqStep, String agyCode, String fatypeCode, String year, String orgCode);
    String genNo(String prefix, Integer length, Integer seqStart, String agyCode, String fatypeCode, String year, String orgCode);

    String genNo(String prefix, Integer length, String... keys);

    /**
     * Adds a useDate flag to the varargs form of genNo.
     */
    String genNo(String prefix, Integer length, boolean useDate, String... keys);

    Long getCurIndex(MadNumVO madNum);

    void repairNoIndex(String prefix, Integer length, Long newIndex, String... keys);
}
