/*
 * Maps the fr_report_path table, pairing a report sign with a report path for an agency and fiscal
 * year, with a creation time and version. Lombok @Data supplies the accessors.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.mad.common.entity.MapperGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * MapperGenerator here comes from com.soldanix.mad, not com.soldanix.pub as in the other entities.
 */
@Data
@Table(name = "fr_report_path")
@Entity
public class FrReportPath {

    @Id
    @Column(name = "id")
    private String id;
    @Id
    @Column(name = "report_sign")
    private String reportSign;
    @Id
    @Column(name = "report_path")
    private String reportPath;
    @Id
    @Column(name = "agy_code")
    private String agyCode;
    @Id
    @Column(name = "fiscal")
    private Integer fiscal;
    @Id
    @Column(name = "created_time")
    private String createdTime;
    @Id
    @Column(name = "ver")
    private Integer ver;

    /**
     * Prints the mapper text generated from this class's annotations.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrReportPath.class));
    }
}
