/*
 * Defines a report task record that a JPA provider maps to the fr_report_task table, holding a
 * flat set of private fields behind plain getters and setters. Most fields carry an explicit
 * @Column name. From year onward, every field except mofDivCode carries none; these include the
 * two list fields, the Boolean flags and several helper strings. equals, hashCode and toString
 * each read all 43 declared fields through their getters, so objects that compare equal also hash
 * alike. All state is mutable and every field feeds the hash, so any setter call can change an
 * instance's hash code.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;
import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity for one report task, extending PtyEntity. The equality and hash methods below never call
 * a superclass method, so any state held in PtyEntity takes no part in them.
 */
@Desc("报表任务表")
@Entity
@Table(name = "fr_report_task")
public class FrReportTask extends PtyEntity {

    /**
     * Primary key, typed as String. No generation strategy is declared here, so the value must be
     * set before the row is stored. equals compares it alongside every other field rather than
     * alone.
     */
    @Id
    private String id;                        //id

    /**
     * A column distinct from id. Two instances must match on both id and taskId, as on everything
     * else, for equals to return true.
     */
    @Column(name = "task_id")
    private String taskId;                    //任务id（对应taskId字段）

    @Column(name = "task_code")
    private String taskCode;                  //任务编号

    @Column(name = "task_name")
    private String taskName;                  //任务名称

    /**
     * java.sql.Date holds a millisecond value, and equals compares that value. Two dates on the
     * same calendar day but with different time parts are therefore not equal, and they also hash
     * differently.
     */
    @Column(name = "start_date")
    private Date startDate;                   //启用日期

    @Column(name = "end_date")
    private Date endDate;                     //停用日期

    @Column(name = "perd_type")
    private Integer perdType;                 //周期方案(月、年等)

    @Column(name = "fiscal")
    private Integer fiscal;                   //业务数据起始月

    @Column(name = "agy_code")
    private String agyCode;                   //所属机构编号

    @Column(name = "adm_code")
    private String admCode;                   //所属行政区划编号

    @Column(name = "creator")
    private String creator;                   //创建者

    @Column(name = "creator_name")
    private String creatorName;               //创建者名称

    /**
     * Creation and modification times are plain Strings, so this class imposes no format, parsing
     * or ordering on them. equals and toString see exactly the text a caller set.
     */
    @Column(name = "created_time")
    private String createdTime;               //创建时间

    @Column(name = "modifier")
    private String modifier;                  //修改者

    @Column(name = "modifier_name")
    private String modifierName;              //修改者名称

    @Column(name = "modified_time")
    private String modifiedTime;              //修改时间

    @Column(name = "ver")
    private Integer ver;                      //版本号

    @Column(name = "disp_order")
    private Integer dispOrder;                //显示顺序(排序用)

    @Column(name = "parent_id")
    private String parentId;                  //父级id

    @Column(name = "acs_code")
    private String acsCode;                   //授权方式编号

    @Column(name = "acs_name")
    private String acsName;                   //授权方式名称

    /**
     * An Integer wrapper, like the other option fields that follow. It can be null as well as one
     * of its coded values, and nothing in this class checks the range.
     */
    @Column(name = "submit_option")
    private Integer submitOption;             //提交方式(0：人工加载/1自动加载)

    @Column(name = "grant_option")
    private Integer grantOption;              //下达方式(0:人工加载/1：自动加载)

    @Column(name = "is_grant")
    private Integer isGrant;                 //进入下达阶段(0: 否/1:是)

    @Column(name = "trans_type")
    private String transType;                 //转移支付类型

    @Column(name = "wftemplate_id")
    private String wftemplateId;              //业务流程id

    @Column(name = "wftemplate_name")
    private String wftemplateName;            //业务流程名称

    @Column(name = "collect_option")
    private Integer collectOption;            //汇总方式(0:合并单位汇总/1：合并单位表)

    private Integer year;                     //年份
    @Column(name = "mof_div_code")
    private String mofDivCode;                //所属财政区划

    /**
     * Held as single Strings rather than lists. Any splitting into separate items happens outside
     * this class.
     */
    private String reports;                   //报表集合模板、汇总
    private String agys;                      //单位集合用于编制

    /**
     * A String with no constraint in this class. It is compared, hashed and printed like every
     * other field.
     */
    private String isAddOrModify;


    private String userCode;                  //当前操作员

    /**
     * Package-private, unlike the other fields. Code in the same package can read or replace this
     * list directly, bypassing the getter and setter.
     */
    List<String> tableNameList;

    /**
     * Carries task ids as a list, while taskIdstr below carries them as one combined string.
     * Nothing here derives either from the other, so each must be set on its own.
     */
    private List<String> taskIds;
    //下达阶段 传taskId组拼串
    private String taskIdstr;

    private String agyCodeZgh;//主管机构

    /**
     * A Boolean wrapper, as are qyIsLeft and isQz, so each has three states: true, false and null.
     * equals treats two nulls as equal, and hashCode uses 43 for null, 1231 for true and 1237 for
     * false.
     */
    private Boolean isCover;

    private String attachId;

    private Boolean qyIsLeft;

    private Boolean isQz;

    //得到基础时间 startdate enddate:基础时间+periddtype
    private Integer schemeType; //0=启用日期 1= 基础日期 2 用户自定义

    /**
     * Command-line entry point that ignores its arguments. It prints to standard output whatever
     * MapperGenerator.genMapper returns for this class.
     */
    public static void main( String[] args) {
        System.out.println(MapperGenerator.genMapper(FrReportTask.class));
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Integer getPerdType() {
        return perdType;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAdmCode() {
        return admCode;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public Integer getVer() {
        return ver;
    }

    public Integer getDispOrder() {
        return dispOrder;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getAcsName() {
        return acsName;
    }

    public Integer getSubmitOption() {
        return submitOption;
    }

    public Integer getGrantOption() {
        return grantOption;
    }

    public Integer getIsGrant() {
        return isGrant;
    }

    public String getTransType() {
        return transType;
    }

    public String getWftemplateId() {
        return wftemplateId;
    }

    public String getWftemplateName() {
        return wftemplateName;
    }

    public Integer getCollectOption() {
        return collectOption;
    }

    public Integer getYear() {
        return year;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public String getReports() {
        return reports;
    }

    public String getAgys() {
        return agys;
    }

    public String getIsAddOrModify() {
        return isAddOrModify;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes elements therefore
     * changes this entity's state, and with it the results of equals and hashCode.
     */
    public List<String> getTableNameList() {
        return tableNameList;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    public String getTaskIdstr() {
        return taskIdstr;
    }

    public String getAgyCodeZgh() {
        return agyCodeZgh;
    }

    /**
     * Named getIsCover for a Boolean wrapper, so JavaBeans introspection reports the property as
     * isCover. The same naming applies to getQyIsLeft and getIsQz.
     */
    public Boolean getIsCover() {
        return isCover;
    }

    public String getAttachId() {
        return attachId;
    }

    public Boolean getQyIsLeft() {
        return qyIsLeft;
    }

    public Boolean getIsQz() {
        return isQz;
    }

    public Integer getSchemeType() {
        return schemeType;
    }

    /**
     * Changing id, or any other field, while the object sits in a HashSet or serves as a HashMap
     * key changes its hash. The collection then no longer finds it.
     */
    public void setId( final String id) {
        this.id = id;
    }

    public void setTaskId( final String taskId) {
        this.taskId = taskId;
    }

    public void setTaskCode( final String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskName( final String taskName) {
        this.taskName = taskName;
    }

    /**
     * Stores the given Date reference as is. java.sql.Date is mutable, so a later change the
     * caller makes to that same object shows up here.
     */
    public void setStartDate( final Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate( final Date endDate) {
        this.endDate = endDate;
    }

    public void setPerdType( final Integer perdType) {
        this.perdType = perdType;
    }

    public void setFiscal( final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode( final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAdmCode( final String admCode) {
        this.admCode = admCode;
    }

    public void setCreator( final String creator) {
        this.creator = creator;
    }

    public void setCreatorName( final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime( final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier( final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName( final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime( final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer( final Integer ver) {
        this.ver = ver;
    }

    public void setDispOrder( final Integer dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setParentId( final String parentId) {
        this.parentId = parentId;
    }

    public void setAcsCode( final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAcsName( final String acsName) {
        this.acsName = acsName;
    }

    public void setSubmitOption( final Integer submitOption) {
        this.submitOption = submitOption;
    }

    public void setGrantOption( final Integer grantOption) {
        this.grantOption = grantOption;
    }

    public void setIsGrant( final Integer isGrant) {
        this.isGrant = isGrant;
    }

    public void setTransType( final String transType) {
        this.transType = transType;
    }

    public void setWftemplateId( final String wftemplateId) {
        this.wftemplateId = wftemplateId;
    }

    public void setWftemplateName( final String wftemplateName) {
        this.wftemplateName = wftemplateName;
    }

    public void setCollectOption( final Integer collectOption) {
        this.collectOption = collectOption;
    }

    public void setYear( final Integer year) {
        this.year = year;
    }

    public void setMofDivCode( final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setReports( final String reports) {
        this.reports = reports;
    }

    public void setAgys( final String agys) {
        this.agys = agys;
    }

    public void setIsAddOrModify( final String isAddOrModify) {
        this.isAddOrModify = isAddOrModify;
    }

    public void setUserCode( final String userCode) {
        this.userCode = userCode;
    }

    /**
     * Keeps the caller's list reference rather than a copy. null is accepted and compares equal
     * only to another null list.
     */
    public void setTableNameList( final List<String> tableNameList) {
        this.tableNameList = tableNameList;
    }

    /**
     * Like setTableNameList, this stores the reference, so the caller and this entity share one
     * list.
     */
    public void setTaskIds( final List<String> taskIds) {
        this.taskIds = taskIds;
    }

    public void setTaskIdstr( final String taskIdstr) {
        this.taskIdstr = taskIdstr;
    }

    public void setAgyCodeZgh( final String agyCodeZgh) {
        this.agyCodeZgh = agyCodeZgh;
    }

    public void setIsCover( final Boolean isCover) {
        this.isCover = isCover;
    }

    public void setAttachId( final String attachId) {
        this.attachId = attachId;
    }

    public void setQyIsLeft( final Boolean qyIsLeft) {
        this.qyIsLeft = qyIsLeft;
    }

    public void setIsQz( final Boolean isQz) {
        this.isQz = isQz;
    }

    public void setSchemeType( final Integer schemeType) {
        this.schemeType = schemeType;
    }

    /**
     * Value equality over all 43 declared fields, read through getters rather than directly. A
     * subclass that overrides a getter therefore changes what gets compared.
     */
    @Override
    public boolean equals( final Object o) {
        // The same reference is equal at once, skipping the field-by-field walk.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof FrReportTask)) {
            return false;
        }
        final FrReportTask other = (FrReportTask)o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can refuse equality with a plain FrReportTask, which keeps a.equals(b) and b.equals(a)
        // in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        // Every block below uses the same null-safe test: two nulls match, a null against a value
        // fails, and otherwise the value's own equals decides. The first differing field returns
        // false. Example: perdType 1 here against null there fails at this first block, before any
        // other field is read.
        final java.lang.Object this$perdType = getPerdType();
        final java.lang.Object other$perdType = other.getPerdType();
        if (this$perdType == null ? other$perdType != null : !this$perdType.equals(other$perdType)) {
            return false;
        }
        final java.lang.Object this$fiscal = getFiscal();
        final java.lang.Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final java.lang.Object this$ver = getVer();
        final java.lang.Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) {
            return false;
        }
        final java.lang.Object this$dispOrder = getDispOrder();
        final java.lang.Object other$dispOrder = other.getDispOrder();
        if (this$dispOrder == null ? other$dispOrder != null : !this$dispOrder.equals(other$dispOrder)) {
            return false;
        }
        final java.lang.Object this$submitOption = getSubmitOption();
        final java.lang.Object other$submitOption = other.getSubmitOption();
        if (this$submitOption == null ? other$submitOption != null : !this$submitOption.equals(other$submitOption)) {
            return false;
        }
        final java.lang.Object this$grantOption = getGrantOption();
        final java.lang.Object other$grantOption = other.getGrantOption();
        if (this$grantOption == null ? other$grantOption != null : !this$grantOption.equals(other$grantOption)) {
            return false;
        }
        final java.lang.Object this$isGrant = getIsGrant();
        final java.lang.Object other$isGrant = other.getIsGrant();
        if (this$isGrant == null ? other$isGrant != null : !this$isGrant.equals(other$isGrant)) {
            return false;
        }
        final java.lang.Object this$collectOption = getCollectOption();
        final java.lang.Object other$collectOption = other.getCollectOption();
        if (this$collectOption == null ? other$collectOption != null : !this$collectOption.equals(other$collectOption)) {
            return false;
        }
        // Integer.equals compares numeric values, so two distinct Integer objects holding the same
        // number match even where == would not.
        final java.lang.Object this$year = getYear();
        final java.lang.Object other$year = other.getYear();
        if (this$year == null ? other$year != null : !this$year.equals(other$year)) {
            return false;
        }
        // Boolean.equals compares the wrapped value, so any two true wrappers match regardless of
        // how they were created.
        final java.lang.Object this$isCover = getIsCover();
        final java.lang.Object other$isCover = other.getIsCover();
        if (this$isCover == null ? other$isCover != null : !this$isCover.equals(other$isCover)) {
            return false;
        }
        final java.lang.Object this$qyIsLeft = getQyIsLeft();
        final java.lang.Object other$qyIsLeft = other.getQyIsLeft();
        if (this$qyIsLeft == null ? other$qyIsLeft != null : !this$qyIsLeft.equals(other$qyIsLeft)) {
            return false;
        }
        final java.lang.Object this$isQz = getIsQz();
        final java.lang.Object other$isQz = other.getIsQz();
        if (this$isQz == null ? other$isQz != null : !this$isQz.equals(other$isQz)) {
            return false;
        }
        final java.lang.Object this$schemeType = getSchemeType();
        final java.lang.Object other$schemeType = other.getSchemeType();
        if (this$schemeType == null ? other$schemeType != null : !this$schemeType.equals(other$schemeType)) {
            return false;
        }
        // The primary key is checked only after the thirteen wrapper fields. Two objects with the
        // same id but any other differing field are still unequal.
        final java.lang.Object this$id = getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final java.lang.Object this$taskId = getTaskId();
        final java.lang.Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) {
            return false;
        }
        final java.lang.Object this$taskCode = getTaskCode();
        final java.lang.Object other$taskCode = other.getTaskCode();
        if (this$taskCode == null ? other$taskCode != null : !this$taskCode.equals(other$taskCode)) {
            return false;
        }
        final java.lang.Object this$taskName = getTaskName();
        final java.lang.Object other$taskName = other.getTaskName();
        if (this$taskName == null ? other$taskName != null : !this$taskName.equals(other$taskName)) {
            return false;
        }
        // Compares the dates' millisecond values through Date.equals, so the time part inside a
        // java.sql.Date matters.
        final java.lang.Object this$startDate = getStartDate();
        final java.lang.Object other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) {
            return false;
        }
        final java.lang.Object this$endDate = getEndDate();
        final java.lang.Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) {
            return false;
        }
        final java.lang.Object this$agyCode = getAgyCode();
        final java.lang.Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final java.lang.Object this$admCode = getAdmCode();
        final java.lang.Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) {
            return false;
        }
        final java.lang.Object this$creator = getCreator();
        final java.lang.Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
            return false;
        }
        final java.lang.Object this$creatorName = getCreatorName();
        final java.lang.Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        final java.lang.Object this$createdTime = getCreatedTime();
        final java.lang.Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
            return false;
        }
        final java.lang.Object this$modifier = getModifier();
        final java.lang.Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) {
            return false;
        }
        final java.lang.Object this$modifierName = getModifierName();
        final java.lang.Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
            return false;
        }
        final java.lang.Object this$modifiedTime = getModifiedTime();
        final java.lang.Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
            return false;
        }
        final java.lang.Object this$parentId = getParentId();
        final java.lang.Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) {
            return false;
        }
        final java.lang.Object this$acsCode = getAcsCode();
        final java.lang.Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) {
            return false;
        }
        final java.lang.Object this$acsName = getAcsName();
        final java.lang.Object other$acsName = other.getAcsName();
        if (this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) {
            return false;
        }
        final java.lang.Object this$transType = getTransType();
        final java.lang.Object other$transType = other.getTransType();
        if (this$transType == null ? other$transType != null : !this$transType.equals(other$transType)) {
            return false;
        }
        final java.lang.Object this$wftemplateId = getWftemplateId();
        final java.lang.Object other$wftemplateId = other.getWftemplateId();
        if (this$wftemplateId == null ? other$wftemplateId != null : !this$wftemplateId.equals(other$wftemplateId)) {
            return false;
        }
        final java.lang.Object this$wftemplateName = getWftemplateName();
        final java.lang.Object other$wftemplateName = other.getWftemplateName();
        if (this$wftemplateName == null ? other$wftemplateName != null : !this$wftemplateName
                                                                              .equals(other$wftemplateName)) {
            return false;
        }
        final java.lang.Object this$mofDivCode = getMofDivCode();
        final java.lang.Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        final java.lang.Object this$reports = getReports();
        final java.lang.Object other$reports = other.getReports();
        if (this$reports == null ? other$reports != null : !this$reports.equals(other$reports)) {
            return false;
        }
        final java.lang.Object this$agys = getAgys();
        final java.lang.Object other$agys = other.getAgys();
        if (this$agys == null ? other$agys != null : !this$agys.equals(other$agys)) {
            return false;
        }
        final java.lang.Object this$isAddOrModify = getIsAddOrModify();
        final java.lang.Object other$isAddOrModify = other.getIsAddOrModify();
        if (this$isAddOrModify == null ? other$isAddOrModify != null : !this$isAddOrModify.equals(other$isAddOrModify)) {
            return false;
        }
        final java.lang.Object this$userCode = getUserCode();
        final java.lang.Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) {
            return false;
        }
        // List.equals compares size and then elements pairwise in order. The same table names in a
        // different order make the two objects unequal, and so does any duplicate present in only
        // one list.
        final java.lang.Object this$tableNameList = getTableNameList();
        final java.lang.Object other$tableNameList = other.getTableNameList();
        if (this$tableNameList == null ? other$tableNameList != null : !this$tableNameList.equals(other$tableNameList)) {
            return false;
        }
        final java.lang.Object this$taskIds = getTaskIds();
        final java.lang.Object other$taskIds = other.getTaskIds();
        if (this$taskIds == null ? other$taskIds != null : !this$taskIds.equals(other$taskIds)) {
            return false;
        }
        final java.lang.Object this$taskIdstr = getTaskIdstr();
        final java.lang.Object other$taskIdstr = other.getTaskIdstr();
        if (this$taskIdstr == null ? other$taskIdstr != null : !this$taskIdstr.equals(other$taskIdstr)) {
            return false;
        }
        final java.lang.Object this$agyCodeZgh = getAgyCodeZgh();
        final java.lang.Object other$agyCodeZgh = other.getAgyCodeZgh();
        if (this$agyCodeZgh == null ? other$agyCodeZgh != null : !this$agyCodeZgh.equals(other$agyCodeZgh)) {
            return false;
        }
        final java.lang.Object this$attachId = getAttachId();
        final java.lang.Object other$attachId = other.getAttachId();
        if (this$attachId == null ? other$attachId != null : !this$attachId.equals(other$attachId)) {
            return false;
        }
        // Reached only when all 43 fields matched under the null-safe rule, including the case
        // where both objects have every field null.
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds its own equality-relevant
     * state would override this to narrow the check to its own type.
     */
    protected boolean canEqual( final Object other) {
        return other instanceof FrReportTask;
    }

    /**
     * Combines the same 43 fields that equals compares, read through the same getters and in the
     * same order. Objects that equals treats as equal therefore always produce the same hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's own hash, or 43 when
        // the field is null.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $perdType = getPerdType();
        // Worked example: starting from 1 with perdType null gives 1*59+43 = 102. If fiscal is
        // then 3, Integer's hash is 3, giving 102*59+3 = 6021 before ver is folded in.
        result = result * PRIME + ($perdType == null ? 43 : $perdType.hashCode());
        final java.lang.Object $fiscal = getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final java.lang.Object $ver = getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final java.lang.Object $dispOrder = getDispOrder();
        result = result * PRIME + ($dispOrder == null ? 43 : $dispOrder.hashCode());
        final java.lang.Object $submitOption = getSubmitOption();
        result = result * PRIME + ($submitOption == null ? 43 : $submitOption.hashCode());
        final java.lang.Object $grantOption = getGrantOption();
        result = result * PRIME + ($grantOption == null ? 43 : $grantOption.hashCode());
        final java.lang.Object $isGrant = getIsGrant();
        result = result * PRIME + ($isGrant == null ? 43 : $isGrant.hashCode());
        final java.lang.Object $collectOption = getCollectOption();
        result = result * PRIME + ($collectOption == null ? 43 : $collectOption.hashCode());
        final java.lang.Object $year = getYear();
        result = result * PRIME + ($year == null ? 43 : $year.hashCode());
        // A Boolean contributes 1231 for true and 1237 for false, so flipping a flag changes the
        // hash even when no other field changes.
        final java.lang.Object $isCover = getIsCover();
        result = result * PRIME + ($isCover == null ? 43 : $isCover.hashCode());
        final java.lang.Object $qyIsLeft = getQyIsLeft();
        result = result * PRIME + ($qyIsLeft == null ? 43 : $qyIsLeft.hashCode());
        final java.lang.Object $isQz = getIsQz();
        result = result * PRIME + ($isQz == null ? 43 : $isQz.hashCode());
        final java.lang.Object $schemeType = getSchemeType();
        result = result * PRIME + ($schemeType == null ? 43 : $schemeType.hashCode());
        // String.hashCode depends only on the characters. Equal ids from different String objects
        // therefore contribute the same amount, just as equals expects.
        final java.lang.Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $taskId = getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final java.lang.Object $taskCode = getTaskCode();
        result = result * PRIME + ($taskCode == null ? 43 : $taskCode.hashCode());
        final java.lang.Object $taskName = getTaskName();
        result = result * PRIME + ($taskName == null ? 43 : $taskName.hashCode());
        // Date.hashCode is derived from the millisecond value, matching the equality rule applied
        // to these fields.
        final java.lang.Object $startDate = getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final java.lang.Object $endDate = getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final java.lang.Object $agyCode = getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final java.lang.Object $admCode = getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final java.lang.Object $creator = getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final java.lang.Object $creatorName = getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final java.lang.Object $createdTime = getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final java.lang.Object $modifier = getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final java.lang.Object $modifierName = getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final java.lang.Object $modifiedTime = getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final java.lang.Object $parentId = getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final java.lang.Object $acsCode = getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final java.lang.Object $acsName = getAcsName();
        result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
        final java.lang.Object $transType = getTransType();
        result = result * PRIME + ($transType == null ? 43 : $transType.hashCode());
        final java.lang.Object $wftemplateId = getWftemplateId();
        result = result * PRIME + ($wftemplateId == null ? 43 : $wftemplateId.hashCode());
        final java.lang.Object $wftemplateName = getWftemplateName();
        result = result * PRIME + ($wftemplateName == null ? 43 : $wftemplateName.hashCode());
        final java.lang.Object $mofDivCode = getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final java.lang.Object $reports = getReports();
        result = result * PRIME + ($reports == null ? 43 : $reports.hashCode());
        final java.lang.Object $agys = getAgys();
        result = result * PRIME + ($agys == null ? 43 : $agys.hashCode());
        final java.lang.Object $isAddOrModify = getIsAddOrModify();
        result = result * PRIME + ($isAddOrModify == null ? 43 : $isAddOrModify.hashCode());
        final java.lang.Object $userCode = getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final java.lang.Object $tableNameList = getTableNameList();
        // List.hashCode folds in every element in order. Reordering the list, or mutating it
        // through the getter, changes the entity's hash.
        result = result * PRIME + ($tableNameList == null ? 43 : $tableNameList.hashCode());
        final java.lang.Object $taskIds = getTaskIds();
        result = result * PRIME + ($taskIds == null ? 43 : $taskIds.hashCode());
        final java.lang.Object $taskIdstr = getTaskIdstr();
        result = result * PRIME + ($taskIdstr == null ? 43 : $taskIdstr.hashCode());
        final java.lang.Object $agyCodeZgh = getAgyCodeZgh();
        result = result * PRIME + ($agyCodeZgh == null ? 43 : $agyCodeZgh.hashCode());
        final java.lang.Object $attachId = getAttachId();
        result = result * PRIME + ($attachId == null ? 43 : $attachId.hashCode());
        // int arithmetic wraps silently on overflow, so large or negative results are normal and
        // no exception can arise from the repeated multiplication.
        return result;
    }

    /**
     * Builds the text from every getter in declaration order. Null fields print as null,
     * java.sql.Date prints in yyyy-mm-dd form, and the lists print through their own toString. The
     * list contents are included, so output length grows with the number of table names and task
     * ids.
     */
    @Override
    public String toString() {
        return "FrReportTask(id=" + getId() + ", taskId=" + getTaskId() + ", taskCode=" + getTaskCode() + ", taskName=" + getTaskName() + ", startDate=" + getStartDate() + ", endDate=" + getEndDate() + ", perdType=" + getPerdType() + ", fiscal=" + getFiscal() + ", agyCode=" + getAgyCode() + ", admCode=" + getAdmCode() + ", creator=" + getCreator() + ", creatorName=" + getCreatorName() + ", createdTime=" + getCreatedTime() + ", modifier=" + getModifier() + ", modifierName=" + getModifierName() + ", modifiedTime=" + getModifiedTime() + ", ver=" + getVer() + ", dispOrder=" + getDispOrder() + ", parentId=" + getParentId() + ", acsCode=" + getAcsCode() + ", acsName=" + getAcsName() + ", submitOption=" + getSubmitOption() + ", grantOption=" + getGrantOption() + ", isGrant=" + getIsGrant() + ", transType=" + getTransType() + ", wftemplateId=" + getWftemplateId() + ", wftemplateName=" + getWftemplateName() + ", collectOption=" + getCollectOption() + ", year=" + getYear() + ", mofDivCode=" + getMofDivCode() + ", reports=" + getReports() + ", agys=" + getAgys() + ", isAddOrModify=" + getIsAddOrModify() + ", userCode=" + getUserCode() + ", tableNameList=" + getTableNameList() + ", taskIds=" + getTaskIds() + ", taskIdstr=" + getTaskIdstr() + ", agyCodeZgh=" + getAgyCodeZgh() + ", isCover=" + getIsCover() + ", attachId=" + getAttachId() + ", qyIsLeft=" + getQyIsLeft() + ", isQz=" + getIsQz() + ", schemeType=" + getSchemeType() + ")";
    }
}
