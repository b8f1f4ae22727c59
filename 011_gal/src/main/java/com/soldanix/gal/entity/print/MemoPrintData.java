/*
 * Lombok-backed print payload: id and fileName serve the ureport path, while config and rows carry
 * the header entries and table data inline.
 */
package com.soldanix.gal.entity.print;

import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 备查簿打印数据；ureport打印时只返回缓存id与模板文件名
 */
@Data
public class MemoPrintData implements Serializable {

    private static final long serialVersionUID = 8027164352281840715L;

    /**
     * 缓存id
     */
    private String id;

    /**
     * 打印模板文件名
     */
    private String fileName;

    /**
     * 表头信息
     */
    private List<MemoConfig> config;

    /**
     * 表格数据
     */
    private List<GalMemoFaacVO> rows;
}
