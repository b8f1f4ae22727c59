package com.soldanix.gal.common.pac;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.util.ObjectUtils;

/**
 * @Desc 年结账类型结转链.
 * <li>PAC_YEAR_JZSZ：结转收支</li>
 * <li>PAC_YEAR_LJJZ：累计结转</li>
 * <li>PAC_YEAR_JZZJY：结转转结余</li>
 * <li>PAC_YEAR_JYFP：结余分配</li>
 * <li>PAC_YEAR_TQZYJJ：提取专用基金</li>
 * <li>PAC_YEAR_LLJY：累计结余</li>
 */
public class AnnualPacLink {
	
	/**
	 * Static helpers only; no instances.
	 */
	private AnnualPacLink() {
		// nothing to do.
	}
	
	/**
	 * The order of the adds below is the year-end chain order. Reordering them changes indexOf,
	 * previous, next, before and after.
	 */
	private static LinkedList<String> annualPacLink = new LinkedList<>();
	
	private static int linkSize = 0;
	
	static {
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_JZSZ.getCode());
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_LJJZ.getCode());
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_JZZJY.getCode());
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_JYFP.getCode());
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_TQZYJJ.getCode());
		annualPacLink.add(PacEnum.PacType.PAC_YEAR_LLJY.getCode());
		linkSize = annualPacLink.size();
	}
	
	/**
	 * @Desc 年结账结转链序号信息.
	 * @param pacType  账类型
	 * @return annualPacLink[pacType]
	 */
	public static int indexOf(String pacType) {
		// A null or empty code gives -1, as does a code not in the chain.
		int i =-1;
		if (ObjectUtils.isEmpty(pacType)) {
			return i;
		}
		return annualPacLink.indexOf(pacType);

	}

	/**
	 * @Desc 是否是结转链第一个.
	 * @param pacTypeCode 账类型
	 * @return result
	 */
	public static boolean isFirst(String pacTypeCode) {
		return indexOf(pacTypeCode) == 0;
	}

	/**
	 * @Desc 是否是结转链最后一个.
	 * @param pacTypeCode 账类型
	 * @return result
	 */
	public static boolean isLast(String pacTypeCode){
		// An unknown code gives -1, which never equals linkSize - 1.
		return indexOf(pacTypeCode) == linkSize -1;
	}


	/**
	 * @Desc 获取结转链上一个账类型.
	 * @param pacTypeCode 账类型
	 * @return 如果存在返回, 否则返回null.
	 */
	public static String previous(String pacTypeCode){
		int idx = indexOf(pacTypeCode);
		// Index 0 has no predecessor, and -1 (unknown) also returns null.
		if(idx >= 1 && idx <= linkSize-1){
			return annualPacLink.get(idx-1);
		}
		return null;
	}

	/**
	 * @Desc 获取结转链下一个账类型.
	 * @param pacTypeCode 账类型
	 * @return 如果存在返回, 否则返回null.
	 */
	public static String next(String pacTypeCode){
		int idx = indexOf(pacTypeCode);
		// Example: with six entries, PAC_YEAR_JZZJY (index 2) gives PAC_YEAR_JYFP.
		if(idx >= 0 && idx < linkSize-1){
			return annualPacLink.get(idx+1);
		}
		return null;
	}

	/**
	 * @Desc 获取结转链指定账类型前面的所有账类型.
	 * @param pacTypeCode 账类型
	 * @return 前面的账类型, 若为第一个则返回空列表.
	 */
	public static List<String> before(String pacTypeCode){
		// The code must be in the chain. For an unknown code, subList(0, -1) throws
		// IndexOutOfBoundsException. The result is a view of the chain, so it must not be
		// modified.
		if(isFirst(pacTypeCode)){
			return new ArrayList<>();
		}
		return annualPacLink.subList(0,indexOf(pacTypeCode));
	}
	
	/**
	 * @Desc 指定账类型后面的所有账类型.
	 * @param pacTypeCode 账类型
	 * @return 后面的账类型, 若为最后一个则返回空列表.
	 */
	public static List<String> after(String pacTypeCode){
		// An unknown code gives subList(0, linkSize), which is the whole chain. Example:
		// PAC_YEAR_JZZJY (index 2) gives subList(3, 6). The result is a view of the chain.
		if(isLast(pacTypeCode)){
			return new ArrayList<>();
		}
		return annualPacLink.subList(indexOf(pacTypeCode)+1,linkSize);
	}
}
