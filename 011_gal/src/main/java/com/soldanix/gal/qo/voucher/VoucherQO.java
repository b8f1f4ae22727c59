/*
 * Carries voucher query criteria such as status, type, number, period and date ranges, id lists
 * and search fields, on top of the inherited GalQO fields, with Lombok generating accessors. Every
 * constructor fills the fields it is given and then calls init, which sets isAssembleBudBalance to
 * TRUE. getVouIds merges the single id and the id list into one list. isValid adds to the parent
 * check: a query missing its type code, number or id still passes if it carries a non-empty id
 * list.
 */
package com.soldanix.gal.qo.voucher;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.voucher.VoucherPerdVouNoQO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.util.ObjectUtils;

/**
 * 凭证查询条件
 **/
@Data
@EqualsAndHashCode(callSuper = false)
public class VoucherQO extends GalQO {

    private static final long serialVersionUID = -5011933633825912317L;

    /**
     * 逆序
     */
    public static final String ORDER_BY_DESC = "DESC";

    public static final String NOT_NULL = "notNull";

    public static final String NEXT = "next";

    public static final String PREVIOUS = "previous";

    /**
     * 凭证状态
     */
    protected String vouStatus;

    /**
     * 凭证类型代码
     */
    protected String vouTypeCode;

    /**
     * 凭证编号
     */
    protected String vouNo;

    /**
     * 期间
     */
    protected Integer perd;

    /**
     * 起始期间
     */
    protected Integer perdFrom;

    /**
     * 结束期间
     */
    protected Integer perdTo;

    /**
     * 主键
     */
    protected String vouId;

    /**
     * 来源凭证id
     */
    protected String srcVouId;

    /**
     * 不在凭证id列表
     */
    protected List<String> notInVouIdList;

    /**
     * 凭证id列表
     */
    protected List<String> vouIdList;

    /**
     * 凭证状态列表
     */
    protected List<String> vouStatusList;

    /**
     * 凭证业务模块列表
     */
    protected List<String> bussModuleList;

    /**
     * 凭证业务模块
     */
    protected String bussModule;

    /**
     * 根据凭证编号排序
     */
    protected String orderbyVouNo;

    /**
     * 凭证编号不小于此值
     */
    protected String vouNoNoLessThan;

    /**
     * 审核人不为空
     */
    protected String checkerIsNotNull;

    /**
     * 摘要
     */
    protected String descpt;

    /**
     * 凭证起始日期
     */
    protected String vouDateFrom;

    /**
     * 凭证结束日期
     */
    protected String vouDateTo;

    /**
     * 政府预算会计的会计章的代码
     */
    protected String vouChapter;

    /**
     * 编制人
     */
    protected String creator;

    /**
     * 制单人名称
     */
    protected String creatorName;

    /**
     * 是否重排
     */
    protected Integer isReorderVouNo;

    /**
     * 操作类型
     */
    protected String optType = VoucherEnum.optType.CANCEL_VOU.getCode();

    /**
     * 系统id
     */
    protected String sysId;

    /**
     * 附件数
     */
    protected String attachCnt;

    /**
     * 错误信息
     */
    protected String errMessage;

    /**
     * 错误标识
     */
    protected String errFlag;

    protected List<Integer> acarecoKindList;

    /**
     * 凭证编号集合
     */
    protected List<String> vouNoList;

    /**
     * 搜索关键字
     */
    protected String searchKeyword;

    /**
     * 搜索(模糊查询) 指定字段
     */
    protected List<String> searchFields;

    /**
     * 期间+凭证号拼接后的凭证集合
     */
    protected List<VoucherPerdVouNoQO> concatVouNoList;

    private String contractSource;

    /**
     * 错误附件的 imgRefId
     */
    private String errImgRefId;

    /**
     * 凭证种类
     */
    private String vouKind;
    private List<String> acoCodeLikeList;

    /**
     * 是否查询资金收付
     */
    private Integer isCashflow;

    /**
     * Starts at 0 rather than null, so reading it before any set yields 0.
     */
    private Integer isSubTu = 0;

    protected Integer isDelTuFund;

    private Boolean isAssembleBudBalance;

    /**
     * 分区vouId集合
     */
    protected List<List<String>> partitionIdsList;

    /**
     * 未设置时默认为 TRUE
     */
    public Boolean getIsAssembleBudBalance() {
        // Replaces Lombok's getter for this field: a null value is swapped for TRUE and written
        // back, so the field is non-null after the first read even if a caller set it to null.
        isAssembleBudBalance = isAssembleBudBalance == null ? Boolean.TRUE : isAssembleBudBalance;
        return isAssembleBudBalance;
    }

    public VoucherQO() {
        init();
    }

    public VoucherQO(String vouId) {
        // The id is set before init, and init writes only isAssembleBudBalance, so the order of
        // these two calls does not affect either value.
        setVouId(vouId);
        init();
    }

    public VoucherQO(List<String> vouIds) {
        setVouIdList(vouIds);
        init();
    }

    public VoucherQO(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
        setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        setMofDivCode(mofDivCode);
        init();
    }

    public VoucherQO(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String userCode, String userName) {
        // Delegates to the four-argument constructor, which already runs init; calling init again
        // here just sets isAssembleBudBalance to TRUE a second time.
        this(fiscal, agyCode, acbCode, mofDivCode);
        setUserCode(userCode);
        setUserName(userName);
        init();
    }

    private void init() {
        setIsAssembleBudBalance(Boolean.TRUE);
    }

    public List<String> getVouIds() {
        // Builds a new list on each call, so changes to the result do not touch this object's
        // fields. It holds vouId first and then the list entries, without removing duplicates:
        // vouId "A" with vouIdList [A, B] gives [A, A, B]. If neither is set, the result is an
        // empty list, not null.
        List<String> vouIds = Lists.newArrayList();
        if (StringUtil.isNotEmpty(this.getVouId())) {
            vouIds.add(this.getVouId());
        }
        if (CollectionUtil.isNotEmpty(this.getVouIdList())) {
            vouIds.addAll(this.getVouIdList());
        }
        return vouIds;
    }

    @Override
    public boolean isValid() {
        // The parent check must pass first. ObjectUtils.isEmpty counts null, an empty string and
        // an empty list as empty. If vouTypeCode, vouNo and vouId are all set, the query is valid.
        // If any of them is empty, validity depends only on vouIdList: a query with only vouId and
        // no list returns false.
        if (super.isValid()) {
            if (ObjectUtils.isEmpty(vouTypeCode)
                    || ObjectUtils.isEmpty(vouNo)
                    || ObjectUtils.isEmpty(vouId)) {
                if (ObjectUtils.isEmpty(vouIdList)) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }
}
