/*
 * Maps the fr_js_trans table, which records per template, agency, fiscal year and task whether
 * data was transferred. Lombok @Data supplies the accessors.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("记录单位数据是否传输")
@Entity
@Table(name = "fr_js_trans")
@Data
public class FrJsTrans {
    @Id
    @Column(name = "id")
    String id;
    @Column(name = "template_id")
    String templateId;
    @Column(name = "agy_code")
    String agyCode;
    @Column(name = "fiscal")
    Integer fiscal;
    /**
     * A flag stored as an Integer, so it can also be null when unset.
     */
    @Column(name = "is_trans")
    Integer isTrans;
    @Column(name = "task_id")
    String taskId;

    /**
     * Prints the MapperGenerator output for this entity.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrJsTrans.class));
    }
}
