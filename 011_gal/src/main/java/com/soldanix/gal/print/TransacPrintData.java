/*
 * Print payload for the transition table: a file name, a list of header config entries and rows of
 * GalTransacAcbAcoMappingVO, with accessors generated by Lombok.
 */
package com.soldanix.gal.print;

import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 新旧制度衔接情况表打印数据
 */
@Data
public class TransacPrintData implements Serializable {

    private static final long serialVersionUID = -7436624390571838315L;

    /**
     * 打印文件名
     */
    private String fileName;

    /**
     * 表头信息
     */
    private List<TransConfig> config;

    /**
     * 表格数据
     */
    private List<GalTransacAcbAcoMappingVO> rows;
}
