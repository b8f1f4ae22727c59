/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): the description of one carry job. */
package com.soldanix.carry.core.entity;

public class JobDesc {

    private String sysCode;
    private String sysName;
    private String code;
    private String name;
    private String desc;
    private int order;
    private boolean allowAgyCarry;
    private String tableName;

    public static JobDesc create() {
        return new JobDesc();
    }

    public JobDesc sysCode(String sysCode) {
        this.sysCode = sysCode;
        return this;
    }

    public JobDesc sysName(String sysName) {
        this.sysName = sysName;
        return this;
    }

    public JobDesc code(String code) {
        this.code = code;
        return this;
    }

    public JobDesc name(String name) {
        this.name = name;
        return this;
    }

    public JobDesc desc(String desc) {
        this.desc = desc;
        return this;
    }

    /** position of the job among all carry jobs, lower runs first */
    public JobDesc order(int order) {
        this.order = order;
        return this;
    }

    /** whether the job may also be run for a single agency */
    public JobDesc allowAgyCarry(boolean allowAgyCarry) {
        this.allowAgyCarry = allowAgyCarry;
        return this;
    }

    public JobDesc tableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getSysName() {
        return sysName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getOrder() {
        return order;
    }

    public boolean isAllowAgyCarry() {
        return allowAgyCarry;
    }

    public String getTableName() {
        return tableName;
    }
}
