/*
 * Arithmetic and comparison helpers over loosely typed numeric objects, mostly returning
 * BigDecimal. The arithmetic methods branch on Integer and BigDecimal operands and otherwise fall
 * back to double or string conversion. compare turns both sides into BigDecimal via toString and
 * compares them at six decimal places, and the isEqu-style predicates build on it.
 */
package com.soldanix.gal.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 工具类，高精度数字运算
 */
public class NumberTools {
	// 金额数据精度
	public static final int QTY_DIGITS = 4;
	/**只在比较时候保留精度6位**/
	private final static int COMPARE_SCALE = 6;
	public static final int DEFAULT_DIVIDE_DIGITS = QTY_DIGITS;

	/**
	 * compare returns only BigDecimal.compareTo results, which are -1, 0 or 1. The predicates
	 * therefore test RE_EQU, RE_GREATER and RE_LESS directly.
	 */
	public static final int RE_EQU = 0;
	public static final int RE_GREATER = 1;
	public static final int RE_GREATER_EQU = 3;
	public static final int RE_LESS = -1;
	public static final int RE_LESS_EQU = -2;

	/**
	 *
	 * @param o
	 * @param numberOfDigits
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static final <T> T round(Object o, int numberOfDigits) {

		// A Double is rounded by formatting it with "#." plus numberOfDigits hashes and parsing
		// the text back. For example, 2.34567 at two digits becomes 2.35 under DecimalFormat's
		// default HALF_EVEN mode.
		if (o instanceof Double) {
			String pattern = "#.";
			for (int i = 0; i < numberOfDigits; i++)
				pattern += "#";

			DecimalFormat dcmFmt = new DecimalFormat(pattern);
			return (T) new Double(dcmFmt.format(o));
		} else if (o instanceof BigDecimal) {
			BigDecimal n = (BigDecimal) o;
			// A BigDecimal is rounded half-up only when its scale exceeds the requested digits.
			// Smaller scales and all other types come back unchanged.
			if (n.scale() > numberOfDigits)
				return (T) n.setScale(numberOfDigits, BigDecimal.ROUND_HALF_UP);
		}

		return (T) o;
	}


	@SuppressWarnings("unchecked")
	public static <T extends Number> T add(Object n1, Object n2) {
		Number num1 = (Number) n1;
		// If the second operand is null or not a Number, the first comes back as is, even when it
		// is null. A null first operand returns the second.
		if (!(n2 instanceof Number))
			return (T) num1;
		if (null == n1) {
			return (T) (Number) n2;
		}

		if (n1 instanceof Integer) {
			if (n2 instanceof Integer) {
				// Two Integers are summed as int and wrapped, so the result is BigDecimal rather
				// than Integer; for example, 2 + 3 gives BigDecimal 5.
				return (T) new BigDecimal(((Integer) n1).intValue() + ((Integer) n2).intValue());
			} else if (n2 instanceof BigDecimal) {
				return (T) new BigDecimal(num1.doubleValue()).add((BigDecimal) n2);
			}
		} else if (n1 instanceof BigDecimal) {
			if (n2 instanceof Integer) {
				return (T) ((BigDecimal) n1).add(new BigDecimal(((Integer) n2).toString()));
			} else if (n2 instanceof BigDecimal) {
				return (T) ((BigDecimal) n1).add((BigDecimal) n2);
			}
		}
		// Other pairs, such as Long or Double, go through safeBigDecimal. It builds a Double from
		// its string form and treats null as zero.
		return (T) safeBigDecimal(n1).add(safeBigDecimal(n2));
	}
	/**
	 * 将数字对象转换为BigDecimal，Double按其字符串形式转换以免带入二进制误差，null视为0
	 * @param o
	 * @return
	 */
	private static BigDecimal safeBigDecimal(Object o){
		BigDecimal b = null;
		if(o == null){
			return new BigDecimal("0");
		}else if(o instanceof Integer){
			b= new BigDecimal((Integer)o);
		}else if(o instanceof BigDecimal){
			b = (BigDecimal)o;
		}else if(o instanceof Long){
			b = new BigDecimal((Long)o);
		}else if(o instanceof Double){
			b = new BigDecimal(((Double)o).toString());
		}else{
			b = new BigDecimal(o.toString());
		}
		b.setScale(COMPARE_SCALE, RoundingMode.HALF_UP);
		return b;
	}

	/**
	 * @getTitle: subtract
	 * @param n1
	 * @param n2
	 * @return Number
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T subtract(Object n1, Object n2) {
		Number num1 = (Number) n1;
		if (!(n2 instanceof Number))
			return (T) num1;
		// A null minuend yields the negated subtrahend. As in add, a subtrahend that is not a
		// Number returns the first operand unchanged.
		if (null == n1) {
			return (T) negate((Number) n2);
		}
		if (n1 instanceof Integer) {
			if (n2 instanceof Integer) {
				return (T) new BigDecimal(((Integer) n1).intValue() - ((Integer) n2).intValue());
			} else if (n2 instanceof BigDecimal) {
				return (T) new BigDecimal(num1.doubleValue()).subtract((BigDecimal) n2);
			}
		} else if (n1 instanceof BigDecimal) {
			if (n2 instanceof Integer) {
				return (T) ((BigDecimal) n1).subtract(new BigDecimal(((Integer) n2).doubleValue()));
			} else if (n2 instanceof BigDecimal) {
				return (T) ((BigDecimal) n1).subtract((BigDecimal) n2);
			}
		}
		// Remaining type pairs are subtracted as doubles, and the double difference is wrapped in
		// a BigDecimal with its full binary expansion.
		return (T) new BigDecimal(num1.doubleValue() - ((Number) n2).doubleValue());
	}

	/**
	 * @getTitle: negate
	 * @param n1
	 * @return Number
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T negate(Object n1) {
		if (null == n1) {
			return (T) null;
		}

		if (n1 instanceof Integer) {
			return (T) new Integer(-((Number) n1).intValue());
		}
		if (n1 instanceof BigDecimal) {
			return (T) ((BigDecimal) n1).negate();
		}
		return (T) new BigDecimal(-((Number) n1).doubleValue());
	}

	/**
	 * @getTitle: abs
	 * @param n1
	 * @return Number
	 */
	public static Number abs(Object n1) {
		if (null == n1) {
			return null;
		}
		if (n1 instanceof Integer) {
			Integer intVal = new Integer(((Number) n1).intValue());
			return (intVal.intValue() < 0 ? negate(intVal) : intVal);
		}
		if (n1 instanceof BigDecimal) {
			return ((BigDecimal) n1).abs();
		}
		BigDecimal val = new BigDecimal(((Number) n1).doubleValue());
		return val.abs();

	}

	/**
	 * 除法，根据默认的四舍五入精度
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T divide(Object n1, Object n2) {
		return (T) divide(n1, n2, DEFAULT_DIVIDE_DIGITS);
	}

	/**
	 * @getTitle: divide
	 * @param n1
	 * @param n2
	 * @param numberOfDigits
	 *            精度，精确到几位
	 * @return Number
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T divide(Object n1, Object n2, int numberOfDigits) {
		// Non-numbers and a zero divisor both return zero instead of throwing; for example,
		// divide(5, 0) gives 0.
		if (!(n1 instanceof Number) || !(n2 instanceof Number)) {
			return (T) BigDecimal.ZERO;
		}
		double d2 = ((Number) n2).doubleValue();
		if (0 == d2) {
			return (T) BigDecimal.ZERO;
		}

		// Only a BigDecimal dividend is rounded half-up to numberOfDigits: 10 by 3 at four digits
		// gives 3.3333. An Integer dividend falls to unrounded double division.
		if (n1 instanceof BigDecimal) {
			if (n2 instanceof BigDecimal) {
				return (T) ((BigDecimal) n1).divide((BigDecimal) n2, numberOfDigits, RoundingMode.HALF_UP);
			} else {
				return (T) ((BigDecimal) n1).divide(new BigDecimal(d2), numberOfDigits, RoundingMode.HALF_UP);
			}
		} else {
			return (T) new BigDecimal(((Number) n1).doubleValue() / d2);
		}
	}

	/**
	 * @getTitle: multiply
	 * @param n1
	 * @param n2
	 * @return Number
	 */
	public static Number multiply(Object n1, Object n2) {
		if (!(n1 instanceof Number) || !(n2 instanceof Number)) {
			return (new BigDecimal(0));
		}
		double d2 = ((Number) n2).doubleValue();
		// Zero factors and non-numbers give 0. Beyond that, only a BigDecimal first operand stays
		// in BigDecimal arithmetic, and any other is multiplied as a double.
		if (0 == d2) {
			return (new BigDecimal(0));
		}

		if (n1 instanceof BigDecimal) {
			if (n2 instanceof BigDecimal) {
				return ((BigDecimal) n1).multiply((BigDecimal) n2);
			} else {
				return ((BigDecimal) n1).multiply(new BigDecimal(d2));
			}
		} else {
			return new BigDecimal(((Number) n1).doubleValue() * d2);
		}
	}

	
	/**
	 * Null becomes v, or 0 when v is null too. Integer, Double and BigDecimal pass through, and
	 * any other type, such as Long, becomes 0.
	 */
	public static Number nvlNumer(Object n,Number v){
		if(n == null){
			if(v != null){
				return v;
			}
			return new BigDecimal(0);
		}
		
		if(n instanceof Integer ){
			return (Integer)n;
		}
		
		if(n instanceof Double){
			return (Double)n;
		}
		
		if(n instanceof BigDecimal){
			return (BigDecimal)n;
		}
		
		return new BigDecimal(0);
	}
	
	public static boolean isEqu(Object n1, Number n2){
		int r = compare(n1,n2);
		if(r == RE_EQU){
			return true;
		}
		return false;
	}
	
	public static boolean isGt(Object n1, Number n2){
		int r = compare(n1,n2);
		if(r == RE_GREATER){
			return true;
		}
		return false;
	}
	
	public static boolean isGtEqu(Object n1, Number n2){
		if(isEqu(n1,n2) || isGt(n1,n2)){
			return true;
		}
		return false;
	}
	
	public static boolean isLt(Object n1, Number n2){
		int r = compare(n1,n2);
		if(r == RE_LESS){
			return true;
		}
		return false;
	}
	
	public static boolean isLtEqu(Object n1, Number n2){
		if(isEqu(n1,n2) || isLt(n1,n2)){
			return true;
		}
		return false;
	}
	
	/**
	 * 高精度numer比较
	 */
	public static int compare(Object n1, Number n2) {
		// Both sides go through toString, with null taken as zero. For example,
		// compare("1.0000004", 1) is 0, since both round half-up to 1.000000.
		BigDecimal b1 = n1==null?BigDecimal.ZERO:new BigDecimal(n1.toString());
		BigDecimal b2 = n2==null?BigDecimal.ZERO:new BigDecimal(n2.toString());
		return safecompare(b1,b2);
	}

	public static int compare(Object n1, Object n2) {
		BigDecimal b1 = n1==null?BigDecimal.ZERO:new BigDecimal(n1.toString());
		BigDecimal b2 = n2==null?BigDecimal.ZERO:new BigDecimal(n2.toString());
		return safecompare(b1,b2);
	}

	/**
	 * @Title: safecompare
	 * @param b1
	 * @param b2
	 * @return int
	 */
	private static int safecompare(BigDecimal b1,BigDecimal b2){
		//两个数值均保留6位小数后再比较
		int c = b1.setScale(COMPARE_SCALE,RoundingMode.HALF_UP).compareTo(b2.setScale(COMPARE_SCALE,RoundingMode.HALF_UP));
		return c;
	}

	/**
	 * @getTitle: isInteger
	 * @param str
	 * @return boolean
	 */
	public static boolean isInteger(String str) {
		// The pattern allows an optional sign and then zero or more digits, so "", "+" and "-"
		// also match. A null str throws NullPointerException.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$"); //判断String是否为整数


		return pattern.matcher(str).matches();    
	}

	public static String formatBigDecimal(BigDecimal value ){
		return  DF_BIGDECIMAL.format(value);
	}

	public static String wan(BigDecimal num) {
		if (num==null)
			return "0.00";
		// Converts to units of ten thousand by BigDecimal division at four digits, then formats
		// with two decimals half-up. For example, 123456 gives 12.3456, printed 12.35.
		Number divide = NumberTools.divide(num, WAN);
		DF_TWO_DECIMAL.setRoundingMode(RoundingMode.HALF_UP);
		return DF_TWO_DECIMAL.format(divide);
	}

	private static BigDecimal WAN = new BigDecimal("10000.00");

	private static final DecimalFormat DF_BIGDECIMAL = new DecimalFormat("###.########");

	private static final DecimalFormat DF_TWO_DECIMAL = new DecimalFormat("0.00");

}
