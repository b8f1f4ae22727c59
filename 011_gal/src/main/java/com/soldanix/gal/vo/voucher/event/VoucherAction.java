package com.soldanix.gal.vo.voucher.event;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证全生命周期操作事件.
 * 沿着凭证生命周期的节点依次创建使用
 */
public class VoucherAction implements Serializable {

	/**
	 * Keep this value fixed so serialized instances stay readable after class changes.
	 */
	private static final long serialVersionUID = -6606475911926104615L;

	/**
	 * 操作开始时间ms（毫秒值）,构造时自动记录.
	 */
	private long startMills;

	/**
	 * 操作结束时间ms（毫秒值）,执行结束时需要手动标记.
	 */
	private long finishedMills;

	/**
	 * 本次执行操作的类型标识ID.
	 */
	private String actionType;

	/**
	 * 本次执行操作所在的功能标识.
	 */
	private String function;

	/**
	 * 操作标识ID. 自动生成.
	 */
	private String actionId;

	/**
	 * 本次操作需记录的操作日志输出集合
	 */
	private List<LogVoucherOperVO> logList;

	/**
	 * 封装VoucherQO查询条件
	 */
	private VoucherQO voucherQO;

	/**
	 * 可能存在的异常信息
	 */
	private GalServiceMsg serviceMsg;

	private List<VoucherVO> voucherVOList;

	private String tenantId;

	/**
	 * Creation goes only through create(). Each instance gets its own action ID and start time
	 * here.
	 */
	private VoucherAction(final VoucherQO voucherQO, String actionType) {
		this.voucherQO = voucherQO;
		this.actionType = actionType;

		// Every log produced by this action shares this ID, which groups them as one operation.
		actionId = IDGenerator.id();
		startMills = System.currentTimeMillis();
	}

	/**
	 * 创建一个新的VoucherAction的实例
	 *
	 * @param galVO      用于生成参数QO，使用 VoucherQO.create() 根据 galVO 来反射出对应参数QO
	 * @param actionType 操作类型
	 * @return VoucherAction
	 */
	public static synchronized VoucherAction create(final GalVO galVO, final String actionType) {
		VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, galVO.map());
		return new VoucherAction(voucherQO, actionType);
	}

	/**
	 * 创建一个VoucherAction事件节点.
	 *
	 * @param voucherVO  用于生成参数QO，使用 VoucherQO.create() 根据 voucherVO 来反射出对应参数QO
	 * @param actionType 操作类型
	 * @return VoucherAction
	 */
	public static synchronized VoucherAction create(final VoucherVO voucherVO, final String actionType) {
		VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, voucherVO.map());
		return new VoucherAction(voucherQO, actionType);
	}

	/**
	 * 创建一个VoucherAction事件节点.
	 *
	 * @param voucherQO  参数QO，VoucherAction 会使用 qo 对象里的一些元素来生成 log 输出
	 * @param actionType 操作类型
	 * @return VoucherAction
	 */
	public static synchronized VoucherAction create(final VoucherQO voucherQO, String actionType) {
		return new VoucherAction(voucherQO, actionType);
	}

	/**
	 * 标记凭证操作的结束，返回凭证操作动作实例对象。
	 *
	 * @return this
	 */
	public VoucherAction finish() {
		// Only the first call records a time; later calls keep it. Use refinish() to overwrite it.
		if (this.finishedMills == 0L) {
			this.finishedMills = System.currentTimeMillis();
		}
		return this;
	}

	/**
	 * 重新标记凭证操作的结束时间，主要处理一些异常需要终止和继续操作的场景使用.
	 *
	 * @return this
	 */
	public VoucherAction refinish() {
		// Clearing the finish time first is what lets finish() record the current time again.
		this.finishedMills = 0L;
		return finish();
	}

	/**
	 * 重启凭证操作记录时钟，主要处理一些异常需要终止和继续操作的场景使用.
	 *
	 * @return this
	 */
	public VoucherAction restart() {
		this.startMills = System.currentTimeMillis();
		// The finish time is cleared too, so the cost is measured from the new start until the
		// next finish().
		this.finishedMills = 0L;
		return this;
	}

	/**
	 * 生成凭证操作日志.
	 *
	 * @param vouchers 本次需要记录操作的凭证集合
	 * @return this
	 */
	public VoucherAction logs(final List<VoucherVO> vouchers) {
		// The list is created even when no vouchers are given, so getLogList() is non-null after
		// any logs() call. Repeated calls append to the same list.
		this.logList = this.logList == null ? new ArrayList<>() : this.logList;

		if (CollectionUtils.isEmpty(vouchers)) {
			return this;
		}

		vouchers.forEach(voucher -> {

			LogVoucherOperVO log = LogVoucherOperVO.createLogVO(voucher);

			// Logs produced here are always marked with source "SYS".
			log.setLogSource("SYS");
			// 每次事件ID
			log.setActionId(this.actionId);
			// 执行功能调用方法
			log.setFunctionCode(this.function == null ? "" : this.function);
			// 事件执行类型
			log.setActionType(this.getActionType());
			// 默认记录为成功, 如果异常记录失败
			log.setIsSuccess(this.serviceMsg == null || this.serviceMsg.isSuccess() ? 1 : 0);
			// 如果serviceMsg为对象不为空 且异常对象属性错误对象不为空 且异常对象的错误码不为 0
			log.setErrorCode(this.serviceMsg == null || this.serviceMsg.getErrorCode() == null || this.serviceMsg.getErrorCode() == 0 ? null : this.serviceMsg.getErrorCode().toString());
			// 操作描述
			log.setDescpt(this.voucherQO != null ? this.voucherQO.getDescpt() : null);
			// 操作耗时毫秒数
			log.setActionCostMills(this.calcCostMills());

			if (this.getActionType().equals(VoucherActionEnum.Action.REORDER.getCode())) {
				log.setHisVouNo(voucher.getOldVouNo());
			}

			// The operator comes from the QO user when it has a user code, otherwise from the
			// voucher's last modifier. If that is still empty, the creator is used below.
			if (this.voucherQO != null && !ObjectUtils.isEmpty(this.voucherQO.getUserCode())) {
				log.setOperator(this.voucherQO.getUserCode()); //手动传递Operator
				log.setOperatorName(this.voucherQO.getUserName()); //手动传递OperatorName
			} else {
				log.setOperator(voucher.getModifier()); //默认取凭证最后修改人
				log.setOperatorName(voucher.getModifierName());
			}

			// 如果 log Operator 为空 这里使用凭证创建人
			if (ObjectUtils.isEmpty(log.getOperator())) {
				log.setOperator(voucher.getCreator());
				log.setOperatorName(voucher.getCreatorName());
			}

			// 重排序
			if (VoucherActionEnum.Action.REORDER.getCode().equals(this.actionType)) {
				log.setHisVouNo(voucher.getOldVouNo());
			}

			// 特殊处理报错日志
			if (VoucherActionEnum.Action.SIGERR.getCode().equals(this.actionType)) {
				// The voucher's error message fills the description only when the QO supplied
				// none.
				if (!ObjectUtils.isEmpty(voucher.getErrMessage()) && ObjectUtils.isEmpty(log.getDescpt())) {
					log.setDescpt(voucher.getErrMessage());
				}
				log.setErrImgRefId(voucher.getErrImgRefId());
			}

			// The version before this operation is taken as current minus one, e.g. ver 3 gives 2.
			// A null version records 0.
			int beforeVouVer = voucher.getVer() == null ? 0 : (voucher.getVer() - 1);

			log.setBeforeVouVer(beforeVouVer);
			// 记录操作时间
			log.setOperTime(GalVO.getCurrentTime());
			this.logList.add(log);
		});

		return this;
	}


	/**
	 * 获取操作类型.
	 *
	 * @return 操作类型
	 */
	public String getActionType() {
		// A null type is reported as UNDEFINED, so callers such as logs() can compare it without a
		// null check.
		if (this.actionType == null) {
			return VoucherActionEnum.Action.UNDEFINED.getCode();
		}
		return this.actionType;
	}

	/**
	 * 计算整个执行过程花费的毫秒时间.
	 *
	 * @return 毫秒数
	 */
	protected Long calcCostMills() {
		// Returns 0 unless both timestamps are set, so finish() must be called before logs() or
		// every log shows zero cost. For example, start 1000 and finish 1250 give 250.
		if (this.startMills == 0L || this.finishedMills == 0L) {
			return 0L;
		} else {
			return (this.finishedMills - this.startMills);
		}
	}

	/**
	 * getter.
	 * @return 操作标识ID
	 */
	public String getActionId() {
		return this.actionId;
	}

	/**
	 * getter.
	 * @return List<LogVoucherOperVO>
	 */
	public List<LogVoucherOperVO> getLogList() {
		return this.logList;
	}

	/**
	 * getter.
	 * @return VoucherQO
	 */
	public VoucherQO getVoucherQO() {
		return voucherQO;
	}

	/**
	 * setter.
	 * @param voucherQO voucherQO
	 * @return this
	 */
	public VoucherAction setVoucherQO(VoucherQO voucherQO) {
		this.voucherQO = voucherQO;
		return this;
	}

	/**
	 * getter.
	 * @return GalServiceMsg
	 */
	public GalServiceMsg getServiceMsg() {
		return serviceMsg;
	}

	/**
	 * setter.
	 * @param serviceMsg serviceMsg
	 * @return this
	 */
	public VoucherAction setServiceMsg(GalServiceMsg serviceMsg) {
		this.serviceMsg = serviceMsg;
		return this;
	}

	/**
	 * getter.
	 * @return startMills
	 */
	public long getStartMills() {
		return startMills;
	}

	/**
	 * getter.
	 * @return finishedMills
	 */
	public long getFinishedMills() {
		return finishedMills;
	}

	/**
	 * getter.
	 * @return function
	 */
	public String getFunction() {
		return this.function;
	}

	/**
	 * setter.
	 * @param function function
	 * @return this
	 */
	public VoucherAction setFunction(String function) {
		this.function = function;
		return this;
	}

	/**
	 * getter.
	 * @return voucherVOList
	 */
	public List<VoucherVO> getVoucherVOList() {
		return voucherVOList;
	}

	/**
	 * setter.
	 * @param voucherVOList voucherVOList
	 */
	public void setVoucherVOList(List<VoucherVO> voucherVOList) {
		this.voucherVOList = voucherVOList;
	}
}
