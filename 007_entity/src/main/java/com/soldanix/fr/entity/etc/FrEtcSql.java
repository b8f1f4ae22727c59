/*
 * JPA entity for table fr_etc_sql that stores, per report style, a data-fetching SQL statement in
 * separate MySQL and Oracle columns, scoped by fiscal year, period, period type and several unit
 * codes. Creator and modifier audit times are kept as strings, and a version number sits alongside
 * them. Lombok @Data generates the accessors, equals, hashCode and toString. The isSystem and sql
 * fields carry no @Column annotation, so their mapping follows the persistence provider's default
 * naming.
 */
package com.soldanix.fr.entity.etc;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报表sql
 */
@Entity
@Desc("报表sql")
@Data
@Table(name = "fr_etc_sql")
public class FrEtcSql {
    /**
     * 主键ID
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * 报表样式ID
     */
    @Column(name = "etc_id")
    private String etcId;

    /**
     * 报表样式编码
     */
    @Column(name = "etc_code")
    private String etcCode;

    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 代理机构编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 核算单位编码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 预算单位编码
     */
    @Column(name = "adm_code")
    private String admCode;

    /**
     * 会计期间
     */
    @Column(name = "perd")
    private Integer perd;

    /*
     期间类型
     */
    @Column(name = "perd_type")
    private Integer perdType;

    /*
     数据库类型
     */
    @Column(name = "db_type")
    private Integer dbType;

    /*
     mysql sql
     */
    @Column(name = "mysql_sql")
    private String mysqlSql;

    /*
     oracle sql
     */
    @Column(name = "oracle_sql")
    private String oracleSql;

    /*
     创建人ID
     */
    @Column(name = "creator")
    private String creator;

    /*
     创建人姓名
     */
    @Column(name = "creator_name")
    private String creatorName;

    /*
     创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /*
     修改人ID
     */
    @Column(name = "modifier")
    private String modifier;

    /*
     修改人姓名
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /*
     修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /*
    版本
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 是否为系统保留SQL
     */
    private Integer isSystem;

    /**
     * 取数sql
     */
    private String sql;

    /**
     * Standalone entry point, separate from any persistence context.
     */
    public static void main(String[] args) {
        // Passes this entity's class to MapperGenerator.genMapper and prints whatever it returns
        // to standard output.
        System.out.println(MapperGenerator.genMapper(FrEtcSql.class));
    }
}
