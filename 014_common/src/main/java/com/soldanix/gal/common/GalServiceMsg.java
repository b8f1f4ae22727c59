/*
 * Wraps a service outcome as a status code, optional error code, message and payload, plus success
 * and failure id lists hidden from JSON. Static factories create success (200), failure (207) and
 * partial-success (206) results, and each keeps only the first message argument. isSuccess accepts
 * only 200. The instance success and fail methods run a callback on the matching outcome and
 * return the same object, so checks chain.
 */
package com.soldanix.gal.common;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * 账务服务封装返回数据。
 */
public class GalServiceMsg<T> {
    /************************ 常量 ***********************/
    public static final int STATUS_BIZ_SUCCESS = 200;

    /**
     * partialSuccess builds 206 through the failure factory, so isSuccess reports such a result as
     * not successful.
     */
    public static final int STATUS_BIZ_ABS_FAIL = 207;

    public static final int STATUS_BIZ_PART_SUCCESS = 206;

    /**
     * Codes 409 to 416 ask the caller to confirm or choose. isConfirmType recognises only 409, 411
     * and 416 among them.
     */
    public static final int STATUS_BIZ_NEED_CONFIRM = 409;
    public static final int STATUS_TAR_NEED_CONFIRM = 410;
    public static final int STATUS_BIZ_NEED_LOGIC_CHOICE = 411;
    public static final String STATUS_BIZ_NEED_LOGIC_CHOICE_MSG = "是否补充断号？";
    public static final String STATUS_BIZ_NEED_LOGIC_IS_CONFIRM_MSG = "该凭证需要平行记账，是否继续保存？";
    public static final int STATUS_BIZ_NEED_CONFIRM_ACA = 412;   //是否存在分录没有关联集中收付科目
    public static final int STATUS_BIZ_NEED_CONFIRM_EMPBUD = 413;
    public static final int STATUS_BIZ_NEED_CONFIRM_FUND = 415;      //资金余额校验提示
    public static final int STATUS_BIZ_NEED_CONFIRM_FUND_DEL = 416;      //出纳对象已被引用
    /************************ 属性 ***********************/
    private String     msgInfo;     // 执行结果信息

    private Integer    statusCode;  // 状态码

    private Long   errorCode;   // 错误编码

    private T          data;        // 数据

    /**
     * JsonIgnore keeps both id lists out of serialized responses, so only Java callers see them.
     */
    @JsonIgnore
    private List<String> failIdList;

    @JsonIgnore
    private List<String> successIdList;

    /************************ 方法 ***********************/
    /**
     * 判断是否成功
     * @return
     */
    public boolean isSuccess(){
        // A result with no status set counts as not successful rather than failing on unboxing.
        if(statusCode==null){
            return false;
        }
        if(statusCode==STATUS_BIZ_SUCCESS){
            return true;
        }
        return false;
    }
    /**
     * The callback runs only on status 200, and the method returns this. So msg.success(a).fail(b)
     * runs exactly one of a or b, and callback exceptions propagate.
     */
    public GalServiceMsg success(CheckCallback callback)throws Exception{
        if(isSuccess()){
            callback.doCallback();
        }
        return this;
    }
    public GalServiceMsg fail(CheckCallback callback)throws Exception{
        if(!isSuccess()){
            callback.doCallback();
        }
        return this;
    }

    public static <T>GalServiceMsg<T> success(String... msg){
        GalServiceMsg<T> check = new GalServiceMsg<>();
        check.setStatusCode(STATUS_BIZ_SUCCESS);
        // Only msg[0] is kept; further arguments are ignored. With no arguments, msgInfo stays
        // null.
        if(msg!=null&&msg.length>0){
            String info = msg[0];
            check.setMsgInfo(info);
        }
        return check;
    }

    public static GalServiceMsg fail(String... msg){
        return fail(null,STATUS_BIZ_ABS_FAIL,msg);
    }

    public static GalServiceMsg partialSuccess(String... msg){
        return fail(null,STATUS_BIZ_PART_SUCCESS,msg);
    }
    public static GalServiceMsg fail(Long errorCode,String... msg){
        return fail(errorCode,STATUS_BIZ_ABS_FAIL,msg);
    }
    /**
     * All failure-style factories end here. The status is stored as given, so passing 200 yields a
     * result that isSuccess accepts.
     */
    public static <T> GalServiceMsg<T> fail(Long errorCode,Integer statusCode,String... msg){
        GalServiceMsg<T> check = new GalServiceMsg<T>();
        check.setErrorCode(errorCode);
        check.setStatusCode(statusCode);
        if(msg!=null&&msg.length>0){
            String info = msg[0];
            check.setMsgInfo(info);
        }
        return check;
    }
    /************************ getter & setter ***********************/
    public Integer getStatusCode() {
        return statusCode;
    }

    public GalServiceMsg setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public T getData() {
        return data;
    }

    public GalServiceMsg<T> setData(T data) {
        this.data = data;
        return this;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public GalServiceMsg setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public GalServiceMsg setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
        return this;
    }

    public List<String> getFailIdList() {
        return failIdList;
    }

    public GalServiceMsg setFailIdList(List<String> failIdList) {
        this.failIdList = failIdList;
        return this;
    }

    public List<String> getSuccessIdList() {
        return successIdList;
    }

    public GalServiceMsg setSuccessIdList(List<String> successIdList) {
        this.successIdList = successIdList;
        return this;
    }

    /**
     * 定义回调函数
     */
    public static interface CheckCallback {

        public void doCallback()throws Exception;
    }

    public static final boolean isConfirmType(Integer status){
        if(status == null){
            return false;
        }
        // The Integer is unboxed before each comparison, so the check is by value. For example,
        // 410 or 412 returns false.
        if( status != GalServiceMsg.STATUS_BIZ_NEED_CONFIRM
                && status != GalServiceMsg.STATUS_BIZ_NEED_LOGIC_CHOICE
                && status != GalServiceMsg.STATUS_BIZ_NEED_CONFIRM_FUND_DEL){
            return false;
        }
        return true;
    }
}
