/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalPrintTitleVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String head;
    private String agyName;
    private String acbName;
    private String auditorName;
    private String printer;
    private String printDate;
    private String fiscal;
    private String fromMonth;
    private String endMonth;
    private String fromDay;
    private String endDay;
    private String transDate;
    private String nowTime;
    private String auditor;
    private String fiLeader;
    private String checker;
    private String creator;
    private String poster;
    private String lock01;
    private String lock02;
    private String lock03;
    private String lock04;
    private String lock05;
    private String lock06;
    private String lock07;
    private String lock08;
    /** 动态列标题 col1..col20，按属性名写入 */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String col7;
    private String col8;
    private String col9;
    private String col10;
    private String col11;
    private String col12;
    private String col13;
    private String col14;
    private String col15;
    private String col16;
    private String col17;
    private String col18;
    private String col19;
    private String col20;
}
