/*
 * Maps one row of table fr_js_database: a database connection (type, address, port, user,
 * password, SID, schema) scoped by unit, accounting unit, fiscal year and region, with audit and
 * version columns. Lombok's @Data supplies accessors, equals, hashCode and toString, and main
 * prints generated mapper text.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Describe: 决算数据接口标准版数据库连接信息表
 */
@Desc("决算数据接口标准版数据库连接信息表")
@Data
@Entity
@Table(name = "fr_js_database")
public class FrJsDatabase implements Serializable {
    /**
     * String key with no generation annotation, so callers must assign it before persisting.
     */
    @Id
    @Column(name = "id")
    private String id;      // 主键
    @Column(name = "agy_code")
    private String agyCode; // 单位ID
    @Column(name = "acb_code")
    private String acbCode; // 核算单位ID
    @Column(name = "fiscal")
    private Integer fiscal; // 会计年度
    @Column(name = "adm_code")
    private String admCode; // 行政区划ID
    @Column(name = "creator")
    private String creator; // 创建人
    @Column(name = "creator_name")
    private String creatorName; // 创建人名称
    /**
     * Times are plain strings, so their format depends on whoever writes them.
     */
    @Column(name = "created_time")
    private String createdTime; // 创建时间
    @Column(name = "modifier")
    private String modifier; // 修改人
    @Column(name = "modifier_name")
    private String modifierName; // 修改人名称
    @Column(name = "modified_time")
    private String modifiedTime; // 修改时间
    @Column(name = "ver")
    private Integer ver; // 版本号
    @Column(name = "disp_order")
    private Integer dispOrder; // 显示顺序
    @Column(name = "db_name")
    private String dbName; // 数据库名称
    @Column(name = "db_type")
    private String dbType; // 数据库类型
    @Column(name = "db_addr")
    private String dbAddr; // 数据库地址
    @Column(name = "db_port")
    private Integer dbPort; // 数据库端口号
    @Column(name = "db_user_name")
    private String dbUserName; // 数据库用户名
    @Column(name = "db_password")
    private String dbPassword; // 数据库密码
    @Column(name = "db_sid")
    private String dbSid; // 数据库SID（服务名）
    @Column(name = "db_database")
    private String dbDatabase; // 数据库库名
    
    /**
     * Unlike the other fields, this list has no column or relation annotation and package-private
     * access.
     */
    List<FrJsTemplate> frJsTemplateList;	

    public static void main(String[] args)
    {
        // Prints whatever MapperGenerator.genMapper returns for this class.
        System.out.println(MapperGenerator.genMapper(FrJsDatabase.class));
    }
}
