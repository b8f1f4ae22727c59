/*
 * JPA entity for the fr_zgh_white table, holding one handle item's code, name and value for an
 * administrator, unit and fiscal year. Lombok's @Data generates accessors, equals, hashCode and
 * toString for every field.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "fr_zgh_white")
@Entity
@Data
public class FrZghWhite implements Serializable {

    @Id
    @Column(name = "id")
    private String id;//主键

    @Column(name = "handle_code")
    private String handleCode;//处理项编码

    @Column(name = "handle_name")
    private String handleName;//处理项名称

    @Column(name = "handle_value")
    private String handleValue;//处理项值

    @Column(name = "user_code")
    private String userCode;//管理员id

    @Column(name = "agy_code")
    private String agyCode;//单位代码

    @Column(name = "fiscal")
    private String fiscal;//账套年度

    @Column(name = "remark")
    private String remark;//备注

    @Column(name = "created_time")
    private String createdTime;//创建时间

    @Column(name = "ver")
    private String ver;//版本

    private List<String> userCodes;//管理员id列表

    private List<Map<String,String>> handleList;//处理项列表

/**
 * Prints to standard output whatever MapperGenerator.genMapper returns for this entity class.
 */
public static void main(String[] args) {

    System.out.println(MapperGenerator.genMapper(FrZghWhite.class));



}


}
