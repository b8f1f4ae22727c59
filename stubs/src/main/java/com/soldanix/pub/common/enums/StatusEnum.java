/* Stand-in for the suite's platform library (com.soldanix.pub): response status codes and messages used by
 * Response.commonResponse and the services. Success states answer "200". */
package com.soldanix.pub.common.enums;

public enum StatusEnum {
    SUCCESS("200", "操作成功"),
    FAIL("500", "操作失败"),
    SELECT_SUCCESS("200", "查询成功"),
    SELECT_FAILURE("500", "查询失败"),
    SAVE_SUCCESS("200", "保存成功"),
    SAVE_FAILURE("500", "保存失败"),
    ADD_SUCCESS("200", "新增成功"),
    ADD_FAILURE("500", "新增失败"),
    UPDATE_SUCCESS("200", "修改成功"),
    UPDATE_FAILURE("500", "修改失败"),
    DELETE_SUCCESS("200", "删除成功"),
    DELETE_FAILURE("500", "删除失败"),
    AUTH_SUCCESS("200", "授权成功"),
    AUTH_FAILURE("500", "授权失败"),
    INVALID_PARAM("400", "请求参数不合法"),
    /** same code as MadResponseStatusCode.MAD_CODE_EXIST */
    MAD_CODE_EXIST("401", "编码已存在"),
    ACITEM_HAVE_VOU_AUX_USED("403", "辅助核算项已被凭证使用"),
    GAL_FCQ_EXPIRED("410", "查询条件已过期，请重新查询"),
    GAL_BATCH_PRINT_SUCCESS("200", "批量打印成功"),
    GAL_BATCH_PRINT_FAILURE("500", "批量打印失败");

    private final String code;
    private final String msg;

    StatusEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
