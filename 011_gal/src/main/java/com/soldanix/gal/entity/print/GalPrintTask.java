/*
 * Holds one print task as a row of the gal_print_task table, with Lombok generating its accessors.
 * The constructors fill different subsets of fields. The two three-argument ones stamp startTime
 * with DateUtil.nowTime(), while the id-only and id-plus-status ones leave every other field null.
 */
package com.soldanix.gal.entity.print;

import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.pub.common.util.DateUtil;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The no-argument constructor has to be requested explicitly, because declaring the constructors
 * below removes Java's implicit default one.
 */
@Data
@NoArgsConstructor
@Table(name = "gal_print_task")
public class GalPrintTask {

    /**
     * The primary key; every custom constructor takes it from the caller rather than generating
     * it.
     */
    @Id
    @Column(name = "task_id")
    private String taskId;

    @Column(name = "task_name")
    private String taskName;

    @Column(name="task_status")
    private String taskStatus;

    @Column(name = "print_type")
    private String printType;
    @Column(name = "start_time")
    private String startTime;

    @Column(name = "ready_time")
    private String readyTime;

    @Column(name = "finsh_time")
    private String finshTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "print_prj")
    private String printPrj;

    @Column(name = "is_sync")
    private Integer isSync;

    @Column(name = "comments")
    private String comments;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acb_code")
    private String acbCode;
    @Column(name = "scheme_name")
    private String schemeName;
    @Column(name = "conditions")
    private String conditions;

    @Column(name = "attach_id")
    private String attachId;

    @Column(name = "print_set")
    private String printSet;

    @Column(name = "scheme_id")
    private String schemeId;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    public GalPrintTask(String taskId){
        this.setTaskId(taskId);
    }

    /**
     * Creates a started task: the status is always the START code from
     * GalPrintdataEnum.taskStatus, so the caller only chooses the type and the isSync value.
     */
    public GalPrintTask(String taskId ,String printType ,Integer isSync ){
        this.setTaskId(taskId);
        this.setPrintType(printType);
        this.setIsSync(isSync);
        this.setTaskStatus(GalPrintdataEnum.taskStatus.START.getCode());
        this.setStartTime(DateUtil.nowTime());
    }

    /**
     * Unlike the constructor above, the caller supplies the status and isSync stays null, though
     * startTime is still set to the current time.
     */
    public GalPrintTask(String taskId ,String taskStatus ,String printType ){
        this.setTaskId(taskId);
        this.setTaskStatus(taskStatus);
        this.setPrintType(printType);
        this.setStartTime(DateUtil.nowTime());
    }

    /**
     * Sets only the id and the status; startTime and all other fields stay null.
     */
    public GalPrintTask(String taskId ,String taskStatus ){
        this.setTaskId(taskId);
        this.setTaskStatus(taskStatus);
    }
}
