/*
 * Maps one row of the fr_collect_proce table to a JPA entity whose primary key is id, with each
 * @Column field bound to the column it names. Lombok @Data generates getters, setters, equals,
 * hashCode and toString for every instance field, so main is the only hand-written method.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Desc(value = "汇总流程跟踪表")
@Table(name = "fr_collect_proce")
@lombok.Data
public class FrCollectProce implements Serializable {

    /**
     * The serial version is fixed, so editing the fields does not change the identifier that Java
     * serialization compares.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "group_id")
    private String groupId;

    @Column(name = "collect_agy_code")
    private String collectAgyCode;

    @Column(name = "collect_agy_name")
    private String collectAgyName;

    @Column(name = "collect_adm_code")
    private String collectAdmCode;

    @Column(name = "submit_agy_code")
    private String submitAgyCode;

    @Column(name = "submit_agy_name")
    private String submitAgyName;

    @Column(name = "submit_adm_code")
    private String submitAdmCode;

    @Column(name = "collect_mof_div_code")
    private String collectMofDivCode;

    @Column(name = "submit_mof_div_code")
    private String submitMofDivCode;

    /**
     * These counters and flags are boxed Integer, so a value that was never set stays null instead
     * of 0.
     */
    @Column(name = "perd")
    private Integer perd;

    @Column(name = "report_type")
    private Integer reportType;

    @Column(name = "is_include")
    private Integer isInclude;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "trans_type")
    private String transType;

    @Column(name = "data_ver")
    private String dataVer;

    List<String> groupIds;

    String agyCode;

    private String admCode;

    private String mofDivCode;

    List<String> acbCodes;

    private Integer year;

    Integer isResour;

    /**
     * Prints whatever MapperGenerator.genMapper returns for this class to standard output.
     */
    public static void main(String[] args){
        System.out.println(MapperGenerator.genMapper(FrCollectProce.class));
    }
}
