/*
 * Holds one balance row for display and roll-up: debit/credit amount pairs (plain, cur and qty)
 * inherited from GalBalanceDO, plus the aux fields that key the row. A total is built by passing
 * each row to sumAmt and sumCurName. loadCurQtyInfo then renders the quantity column from the
 * gathered currency names or from the net quantity. Aux fields are the @AuxField fields declared
 * on GalBalanceDO, scanned once by reflection into a static list shared by every instance.
 */
package com.soldanix.gal.vo.balance;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.anno.AuxField;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import org.springframework.util.ObjectUtils;

@Data
public class GalBalanceVO extends GalBalanceDO {

	private static final long serialVersionUID = 2108788558909553485L;

	// 是否子节点
	private Integer isLeaf;

	// 借贷方向
	private Integer drCr;

	// 原币余额
	private BigDecimal curAmt;

	// 本位币余额
	private BigDecimal stadAmt;

	// 数量余额
	private BigDecimal qty;

	// 单价
	private BigDecimal price;

	// 汇率
	private BigDecimal fxRate;

	// 借方单价
	private BigDecimal drPrice;

	// 借方汇率
	private BigDecimal drFxRate;

	// 贷方单价
	private BigDecimal crPrice;

	// 贷方汇率
	private BigDecimal crFxRate;

	private List<Map<String, Object>> acitemType;

	private List<GalBalanceVO> auxDetail;

	// 数量余额关联币种信息，出参展示用
	private String curQtyInfo;

	private String acoParentCode;
	// 数量余额关联币种
	@JsonIgnore
	private Set<String> curNameSet;

	public static final int ACITEM_TYPE_WIDTH = 150;

	/**
	 * Filled lazily by initAuxFields and shared by all instances; clearAux and getNonEmptyAuxList
	 * both read it.
	 */
	private static transient List<Field> auxFields = new ArrayList<>();

	/**
	 * add the amounts of vo to the amounts of this object
	 *
	 * @param vo
	 */
	public GalBalanceVO sumAmt(GalBalanceVO vo) {
		// For a plain object ObjectUtils.isEmpty is true only for null, so a null vo leaves this
		// unchanged.
		if (ObjectUtils.isEmpty(vo)) {
			return this;
		}

		// Null totals on this start at zero so add can run, while null amounts on vo are skipped:
		// drAmt null plus a vo drAmt of 5 gives 5. The six pairs are summed independently.
		this.drAmt = this.drAmt == null ? new BigDecimal(0) : this.drAmt;
		this.crAmt = this.crAmt == null ? new BigDecimal(0) : this.crAmt;
		this.curDrAmt = this.curDrAmt == null ? new BigDecimal(0) : this.curDrAmt;
		this.curCrAmt = this.curCrAmt == null ? new BigDecimal(0) : this.curCrAmt;
		this.qtyDrAmt = this.qtyDrAmt == null ? new BigDecimal(0) : this.qtyDrAmt;
		this.qtyCrAmt = this.qtyCrAmt == null ? new BigDecimal(0) : this.qtyCrAmt;

		if (vo.getDrAmt() != null) {
			this.drAmt = this.drAmt.add(vo.getDrAmt());
		}
		if (vo.getCrAmt() != null) {
			this.crAmt = this.crAmt.add(vo.getCrAmt());
		}
		if (vo.getCurDrAmt() != null) {
			this.curDrAmt = this.curDrAmt.add(vo.getCurDrAmt());
		}
		if (vo.getCurCrAmt() != null) {
			this.curCrAmt = this.curCrAmt.add(vo.getCurCrAmt());
		}
		if (vo.getQtyDrAmt() != null) {
			this.qtyDrAmt = this.qtyDrAmt.add(vo.getQtyDrAmt());
		}
		if (vo.getQtyCrAmt() != null) {
			this.qtyCrAmt = this.qtyCrAmt.add(vo.getQtyCrAmt());
		}

		return this;
	}

	public GalBalanceVO sumCurName(GalBalanceVO vo) {
		// init curNameSet when invoke method
		if (this.curNameSet == null) {
			this.curNameSet = new HashSet<>();
		}

		if (ObjectUtils.isEmpty(vo)) {
			return this;
		}

		if (ObjectUtils.isEmpty(vo.getCurName())) {
			return this;
		}

		// Null or empty names return above; the set keeps each name once, so rolling up ten rows
		// in two currencies leaves two names.
		this.curNameSet.add(vo.getCurName());
		return this;
	}

	public String loadCurQtyInfo() {
		// With any collected names the result is the set's toString, such as [A, B] in HashSet
		// order; otherwise the net quantity is shown.
		if (this.curNameSet != null && this.curNameSet.size() > 0) {
			return this.curNameSet.toString();
		} else {
			// Null quantities are written back as zero on this object. The net is |qtyDrAmt -
			// qtyCrAmt| as a double: debit 5 and credit 8 give "3.0", and equal sides give "".
			this.qtyDrAmt = this.qtyDrAmt == null ? new BigDecimal(0) : this.qtyDrAmt;
			this.qtyCrAmt = this.qtyCrAmt == null ? new BigDecimal(0) : this.qtyCrAmt;
			double absQty = Math.abs(this.qtyDrAmt.subtract(this.qtyCrAmt).doubleValue());
			if (absQty == 0.0D) {
				return "";
			} else {
				return String.valueOf(absQty);
			}
		}
	}

	/**
	 * set every @AuxField field declared on GalBalanceDO, except curCode, to null
	 *
	 * @return
	 */
	public GalBalanceVO clearAux() {
		// The @AuxField fields declared on GalBalanceDO are visited. curCode keeps the currency
		// the callers set (RMB for an account without balances), which the list returns and save stores.
		List<Field> auxField = initAuxFields();
		auxField.forEach(field -> {
			if ("curCode".equals(field.getName())) {
				return;
			}
			// A field that cannot take null, such as a primitive, makes set fail, and that is
			// rethrown unchecked.
			try {
				field.setAccessible(true);
				field.set(this, null);
			} catch (Exception e) {
				throw new RuntimeException("clear aux info exception");
			}
		});
		return this;
	}

	public GalBalanceVO clearAmt() {
		// Unlike sumAmt, all six totals are overwritten with zero, not only null ones; aux fields
		// and curNameSet are left as they are.
		this.drAmt = new BigDecimal(0);
		this.crAmt = new BigDecimal(0);
		this.curDrAmt = new BigDecimal(0);
		this.curCrAmt = new BigDecimal(0);
		this.qtyDrAmt = new BigDecimal(0);
		this.qtyCrAmt = new BigDecimal(0);
		return this;
	}

	private static List<Field> initAuxFields() {
		// Only GalBalanceDO's own declared fields are scanned, not its superclasses'. If none
		// carry @AuxField the list stays empty and the scan repeats on each call.
		if (GalBalanceVO.auxFields.size() == 0) {
			synchronized (GalBalanceVO.auxFields) {
				auxFields = Arrays.stream(GalBalanceDO.class.getDeclaredFields())
						.filter(f -> f.getAnnotation(AuxField.class) != null).collect(Collectors.toList());
			}
		}
		return auxFields;
	}

	/**
	 * return name, fieldName and value of every non-empty aux field
	 *
	 * @return
	 */
	public List<Map<String, Object>> getNonEmptyAuxList() {
		List<Field> fields = initAuxFields();
		if (fields == null || fields.size() == 0) {
			return new ArrayList<>();
		}

		List<Map<String, Object>> list = new ArrayList<>();
		fields.stream().forEach(field -> {
			try {
				field.setAccessible(true);
				// Any field type works because values are compared through toString.
				String value = field.get(this) == null ? null : field.get(this).toString();
				// treat empty and "*" values as no value
				if (value != null) {
					value = (value.length() == 0 || "*".equals(value)) ? null : value;
				}
				if (value != null) {
					Map map = new HashMap<>();
					String fieldName = field.getName();
					// name is the field name without its last four characters
					map.put("name", fieldName.substring(0, fieldName.length() - 4));
					map.put("fieldName", fieldName);
					map.put("value", value);
					list.add(map);
				}
			} catch (Exception e) {
				throw new RuntimeException("GalBalanceVO getNonEmptyAuxList method exception");
			}
		});
		return list;
	}
}
