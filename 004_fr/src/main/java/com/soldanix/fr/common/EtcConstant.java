/*
 * Holds the fixed lookup tables that tie report code strings to their settings. A code such as
 * fz_hbzj, or one of its variants, is the key into several maps. REPORT_NUM gives an integer,
 * REPORT_DIS an ordinal table label, CODE_HEADKEY an ordered array of field names,
 * CODE_DBKEY_HEADKEY a field-renaming map, and CODE_ROWLEVEL, for a few codes only, an
 * integer-to-integer map. Each per-family array and map is built once and shared by reference
 * among the family's codes. The lists at the end sort codes into groups. Static fields initialize
 * top to bottom, so the per-family tables must stay above the composite maps that read them, or
 * those maps would store null.
 */
package com.soldanix.fr.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the class works only as a namespace for shared tables; its instances
 * carry no state of their own.
 */
public class EtcConstant {
	/**
	 * Most families have a base code, a _YLFZ code equal to the base plus _ylfz, and five codes
	 * ending in _cp, _yy, _kxsydw, _zxx and _gdxx. Map lookups go by the string value, and the
	 * composite maps below write their keys as literals. Changing a value here therefore means
	 * changing those literals in CODE_DBKEY_HEADKEY and CODE_HEADKEY as well.
	 */
	public static final String ADDENDNUM01="fz_hbzj";
	public static final String ADDENDNUM01_YLFZ="fz_hbzj_ylfz";
	public static final String ADDENDNUM01_CP="fz_hbzj_cp";
	public static final String ADDENDNUM01_YY="fz_hbzj_yy";
	public static final String ADDENDNUM01_KXSYDW="fz_hbzj_kxsydw";
	public static final String ADDENDNUM01_ZXX="fz_hbzj_zxx";
	public static final String ADDENDNUM01_GDXX="fz_hbzj_gdxx";
	
	/**
	 * This family has one more _ylfz code than most, ADDENDNUM02_YSLB_YLFZ, which has settings of
	 * its own.
	 */
	public static final String ADDENDNUM02="fz_yszk";
	public static final String ADDENDNUM02_YLFZ="fz_yszk_ylfz";
	/**
	 * This is the only code that uses YSZK_YSLB_KEY and YSZK_YSLB_DBKEY_HEADKEY. It has a
	 * REPORT_DIS label but no REPORT_NUM entry, and it is in none of the lists at the end.
	 */
	public static final String ADDENDNUM02_YSLB_YLFZ="fz_yszk_yslb_ylfz";
	public static final String ADDENDNUM02_CP="fz_yszk_cp";
	public static final String ADDENDNUM02_YY="fz_yszk_yy";
	public static final String ADDENDNUM02_KXSYDW="fz_yszk_kxsydw";
	public static final String ADDENDNUM02_ZXX="fz_yszk_zxx";
	public static final String ADDENDNUM02_GDXX="fz_yszk_gdxx";
	
	/**
	 * This family also has one extra _ylfz code, ADDENDNUM03_YP_YLFZ.
	 */
	public static final String ADDENDNUM03="fz_ch";
	public static final String ADDENDNUM03_YLFZ="fz_ch_ylfz";
	/**
	 * This code shares CH_KEY and CH_DBKEY_HEADKEY with ADDENDNUM03_YLFZ. Like the YSLB code
	 * above, it has a REPORT_DIS label but no REPORT_NUM entry.
	 */
	public static final String ADDENDNUM03_YP_YLFZ="fz_ch_yp_ylfz";
	public static final String ADDENDNUM03_ZXX="fz_ch_zxx";
	public static final String ADDENDNUM03_KXSYDW="fz_ch_kxsydw";
	public static final String ADDENDNUM03_YY="fz_ch_yy";
	public static final String ADDENDNUM03_GDXX="fz_ch_gdxx";
	public static final String ADDENDNUM03_CP="fz_ch_cp";
	
	/**
	 * The _ylfz code keeps the base stem, and so do the five suffixed codes, so base plus suffix
	 * gives each of them.
	 */
	public static final String ADDENDNUM04="fz_qtldzc";
	public static final String ADDENDNUM04_YLFZ="fz_qtldzc_ylfz";
	public static final String ADDENDNUM04_GDXX="fz_qtldzc_gdxx";
	public static final String ADDENDNUM04_KXSYDW="fz_qtldzc_kxsydw";
	public static final String ADDENDNUM04_ZXX="fz_qtldzc_zxx";
	public static final String ADDENDNUM04_YY="fz_qtldzc_yy";
	public static final String ADDENDNUM04_CP="fz_qtldzc_cp";
	
	/**
	 * ADDENDNUM0501 and ADDENDNUM0502 are two separate families, each with its own field array and
	 * renaming map.
	 */
	public static final String ADDENDNUM0501="fz_cqzq";
	public static final String ADDENDNUM0501_YLFZ="fz_cqzq_ylfz";
	public static final String ADDENDNUM0501_CP="fz_cqzq_cp";
	public static final String ADDENDNUM0501_GDXX="fz_cqzq_gdxx";
	public static final String ADDENDNUM0501_KXSYDW="fz_cqzq_kxsydw";
	public static final String ADDENDNUM0501_YY="fz_cqzq_yy";
	public static final String ADDENDNUM0501_ZXX="fz_cqzq_zxx";
	
	public static final String ADDENDNUM0502="fz_cqgqtz";
	public static final String ADDENDNUM0502_YLFZ="fz_cqgqtz_ylfz";
	public static final String ADDENDNUM0502_CP="fz_cqgqtz_cp";
	public static final String ADDENDNUM0502_GDXX="fz_cqgqtz_gdxx";
	public static final String ADDENDNUM0502_KXSYDW="fz_cqgqtz_kxsydw";
	public static final String ADDENDNUM0502_YY="fz_cqgqtz_yy";
	public static final String ADDENDNUM0502_ZXX="fz_cqgqtz_zxx";
	
	/**
	 * Apart from _ylfz, the suffixed codes of this family follow the base stem, as with
	 * ADDENDNUM01.
	 */
	public static final String ADDENDNUM06="fz_gdzc";
	public static final String ADDENDNUM06_YLFZ="fz_gdzc_ylfz";
	public static final String ADDENDNUM06_CP="fz_gdzc_cp";
	public static final String ADDENDNUM06_GDXX="fz_gdzc_gdxx";
	public static final String ADDENDNUM06_KXSYDW="fz_gdzc_kxsydw";
	public static final String ADDENDNUM06_YY="fz_gdzc_yy";
	public static final String ADDENDNUM06_ZXX="fz_gdzc_zxx";
	
	/**
	 * The _cp, _yy, _kxsydw and _zxx codes here follow the stem fz_zjgc; the _gdxx code below does
	 * not.
	 */
	public static final String ADDENDNUM07="fz_zjgc";
	public static final String ADDENDNUM07_YLFZ="fz_zjgc_ylfz";
	public static final String ADDENDNUM07_CP="fz_zjgc_cp";
	/**
	 * Its value is fz_zjgcc_gdxx, and CODE_DBKEY_HEADKEY and CODE_HEADKEY use this same spelling
	 * as a literal key. All three must change together, or a lookup by this constant stops
	 * reaching the ZJGC settings.
	 */
	public static final String ADDENDNUM07_GDXX="fz_zjgcc_gdxx";
	public static final String ADDENDNUM07_KXSYDW="fz_zjgc_kxsydw";
	public static final String ADDENDNUM07_YY="fz_zjgc_yy";
	public static final String ADDENDNUM07_ZXX="fz_zjgc_zxx";
	
	public static final String ADDENDNUM08="fz_wxzc";
	public static final String ADDENDNUM08_YLFZ="fz_wxzc_ylfz";
	public static final String ADDENDNUM08_CP="fz_wxzc_cp";
	public static final String ADDENDNUM08_GDXX="fz_wxzc_gdxx";
	public static final String ADDENDNUM08_KXSYDW="fz_wxzc_kxsydw";
	public static final String ADDENDNUM08_YY="fz_wxzc_yy";
	public static final String ADDENDNUM08_ZXX="fz_wxzc_zxx";
	
	public static final String ADDENDNUM09="fz_ggjcss";
	public static final String ADDENDNUM09_YLFZ="fz_ggjcss_ylfz";
	public static final String ADDENDNUM09_CP="fz_ggjcss_cp";
	public static final String ADDENDNUM09_GDXX="fz_ggjcss_gdxx";
	public static final String ADDENDNUM09_KXSYDW="fz_ggjcss_kxsydw";
	public static final String ADDENDNUM09_YY="fz_ggjcss_yy";
	public static final String ADDENDNUM09_ZXX="fz_ggjcss_zxx";
	
	public static final String ADDENDNUM10="fz_zfcbwz";
	public static final String ADDENDNUM10_YLFZ="fz_zfcbwz_ylfz";
	public static final String ADDENDNUM10_CP="fz_zfcbwz_cp";
	public static final String ADDENDNUM10_GDXX="fz_zfcbwz_gdxx";
	public static final String ADDENDNUM10_KXSYDW="fz_zfcbwz_kxsydw";
	public static final String ADDENDNUM10_YY="fz_zfcbwz_yy";
	public static final String ADDENDNUM10_ZXX="fz_zfcbwz_zxx";
	
	public static final String ADDENDNUM11="fz_stdlzc";
	public static final String ADDENDNUM11_YLFZ="fz_stdlzc_ylfz";
	public static final String ADDENDNUM11_CP="fz_stdlzc_cp";
	public static final String ADDENDNUM11_GDXX="fz_stdlzc_gdxx";
	public static final String ADDENDNUM11_KXSYDW="fz_stdlzc_kxsydw";
	public static final String ADDENDNUM11_YY="fz_stdlzc_yy";
	public static final String ADDENDNUM11_ZXX="fz_stdlzc_zxx";
	
	/**
	 * The base and _YLFZ codes use the stem fz_yfzk.
	 */
	public static final String ADDENDNUM12="fz_yfzk";
	public static final String ADDENDNUM12_YLFZ="fz_yfzk_ylfz";
	/**
	 * The five suffixed codes of this family use the stem fz_zqr instead of fz_yfzk. The composite
	 * maps key them as fz_zqr_* literals, which point to the YFZK settings.
	 */
	public static final String ADDENDNUM12_CP="fz_zqr_cp";
	public static final String ADDENDNUM12_GDXX="fz_zqr_gdxx";
	public static final String ADDENDNUM12_KXSYDW="fz_zqr_kxsydw";
	public static final String ADDENDNUM12_YY="fz_zqr_yy";
	public static final String ADDENDNUM12_ZXX="fz_zqr_zxx";
	
	public static final String ADDENDNUM13="fz_qtldfz";
	public static final String ADDENDNUM13_YLFZ="fz_qtldfz_ylfz";
	public static final String ADDENDNUM13_CP="fz_qtldfz_cp";
	public static final String ADDENDNUM13_GDXX="fz_qtldfz_gdxx";
	public static final String ADDENDNUM13_KXSYDW="fz_qtldfz_kxsydw";
	public static final String ADDENDNUM13_YY="fz_qtldfz_yy";
	public static final String ADDENDNUM13_ZXX="fz_qtldfz_zxx";
	
	public static final String ADDENDNUM14="fz_cqjk";
	public static final String ADDENDNUM14_YLFZ="fz_cqjk_ylfz";
	public static final String ADDENDNUM14_CP="fz_cqjk_cp";
	public static final String ADDENDNUM14_GDXX="fz_cqjk_gdxx";
	public static final String ADDENDNUM14_KXSYDW="fz_cqjk_kxsydw";
	public static final String ADDENDNUM14_YY="fz_cqjk_yy";
	public static final String ADDENDNUM14_ZXX="fz_cqjk_zxx";
	
	public static final String ADDENDNUM15="fz_sysr";
	public static final String ADDENDNUM15_YLFZ="fz_sysr_ylfz";
	public static final String ADDENDNUM15_CP="fz_sysr_cp";
	public static final String ADDENDNUM15_GDXX="fz_sysr_gdxx";
	public static final String ADDENDNUM15_KXSYDW="fz_sysr_kxsydw";
	public static final String ADDENDNUM15_YY="fz_sysr_yy";
	public static final String ADDENDNUM15_ZXX="fz_sysr_zxx";
	
	/**
	 * The base and _YLFZ codes keep the short stem fz_ftj.
	 */
	public static final String ADDENDNUM16="fz_ftj";
	public static final String ADDENDNUM16_YLFZ="fz_ftj_ylfz";
	/**
	 * The suffixed codes of this family use the longer stem fz_ftjczbksr. Appending a suffix to
	 * the base value does not give these values.
	 */
	public static final String ADDENDNUM16_CP="fz_ftjczbksr_cp";
	public static final String ADDENDNUM16_GDXX="fz_ftjczbksr_gdxx";
	public static final String ADDENDNUM16_KXSYDW="fz_ftjczbksr_kxsydw";
	public static final String ADDENDNUM16_YY="fz_ftjczbksr_yy";
	public static final String ADDENDNUM16_ZXX="fz_ftjczbksr_zxx";
	
	public static final String ADDENDNUM17="fz_qtsr";
	public static final String ADDENDNUM17_YLFZ="fz_qtsr_ylfz";
	public static final String ADDENDNUM17_CP="fz_qtsr_cp";
	public static final String ADDENDNUM17_GDXX="fz_qtsr_gdxx";
	public static final String ADDENDNUM17_KXSYDW="fz_qtsr_kxsydw";
	public static final String ADDENDNUM17_YY="fz_qtsr_yy";
	public static final String ADDENDNUM17_ZXX="fz_qtsr_zxx";
	
	/**
	 * The base value ends in _1, and the _ylfz code is that value plus _ylfz.
	 */
	public static final String ADDENDNUM1801="fz_ywhdff_1";
	public static final String ADDENDNUM1801_YLFZ="fz_ywhdff_1_ylfz";
	/**
	 * The suffixed codes of this family use the stem fz_ywhdfyjjfl rather than fz_ywhdff_1.
	 */
	public static final String ADDENDNUM1801_CP="fz_ywhdfyjjfl_cp";
	public static final String ADDENDNUM1801_GDXX="fz_ywhdfyjjfl_gdxx";
	public static final String ADDENDNUM1801_KXSYDW="fz_ywhdfyjjfl_kxsydw";
	public static final String ADDENDNUM1801_YY="fz_ywhdfyjjfl_yy";
	public static final String ADDENDNUM1801_ZXX="fz_ywhdfyjjfl_zxx";
	
	public static final String ADDENDNUM1802="fz_ywhdff_2";
	public static final String ADDENDNUM1802_YLFZ="fz_ywhdff_2_ylfz";
	/**
	 * The suffixed codes here use the stem fz_ywhdfyzfdx rather than fz_ywhdff_2.
	 */
	public static final String ADDENDNUM1802_CP="fz_ywhdfyzfdx_cp";
	public static final String ADDENDNUM1802_GDXX="fz_ywhdfyzfdx_gdxx";
	public static final String ADDENDNUM1802_KXSYDW="fz_ywhdfyzfdx_kxsydw";
	public static final String ADDENDNUM1802_YY="fz_ywhdfyzfdx_yy";
	public static final String ADDENDNUM1802_ZXX="fz_ywhdfyzfdx_zxx";
	
	public static final String ADDENDNUM19="fz_qtfy";
	public static final String ADDENDNUM19_YLFZ="fz_qtfy_ylfz";
	public static final String ADDENDNUM19_CP="fz_qtfy_cp";
	public static final String ADDENDNUM19_GDXX="fz_qtfy_gdxx";
	public static final String ADDENDNUM19_KXSYDW="fz_qtfy_kxsydw";
	public static final String ADDENDNUM19_YY="fz_qtfy_yy";
	public static final String ADDENDNUM19_ZXX="fz_qtfy_zxx";
	
	/**
	 * The base and _YLFZ codes use fz_bqff, while the five suffixed codes use fz_bqfy.
	 */
	public static final String ADDENDNUM20="fz_bqff";
	public static final String ADDENDNUM20_YLFZ="fz_bqff_ylfz";
	public static final String ADDENDNUM20_CP="fz_bqfy_cp";
	public static final String ADDENDNUM20_GDXX="fz_bqfy_gdxx";
	public static final String ADDENDNUM20_KXSYDW="fz_bqfy_kxsydw";
	public static final String ADDENDNUM20_YY="fz_bqfy_yy";
	public static final String ADDENDNUM20_ZXX="fz_bqfy_zxx";
	
	public static final String ADDENDNUM21="fz_bnyy";
	public static final String ADDENDNUM21_YLFZ="fz_bnyy_ylfz";
	/**
	 * The suffixed codes use the stem fz_bnyyyysjycy, while the base and _YLFZ codes use fz_bnyy.
	 */
	public static final String ADDENDNUM21_CP="fz_bnyyyysjycy_cp";
	public static final String ADDENDNUM21_GDXX="fz_bnyyyysjycy_gdxx";
	public static final String ADDENDNUM21_KXSYDW="fz_bnyyyysjycy_kxsydw";
	public static final String ADDENDNUM21_YY="fz_bnyyyysjycy_yy";
	public static final String ADDENDNUM21_ZXX="fz_bnyyyysjycy_zxx";
	
	public static final String ADDENDNUM2201="fz_dwglfy_1";
	public static final String ADDENDNUM2201_YLFZ="fz_dwglfy_1_ylfz";
	/**
	 * The suffixed codes use fz_dwglfyjjfl; the base is fz_dwglfy_1.
	 */
	public static final String ADDENDNUM2201_CP="fz_dwglfyjjfl_cp";
	public static final String ADDENDNUM2201_GDXX="fz_dwglfyjjfl_gdxx";
	public static final String ADDENDNUM2201_KXSYDW="fz_dwglfyjjfl_kxsydw";
	public static final String ADDENDNUM2201_YY="fz_dwglfyjjfl_yy";
	public static final String ADDENDNUM2201_ZXX="fz_dwglfyjjfl_zxx";
	
	public static final String ADDENDNUM2202="fz_dwglfy_2";
	public static final String ADDENDNUM2202_YLFZ="fz_dwglfy_2_ylfz";
	/**
	 * The suffixed codes use fz_dwglfyzfdx; the base is fz_dwglfy_2.
	 */
	public static final String ADDENDNUM2202_CP="fz_dwglfyzfdx_cp";
	public static final String ADDENDNUM2202_GDXX="fz_dwglfyzfdx_gdxx";
	public static final String ADDENDNUM2202_KXSYDW="fz_dwglfyzfdx_kxsydw";
	public static final String ADDENDNUM2202_YY="fz_dwglfyzfdx_yy";
	public static final String ADDENDNUM2202_ZXX="fz_dwglfyzfdx_zxx";
	
	public static final String ADDENDNUM2301="fz_jyfy_1";
	public static final String ADDENDNUM2301_YLFZ="fz_jyfy_1_ylfz";
	/**
	 * The suffixed codes use fz_jyfyjjfl; the base is fz_jyfy_1.
	 */
	public static final String ADDENDNUM2301_CP="fz_jyfyjjfl_cp";
	public static final String ADDENDNUM2301_GDXX="fz_jyfyjjfl_gdxx";
	public static final String ADDENDNUM2301_KXSYDW="fz_jyfyjjfl_kxsydw";
	public static final String ADDENDNUM2301_YY="fz_jyfyjjfl_yy";
	public static final String ADDENDNUM2301_ZXX="fz_jyfyjjfl_zxx";
	
	public static final String ADDENDNUM2302="fz_jyfy_2";
	public static final String ADDENDNUM2302_YLFZ="fz_jyfy_2_ylfz";
	/**
	 * The suffixed codes use fz_jyfyzfdx; the base is fz_jyfy_2.
	 */
	public static final String ADDENDNUM2302_CP="fz_jyfyzfdx_cp";
	public static final String ADDENDNUM2302_GDXX="fz_jyfyzfdx_gdxx";
	public static final String ADDENDNUM2302_KXSYDW="fz_jyfyzfdx_kxsydw";
	public static final String ADDENDNUM2302_YY="fz_jyfyzfdx_yy";
	public static final String ADDENDNUM2302_ZXX="fz_jyfyzfdx_zxx";
	
	/**
	 * Maps 189 codes to an integer: 27 base codes, 27 _YLFZ codes and 135 suffixed codes. Every
	 * code in one family carries the same number: 4 for 0501 and for 06 through 11, 5 for 0502, 1
	 * for 21, and 2 for the rest. ADDENDNUM02_YSLB_YLFZ and ADDENDNUM03_YP_YLFZ have no entry, so
	 * get returns null for them. Unboxing that null to int throws NullPointerException.
	 */
	public static final Map<String,Integer> REPORT_NUM = new HashMap<String,Integer>(){
		{
			// This is the base-code block. For example, get("fz_cqgqtz") returns 5 and
			// get("fz_bnyy") returns 1.
			put(ADDENDNUM01, 2);
			put(ADDENDNUM02, 2);
			put(ADDENDNUM03, 2);
			put(ADDENDNUM04, 2);
			// ADDENDNUM0501 is 4 while ADDENDNUM0502 is 5, so the two halves of that pair differ
			// here.
			put(ADDENDNUM0501, 4);
			put(ADDENDNUM0502, 5);
			put(ADDENDNUM06, 4);
			put(ADDENDNUM07, 4);
			put(ADDENDNUM08, 4);
			put(ADDENDNUM09, 4);
			put(ADDENDNUM10, 4);
			put(ADDENDNUM11, 4);
			put(ADDENDNUM12, 2);
			put(ADDENDNUM13, 2);
			put(ADDENDNUM14, 2);
			put(ADDENDNUM15, 2);
			put(ADDENDNUM16, 2);
			put(ADDENDNUM17, 2);
			put(ADDENDNUM1801, 2);
			put(ADDENDNUM1802, 2);
			put(ADDENDNUM19, 2);
			put(ADDENDNUM20, 2);
			put(ADDENDNUM21, 1);
			put(ADDENDNUM2201, 2);
			put(ADDENDNUM2202, 2);
			put(ADDENDNUM2301, 2);
			put(ADDENDNUM2302, 2);
			
			// The _YLFZ block repeats the base values one for one, so each _ylfz code returns the
			// same number as its base code.
			put(ADDENDNUM01_YLFZ, 2);
			put(ADDENDNUM02_YLFZ, 2);
			put(ADDENDNUM03_YLFZ, 2);
			put(ADDENDNUM04_YLFZ, 2);
			put(ADDENDNUM0501_YLFZ, 4);
			put(ADDENDNUM0502_YLFZ, 5);
			put(ADDENDNUM06_YLFZ, 4);
			put(ADDENDNUM07_YLFZ, 4);
			put(ADDENDNUM08_YLFZ, 4);
			put(ADDENDNUM09_YLFZ, 4);
			put(ADDENDNUM10_YLFZ, 4);
			put(ADDENDNUM11_YLFZ, 4);
			put(ADDENDNUM12_YLFZ, 2);
			put(ADDENDNUM13_YLFZ, 2);
			put(ADDENDNUM14_YLFZ, 2);
			put(ADDENDNUM15_YLFZ, 2);
			put(ADDENDNUM16_YLFZ, 2);
			put(ADDENDNUM17_YLFZ, 2);
			put(ADDENDNUM1801_YLFZ, 2);
			put(ADDENDNUM1802_YLFZ, 2);
			put(ADDENDNUM19_YLFZ, 2);
			put(ADDENDNUM20_YLFZ, 2);
			put(ADDENDNUM21_YLFZ, 1);
			put(ADDENDNUM2201_YLFZ, 2);
			put(ADDENDNUM2202_YLFZ, 2);
			put(ADDENDNUM2301_YLFZ, 2);
			put(ADDENDNUM2302_YLFZ, 2);
			
			
			// Five suffixed codes per family, keyed by constant rather than by literal. Codes with
			// a different stem, such as fz_zqr_cp, still resolve to their family's number, which
			// is 2 here.
			put(ADDENDNUM01_CP, 2);
			put(ADDENDNUM01_YY, 2);
			put(ADDENDNUM01_KXSYDW, 2);
			put(ADDENDNUM01_ZXX, 2);
			put(ADDENDNUM01_GDXX, 2);
			put(ADDENDNUM02_CP, 2);
			put(ADDENDNUM02_YY, 2);
			put(ADDENDNUM02_KXSYDW, 2);
			put(ADDENDNUM02_ZXX, 2);
			put(ADDENDNUM02_GDXX, 2);
			put(ADDENDNUM03_ZXX, 2);
			put(ADDENDNUM03_KXSYDW, 2);
			put(ADDENDNUM03_YY, 2);
			put(ADDENDNUM03_GDXX, 2);
			put(ADDENDNUM03_CP, 2);
			put(ADDENDNUM04_GDXX, 2);
			put(ADDENDNUM04_KXSYDW, 2);
			put(ADDENDNUM04_ZXX, 2);
			put(ADDENDNUM04_YY, 2);
			put(ADDENDNUM04_CP, 2);
			put(ADDENDNUM0501_CP, 4);
			put(ADDENDNUM0501_GDXX, 4);
			put(ADDENDNUM0501_KXSYDW, 4);
			put(ADDENDNUM0501_YY, 4);
			put(ADDENDNUM0501_ZXX, 4);
			put(ADDENDNUM0502_CP, 5);
			put(ADDENDNUM0502_GDXX, 5);
			put(ADDENDNUM0502_KXSYDW, 5);
			put(ADDENDNUM0502_YY, 5);
			put(ADDENDNUM0502_ZXX, 5);
			put(ADDENDNUM06_CP, 4);
			put(ADDENDNUM06_GDXX, 4);
			put(ADDENDNUM06_KXSYDW, 4);
			put(ADDENDNUM06_YY, 4);
			put(ADDENDNUM06_ZXX, 4);
			put(ADDENDNUM07_CP, 4);
			put(ADDENDNUM07_GDXX, 4);
			put(ADDENDNUM07_KXSYDW, 4);
			put(ADDENDNUM07_YY, 4);
			put(ADDENDNUM07_ZXX, 4);
			put(ADDENDNUM08_CP, 4);
			put(ADDENDNUM08_GDXX, 4);
			put(ADDENDNUM08_KXSYDW, 4);
			put(ADDENDNUM08_YY, 4);
			put(ADDENDNUM08_ZXX, 4);
			put(ADDENDNUM09_CP, 4);
			put(ADDENDNUM09_GDXX, 4);
			put(ADDENDNUM09_KXSYDW, 4);
			put(ADDENDNUM09_YY, 4);
			put(ADDENDNUM09_ZXX, 4);
			put(ADDENDNUM10_CP, 4);
			put(ADDENDNUM10_GDXX, 4);
			put(ADDENDNUM10_KXSYDW, 4);
			put(ADDENDNUM10_YY, 4);
			put(ADDENDNUM10_ZXX, 4);
			put(ADDENDNUM11_CP, 4);
			put(ADDENDNUM11_GDXX, 4);
			put(ADDENDNUM11_KXSYDW, 4);
			put(ADDENDNUM11_YY, 4);
			put(ADDENDNUM11_ZXX, 4);
			put(ADDENDNUM12_CP, 2);
			put(ADDENDNUM12_GDXX, 2);
			put(ADDENDNUM12_KXSYDW, 2);
			put(ADDENDNUM12_YY, 2);
			put(ADDENDNUM12_ZXX, 2);
			put(ADDENDNUM13_CP, 2);
			put(ADDENDNUM13_GDXX, 2);
			put(ADDENDNUM13_KXSYDW, 2);
			put(ADDENDNUM13_YY, 2);
			put(ADDENDNUM13_ZXX, 2);
			put(ADDENDNUM14_CP, 2);
			put(ADDENDNUM14_GDXX, 2);
			put(ADDENDNUM14_KXSYDW, 2);
			put(ADDENDNUM14_YY, 2);
			put(ADDENDNUM14_ZXX, 2);
			put(ADDENDNUM15_CP, 2);
			put(ADDENDNUM15_GDXX, 2);
			put(ADDENDNUM15_KXSYDW, 2);
			put(ADDENDNUM15_YY, 2);
			put(ADDENDNUM15_ZXX, 2);
			put(ADDENDNUM16_CP, 2);
			put(ADDENDNUM16_GDXX, 2);
			put(ADDENDNUM16_KXSYDW, 2);
			put(ADDENDNUM16_YY, 2);
			put(ADDENDNUM16_ZXX, 2);
			put(ADDENDNUM17_CP, 2);
			put(ADDENDNUM17_GDXX, 2);
			put(ADDENDNUM17_KXSYDW, 2);
			put(ADDENDNUM17_YY, 2);
			put(ADDENDNUM17_ZXX, 2);
			put(ADDENDNUM1801_CP, 2);
			put(ADDENDNUM1801_GDXX, 2);
			put(ADDENDNUM1801_KXSYDW, 2);
			put(ADDENDNUM1801_YY, 2);
			put(ADDENDNUM1801_ZXX, 2);
			put(ADDENDNUM1802_CP, 2);
			put(ADDENDNUM1802_GDXX, 2);
			put(ADDENDNUM1802_KXSYDW, 2);
			put(ADDENDNUM1802_YY, 2);
			put(ADDENDNUM1802_ZXX, 2);
			put(ADDENDNUM19_CP, 2);
			put(ADDENDNUM19_GDXX, 2);
			put(ADDENDNUM19_KXSYDW, 2);
			put(ADDENDNUM19_YY, 2);
			put(ADDENDNUM19_ZXX, 2);
			put(ADDENDNUM20_CP, 2);
			put(ADDENDNUM20_GDXX, 2);
			put(ADDENDNUM20_KXSYDW, 2);
			put(ADDENDNUM20_YY, 2);
			put(ADDENDNUM20_ZXX, 2);
			put(ADDENDNUM21_CP, 1);
			put(ADDENDNUM21_GDXX, 1);
			put(ADDENDNUM21_KXSYDW, 1);
			put(ADDENDNUM21_YY, 1);
			put(ADDENDNUM21_ZXX, 1);
			put(ADDENDNUM2201_CP, 2);
			put(ADDENDNUM2201_GDXX, 2);
			put(ADDENDNUM2201_KXSYDW, 2);
			put(ADDENDNUM2201_YY, 2);
			put(ADDENDNUM2201_ZXX, 2);
			put(ADDENDNUM2202_CP, 2);
			put(ADDENDNUM2202_GDXX, 2);
			put(ADDENDNUM2202_KXSYDW, 2);
			put(ADDENDNUM2202_YY, 2);
			put(ADDENDNUM2202_ZXX, 2);
			put(ADDENDNUM2301_CP, 2);
			put(ADDENDNUM2301_GDXX, 2);
			put(ADDENDNUM2301_KXSYDW, 2);
			put(ADDENDNUM2301_YY, 2);
			put(ADDENDNUM2301_ZXX, 2);
			put(ADDENDNUM2302_CP, 2);
			put(ADDENDNUM2302_GDXX, 2);
			put(ADDENDNUM2302_KXSYDW, 2);
			put(ADDENDNUM2302_YY, 2);
			put(ADDENDNUM2302_ZXX, 2);
		}
	};
	
	/**
	 * These field-name strings fill the *_KEY arrays and serve as keys in the renaming maps.
	 * Several of them, such as qmye, qcye, ncye, bqzje and bqjse, also appear as literal targets
	 * in those maps.
	 */
	public static final String XM="xm";
	public static final String ZCLB="zclb";
	public static final String ZWRLB="zwrlb";
	public static final String YSZKLB="yszklb";
	public static final String CHZL="chzl";
	public static final String ZQFXZT="zqfxzt";
	public static final String BTZDW="btzdw";
	public static final String WZLB="wzlb";
	public static final String ZQRLB="zqrlb";
	public static final String ZQR="zqr";
	public static final String SRLY="srly";
	public static final String ZFDX="zfdx";
	public static final String FYLB="fylb";
	public static final String QMYE="qmye";
	public static final String BNS="bns";
	public static final String JE="je";
	public static final String QCYE="qcye";
	public static final String SNS="sns";
	public static final String NCYE="ncye";
	public static final String BQZJE="bqzje";
	public static final String BQFSE="bqfse";
	public static final String SQFSE="sqfse";
	public static final String BQJSE="bqjse";
	public static final String HSFF="hsff";
	/**
	 * BNJET and SNJET differ from bnje and snje only by a trailing uppercase T. Map keys are
	 * case-sensitive, so bnjeT and bnje are distinct entries.
	 */
	public static final String BNJET="bnjeT";
	public static final String SNJET="snjeT";
	public static final String SNJE="snje";
	public static final String BNJE="bnje";
	/**
	 * The item id name exists in three spellings: camelCase itemId, snake_case item_id and
	 * uppercase ITEM_ID. The renaming maps write item_id as a literal, which equals ITEM_ID.
	 */
	public static final String ID="id";
	public static final String ITEMID="itemId";
	public static final String ITEM_ID="item_id";
	public static final String ITEM_ID_UP="ITEM_ID";
	public static final String ITEMCODE="itemCode";
	public static final String PARENTID="parentId";
	/**
	 * DISPORDER, DISP_ORDER and DISP_ORDER_UP are the same name in three spellings; the renaming
	 * maps use the literal disp_order, which equals DISP_ORDER.
	 */
	public static final String DISPORDER="dispOrder";
	public static final String DISP_ORDER="disp_order";
	public static final String DISP_ORDER_UP="DISP_ORDER";
	public static final String ROWLEVEL="rowLevel";
	public static final String ISSUM="isSum";
	/**
	 * ACITEMS and ETC_ACITEMS hold the same string, acitems, so comparing against either gives the
	 * same result.
	 */
	public static final String ACITEMS="acitems";
	
	//表一head
	public static final Map<String,String> HBZJ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			// Renames four names: id stays id, bnje becomes qmye, snje becomes qcye and itemId
			// becomes item_id. Through CODE_DBKEY_HEADKEY, the same map object serves fz_hbzj and
			// its six variants.
			put(ID, "id");
			put(BNJE, "qmye");
			put(SNJE, "qcye");
			put(ITEMID, "item_id");
		}
	};
	/**
	 * Seven names in this order. bnje and snje are the two amount names that HBZJ_DBKEY_HEADKEY
	 * renames, while rowLevel, xm and isSum have no renaming entry.
	 */
	public static final String[] HBZJ_KEY=new String[]{ROWLEVEL, XM, BNJE, SNJE, ID, ITEMID,ISSUM};
	/**
	 * Keys 0 to 3, each with the value 1. CODE_ROWLEVEL registers it only for fz_hbzj and
	 * fz_hbzj_ylfz, so the _cp, _yy, _kxsydw, _zxx and _gdxx codes get null there.
	 */
	public static final Map<Integer,Integer> HBZJ_ROWLEVEL=new HashMap<Integer,Integer>(){
		{
			put(0, 1);
			put(1, 1);
			put(2, 1);
			put(3, 1);
		}
	};
	
	/**
	 * Renames four amount names: bnje to ncye, snje to bqzje, bnjeT to bqjse and snjeT to qmye.
	 * The targets equal the NCYE, BQZJE, BQJSE and QMYE constants.
	 */
	public static final Map<String,String> GDZC_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ID, "id");
			put(BNJE, "ncye");
			put(SNJE, "bqzje");
			put(BNJET, "bqjse");
			put(SNJET, "qmye");
			put(ITEMID, "item_id");
		}
	};
	/**
	 * Nine names. It differs from HBZJ_KEY by adding bnjeT and snjeT, and by placing itemId before
	 * id.
	 */
	public static final String[] GDZC_KEY=new String[]{ROWLEVEL, XM, BNJE, SNJE, BNJET, SNJET, ITEMID, ID, ISSUM};
	/**
	 * Keys 0 through 18, 19 entries, each with the value 1.
	 */
	public static final Map<Integer,Integer> GDZC_ROWLEVEL=new HashMap<Integer,Integer>(){
		{
			put(0, 1);
			put(1, 1);
			put(2, 1);
			put(3, 1);
			put(4, 1);
			put(5, 1);
			put(6, 1);
			put(7, 1);
			put(8, 1);
			put(9, 1);
			put(10, 1);
			put(11, 1);
			put(12, 1);
			put(13, 1);
			put(14, 1);
			put(15, 1);
			put(16, 1);
			put(17, 1);
			put(18, 1);
		}
	};
	
	/**
	 * Same as GDZC_DBKEY_HEADKEY plus one entry, xm to zclb. This is the only renaming map here
	 * that renames the label name xm, and the target equals ZCLB.
	 */
	public static final Map<String,String> STDLZC_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ID, "id");
			put(XM, "zclb");
			put(BNJE, "ncye");
			put(SNJE, "bqzje");
			put(BNJET, "bqjse");
			put(SNJET, "qmye");
			put(ITEMID, "item_id");
		}
	};
	/**
	 * Holds the same nine names in the same order as GDZC_KEY. The two families differ only in
	 * their renaming and row-level maps.
	 */
	public static final String[] STDLZC_KEY=new String[]{ROWLEVEL, XM, BNJE, SNJE, BNJET, SNJET, ITEMID, ID,ISSUM};
	/**
	 * Keys 0 through 5, six entries, each with the value 1.
	 */
	public static final Map<Integer,Integer> STDLZC_ROWLEVEL=new HashMap<Integer,Integer>(){
		{
			put(0, 1);
			put(1, 1);
			put(2, 1);
			put(3, 1);
			put(4, 1);
			put(5, 1);
		}
	};
	
	/**
	 * Renames bnje to bns and snje to sns; the targets equal the BNS and SNS constants.
	 */
	public static final Map<String,String> BQFF_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ID, "id");
			put(BNJE, "bns");
			put(SNJE, "sns");
			put(ITEMID, "item_id");
		}
	};
	/**
	 * Holds the same seven names as HBZJ_KEY, but with itemId before id.
	 */
	public static final String[] BQFF_KEY=new String[]{ROWLEVEL, XM, BNJE, SNJE, ITEMID, ID,ISSUM};
	/**
	 * Keys 0 through 14, 15 entries, each with the value 1.
	 */
	public static final Map<Integer,Integer> BQFF_ROWLEVEL=new HashMap<Integer,Integer>(){
		{
			put(0, 1);
			put(1, 1);
			put(2, 1);
			put(3, 1);
			put(4, 1);
			put(5, 1);
			put(6, 1);
			put(7, 1);
			put(8, 1);
			put(9, 1);
			put(10, 1);
			put(11, 1);
			put(12, 1);
			put(13, 1);
			put(14, 1);
		}
	};
	
	/**
	 * Has one amount entry, bnje to je, and no snje entry, matching BNYY_KEY, which lacks snje.
	 */
	public static final Map<String,String> BNYY_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ID, "id");
			put(BNJE, "je");
			put(ITEMID, "item_id");
		}
	};
	/**
	 * Six names with the single amount name bnje.
	 */
	public static final String[] BNYY_KEY=new String[]{ROWLEVEL, XM, BNJE, ITEMID, ID,ISSUM};
	/**
	 * Keys 0 through 20, 21 entries, each with the value 1. CODE_ROWLEVEL holds it only for
	 * fz_bnyy_ylfz, not for fz_bnyy.
	 */
	public static final Map<Integer,Integer> BNYY_ROWLEVEL=new HashMap<Integer,Integer>(){
		{
			put(0, 1);
			put(1, 1);
			put(2, 1);
			put(3, 1);
			put(4, 1);
			put(5, 1);
			put(6, 1);
			put(7, 1);
			put(8, 1);
			put(9, 1);
			put(10, 1);
			put(11, 1);
			put(12, 1);
			put(13, 1);
			put(14, 1);
			put(15, 1);
			put(16, 1);
			put(17, 1);
			put(18, 1);
			put(19, 1);
			put(20, 1);
		}
	};
	
	/**
	 * Eleven names led by zwrlb. It carries qmye and qcye directly, and its renaming map has no
	 * entries for them.
	 */
	public static final String[] YSZK_KEY=new String[]{ZWRLB, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	/**
	 * Like every map paired with an array that holds dispOrder, this one maps dispOrder to
	 * disp_order alongside itemId to item_id.
	 */
	public static final Map<String, String> YSZK_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	/**
	 * The first six names of YSZK_KEY. It omits id, dispOrder, rowLevel, isSum and itemCode.
	 */
	public static final String[] YSZK_YSLB_KEY=new String[]{ZWRLB, QMYE, QCYE, ACITEMS, PARENTID, ITEMID};
	/**
	 * The only renaming map where itemId does not become item_id.
	 */
	public static final Map<String,String> YSZK_YSLB_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			// Both itemId and zwrlb map to yszklb, so two source names share one target and the
			// map is not one-to-one.
			put(ITEMID, YSZKLB);
			put(ZWRLB, YSZKLB);
		}
	};
	
	/**
	 * Eight names led by chzl, with no dispOrder, rowLevel or itemCode. Both fz_ch_ylfz and
	 * fz_ch_yp_ylfz use this array.
	 */
	public static final String[] CH_KEY=new String[]{CHZL, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,ISSUM};
	/**
	 * Has a single entry because CH_KEY holds no dispOrder.
	 */
	public static final Map<String,String> CH_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * Ten names including rowLevel and itemCode but not dispOrder, so its map, like CH's, renames
	 * only itemId.
	 */
	public static final String[] QTLDZC_KEY=new String[]{ROWLEVEL,XM, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,ISSUM, ITEMCODE};
	public static final Map<String,String> QTLDZC_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	
	/**
	 * Fourteen names, as many as CQGQTZ_KEY and more than any other array. It holds both zqfxzt
	 * and xm, and the amounts ncye, bqzje, bqjse and qmye directly.
	 */
	public static final String[] CQZQ_KEY=new String[]{ROWLEVEL,ZQFXZT,NCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,XM,ITEMID,ID,DISPORDER,ISSUM,ITEMCODE};
	public static final Map<String,String> CQZQ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER, "disp_order");
		}
	};
	
	/**
	 * Fourteen names led by btzdw and hsff, with no xm. The amount names match those of CQZQ_KEY.
	 */
	public static final String[] CQGQTZ_KEY=new String[]{BTZDW,HSFF,NCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String,String> CQGQTZ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER, "disp_order");
		}
	};
	
	/**
	 * Thirteen names: CQZQ_KEY's amount set under the label xm, without zqfxzt.
	 */
	public static final String[] ZJGC_KEY=new String[]{XM,NCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String,String> ZJGC_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER, "disp_order");
		}
	};
	
	/**
	 * Ten names with no dispOrder, rowLevel or itemCode, so its map has only the itemId entry.
	 */
	public static final String[] WXZC_KEY=new String[]{XM,NCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,ITEMID,ID,ISSUM};
	public static final Map<String,String> WXZC_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * The amounts begin with qcye rather than ncye: qcye, bqzje, bqjse and qmye. It has no
	 * dispOrder, rowLevel or itemCode.
	 */
	public static final String[] GGJCSS_KEY=new String[]{XM, QCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,ITEMID,ID,ISSUM};
	public static final Map<String,String> GGJCSS_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * GGJCSS_KEY's amount names under the label wzlb, plus dispOrder, rowLevel and itemCode, for
	 * thirteen names in all.
	 */
	public static final String[] ZFCBWZ_KEY=new String[]{WZLB, QCYE, BQZJE,BQJSE,QMYE, ACITEMS, PARENTID,ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String,String> ZFCBWZ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER, "disp_order");
		}
	};
	
	/**
	 * Same layout as YSZK_KEY except for the leading label zqrlb. It serves fz_yfzk, fz_yfzk_ylfz
	 * and the five fz_zqr_* codes.
	 */
	public static final String[] YFZK_KEY=new String[]{ZQRLB, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> YFZK_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Same layout as YFZK_KEY with xm as the leading label.
	 */
	public static final String[] QTLDFZ_KEY=new String[]{XM, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> QTLDFZ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	
	/**
	 * Same layout as YFZK_KEY with zqr as the leading label.
	 */
	public static final String[] CQJK_KEY=new String[]{ZQR, QMYE, QCYE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> CQJK_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * SYSR_KEY, FTJ_KEY and QTSR_KEY hold the same eleven names in the same order, with the
	 * amounts bqfse and sqfse. They are three separate array objects, so editing one leaves the
	 * other two unchanged.
	 */
	public static final String[] SYSR_KEY=new String[]{SRLY, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> SYSR_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Its contents and its map's entries are identical to those of SYSR.
	 */
	public static final String[] FTJ_KEY=new String[]{SRLY, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> FTJ_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Its contents and its map's entries are identical to those of SYSR and FTJ.
	 */
	public static final String[] QTSR_KEY=new String[]{SRLY, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> QTSR_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Eight names with no dispOrder, rowLevel or itemCode. DWGLFY_1_KEY and JYFY_1_KEY hold the
	 * same names.
	 */
	public static final String[] YWHDFF_1_KEY=new String[]{XM, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,ISSUM};
	public static final Map<String, String> YWHDFF_1_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * Eleven names led by zfdx. DWGLFY_2_KEY and JYFY_2_KEY hold the same names in the same order.
	 */
	public static final String[] YWHDFF_2_KEY=new String[]{ZFDX, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> YWHDFF_2_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Same shape as YWHDFF_1_KEY, but the label is fylb instead of xm.
	 */
	public static final String[] QTFY_KEY=new String[]{FYLB, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,ISSUM};
	public static final Map<String, String> QTFY_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * fz_dwglfy_1 is in ETC_SPECIAL_FIXED but in neither ETC_REPORT_FIXED nor the float lists.
	 */
	public static final String[] DWGLFY_1_KEY=new String[]{XM, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,ISSUM};
	public static final Map<String, String> DWGLFY_1_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * Same names as YWHDFF_2_KEY.
	 */
	public static final String[] DWGLFY_2_KEY=new String[]{ZFDX, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> DWGLFY_2_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	/**
	 * Same names as YWHDFF_1_KEY. fz_jyfy_1 is in both ETC_SPECIAL_FIXED and ETC_REPORT_FIXED.
	 */
	public static final String[] JYFY_1_KEY=new String[]{XM, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,ISSUM};
	public static final Map<String, String> JYFY_1_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
		}
	};
	
	/**
	 * Same names as YWHDFF_2_KEY.
	 */
	public static final String[] JYFY_2_KEY=new String[]{ZFDX, BQFSE, SQFSE, ACITEMS, PARENTID, ITEMID,ID,DISPORDER,ROWLEVEL,ISSUM,ITEMCODE};
	public static final Map<String, String> JYFY_2_DBKEY_HEADKEY = new HashMap<String,String>(){
		{
			put(ITEMID, "item_id");
			put(DISPORDER,"disp_order");
		}
	};
	
	//按报表code查找的行级、字段映射、表头列和表名
	public static final Map<String,Map<Integer,Integer>> CODE_ROWLEVEL = new HashMap<String,Map<Integer,Integer>>(){
		{
			// Only nine codes have an entry, and each value is one of the five row-level maps
			// above. fz_bnyy is absent although fz_bnyy_ylfz is present, and no suffixed code
			// appears, so get returns null for all of these. These five families are exactly the
			// ones whose arrays hold bnje.
			put(ADDENDNUM01,HBZJ_ROWLEVEL);
			put(ADDENDNUM06,GDZC_ROWLEVEL);
			put(ADDENDNUM11,STDLZC_ROWLEVEL);
			put(ADDENDNUM20,BQFF_ROWLEVEL);
			
			// Four of these five _ylfz codes reuse the map of their base code; the fifth,
			// fz_bnyy_ylfz, has no base counterpart here.
			put(ADDENDNUM01_YLFZ,HBZJ_ROWLEVEL);
			put(ADDENDNUM06_YLFZ,GDZC_ROWLEVEL);
			put(ADDENDNUM11_YLFZ,STDLZC_ROWLEVEL);
			put(ADDENDNUM20_YLFZ,BQFF_ROWLEVEL);
			put(ADDENDNUM21_YLFZ,BNYY_ROWLEVEL);
		}
	};
	/**
	 * Holds 191 entries: 27 base codes, 29 _ylfz codes including the YSLB and YP ones, and 27
	 * codes for each of the five suffixes. Each value is one of the per-family maps, shared by
	 * reference, so a put into HBZJ_DBKEY_HEADKEY shows up under all seven hbzj codes.
	 */
	public static final Map<String,Map<String,String>> CODE_DBKEY_HEADKEY = new HashMap<String,Map<String,String>>(){
		{
			// Keys are string literals that equal the ADDENDNUM values. A renamed constant does
			// not update them, and a mismatched literal makes get return null.
			put("fz_hbzj",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk",YSZK_DBKEY_HEADKEY);
			put("fz_ch",CH_DBKEY_HEADKEY);
			put("fz_qtldzc",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc",STDLZC_DBKEY_HEADKEY);
			
			put("fz_yfzk",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk",CQJK_DBKEY_HEADKEY);
			put("fz_sysr",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftj",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdff_1",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdff_2",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy",QTFY_DBKEY_HEADKEY);
			put("fz_bqff",BQFF_DBKEY_HEADKEY);
			put("fz_bnyy",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfy_1",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfy_2",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfy_1",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfy_2",JYFY_2_DBKEY_HEADKEY);
			
			
			// The _ylfz block has two extra codes, so it has 29 entries instead of 27.
			put("fz_hbzj_ylfz",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_ylfz",YSZK_DBKEY_HEADKEY);
			// This is the only entry whose value is YSZK_YSLB_DBKEY_HEADKEY.
			put("fz_yszk_yslb_ylfz",YSZK_YSLB_DBKEY_HEADKEY);
			put("fz_ch_ylfz",CH_DBKEY_HEADKEY);
			// fz_ch_yp_ylfz gets the same CH map object as fz_ch_ylfz.
			put("fz_ch_yp_ylfz",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_ylfz",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_ylfz",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_ylfz",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_ylfz",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc_ylfz",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_ylfz",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_ylfz",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_ylfz",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_ylfz",STDLZC_DBKEY_HEADKEY);
			
			put("fz_yfzk_ylfz",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_ylfz",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_ylfz",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_ylfz",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftj_ylfz",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_ylfz",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdff_1_ylfz",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdff_2_ylfz",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_ylfz",QTFY_DBKEY_HEADKEY);
			put("fz_bqff_ylfz",BQFF_DBKEY_HEADKEY);
			put("fz_bnyy_ylfz",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfy_1_ylfz",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfy_2_ylfz",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfy_1_ylfz",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfy_2_ylfz",JYFY_2_DBKEY_HEADKEY);
			
			
			// The suffixed blocks use each family's suffixed stem, such as fz_ftjczbksr_kxsydw or
			// fz_bqfy_kxsydw, not base plus suffix.
			put("fz_hbzj_kxsydw",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_kxsydw",YSZK_DBKEY_HEADKEY);
			put("fz_ch_kxsydw",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_kxsydw",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_kxsydw",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_kxsydw",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_kxsydw",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc_kxsydw",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_kxsydw",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_kxsydw",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_kxsydw",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_kxsydw",STDLZC_DBKEY_HEADKEY);
			
			// fz_zqr_kxsydw points to the YFZK map, the same object that fz_yfzk uses.
			put("fz_zqr_kxsydw",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_kxsydw",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_kxsydw",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_kxsydw",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftjczbksr_kxsydw",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_kxsydw",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdfyjjfl_kxsydw",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdfyzfdx_kxsydw",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_kxsydw",QTFY_DBKEY_HEADKEY);
			put("fz_bqfy_kxsydw",BQFF_DBKEY_HEADKEY);
			put("fz_bnyyyysjycy_kxsydw",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfyjjfl_kxsydw",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfyzfdx_kxsydw",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfyjjfl_kxsydw",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfyzfdx_kxsydw",JYFY_2_DBKEY_HEADKEY);
			
			
			// The _zxx block follows the same code-to-map pairing as the _kxsydw block.
			put("fz_hbzj_zxx",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_zxx",YSZK_DBKEY_HEADKEY);
			put("fz_ch_zxx",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_zxx",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_zxx",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_zxx",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_zxx",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc_zxx",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_zxx",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_zxx",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_zxx",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_zxx",STDLZC_DBKEY_HEADKEY);
			
			put("fz_zqr_zxx",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_zxx",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_zxx",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_zxx",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftjczbksr_zxx",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_zxx",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdfyjjfl_zxx",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdfyzfdx_zxx",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_zxx",QTFY_DBKEY_HEADKEY);
			put("fz_bqfy_zxx",BQFF_DBKEY_HEADKEY);
			put("fz_bnyyyysjycy_zxx",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfyjjfl_zxx",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfyzfdx_zxx",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfyjjfl_zxx",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfyzfdx_zxx",JYFY_2_DBKEY_HEADKEY);
			
			// The _cp block repeats the same pairing under the _cp stems.
			put("fz_hbzj_cp",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_cp",YSZK_DBKEY_HEADKEY);
			put("fz_ch_cp",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_cp",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_cp",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_cp",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_cp",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc_cp",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_cp",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_cp",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_cp",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_cp",STDLZC_DBKEY_HEADKEY);
			
			put("fz_zqr_cp",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_cp",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_cp",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_cp",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftjczbksr_cp",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_cp",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdfyjjfl_cp",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdfyzfdx_cp",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_cp",QTFY_DBKEY_HEADKEY);
			put("fz_bqfy_cp",BQFF_DBKEY_HEADKEY);
			put("fz_bnyyyysjycy_cp",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfyjjfl_cp",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfyzfdx_cp",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfyjjfl_cp",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfyzfdx_cp",JYFY_2_DBKEY_HEADKEY);
			
			
			put("fz_hbzj_gdxx",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_gdxx",YSZK_DBKEY_HEADKEY);
			put("fz_ch_gdxx",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_gdxx",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_gdxx",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_gdxx",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_gdxx",GDZC_DBKEY_HEADKEY);
			// The key is fz_zjgcc_gdxx, matching ADDENDNUM07_GDXX character for character.
			put("fz_zjgcc_gdxx",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_gdxx",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_gdxx",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_gdxx",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_gdxx",STDLZC_DBKEY_HEADKEY);
			
			put("fz_zqr_gdxx",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_gdxx",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_gdxx",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_gdxx",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftjczbksr_gdxx",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_gdxx",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdfyjjfl_gdxx",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdfyzfdx_gdxx",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_gdxx",QTFY_DBKEY_HEADKEY);
			put("fz_bqfy_gdxx",BQFF_DBKEY_HEADKEY);
			put("fz_bnyyyysjycy_gdxx",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfyjjfl_gdxx",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfyzfdx_gdxx",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfyjjfl_gdxx",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfyzfdx_gdxx",JYFY_2_DBKEY_HEADKEY);
			
			// The _yy block closes the map and follows the same pairing as the other suffix
			// blocks.
			put("fz_hbzj_yy",HBZJ_DBKEY_HEADKEY);
			put("fz_yszk_yy",YSZK_DBKEY_HEADKEY);
			put("fz_ch_yy",CH_DBKEY_HEADKEY);
			put("fz_qtldzc_yy",QTLDZC_DBKEY_HEADKEY);
			
			put("fz_cqzq_yy",CQZQ_DBKEY_HEADKEY);
			put("fz_cqgqtz_yy",CQGQTZ_DBKEY_HEADKEY);
			put("fz_gdzc_yy",GDZC_DBKEY_HEADKEY);
			put("fz_zjgc_yy",ZJGC_DBKEY_HEADKEY);
			
			put("fz_wxzc_yy",WXZC_DBKEY_HEADKEY);
			put("fz_ggjcss_yy",GGJCSS_DBKEY_HEADKEY);
			put("fz_zfcbwz_yy",ZFCBWZ_DBKEY_HEADKEY);
			put("fz_stdlzc_yy",STDLZC_DBKEY_HEADKEY);
			
			put("fz_zqr_yy",YFZK_DBKEY_HEADKEY);
			put("fz_qtldfz_yy",QTLDFZ_DBKEY_HEADKEY);
			put("fz_cqjk_yy",CQJK_DBKEY_HEADKEY);
			put("fz_sysr_yy",SYSR_DBKEY_HEADKEY);
			
			put("fz_ftjczbksr_yy",FTJ_DBKEY_HEADKEY);
			put("fz_qtsr_yy",QTSR_DBKEY_HEADKEY);
			
			put("fz_ywhdfyjjfl_yy",YWHDFF_1_DBKEY_HEADKEY);
			put("fz_ywhdfyzfdx_yy",YWHDFF_2_DBKEY_HEADKEY);
			put("fz_qtfy_yy",QTFY_DBKEY_HEADKEY);
			put("fz_bqfy_yy",BQFF_DBKEY_HEADKEY);
			put("fz_bnyyyysjycy_yy",BNYY_DBKEY_HEADKEY);
			put("fz_dwglfyjjfl_yy",DWGLFY_1_DBKEY_HEADKEY);
			put("fz_dwglfyzfdx_yy",DWGLFY_2_DBKEY_HEADKEY);
			put("fz_jyfyjjfl_yy",JYFY_1_DBKEY_HEADKEY);
			put("fz_jyfyzfdx_yy",JYFY_2_DBKEY_HEADKEY);
		}
	};
	/**
	 * Has the same 191 keys as CODE_DBKEY_HEADKEY, each paired with the array of the same family.
	 * For example, fz_zqr_cp gives YFZK_KEY here and YFZK_DBKEY_HEADKEY there. Arrays are shared
	 * by reference, so writing to an element of HBZJ_KEY changes what all seven hbzj codes return.
	 */
	public static final Map<String,String[]> CODE_HEADKEY = new HashMap<String,String[]>(){
		{
			// The base block returns one array per family.
			put("fz_hbzj",HBZJ_KEY);
			put("fz_yszk",YSZK_KEY);
			put("fz_ch",CH_KEY);
			put("fz_qtldzc",QTLDZC_KEY);
			
			put("fz_cqzq",CQZQ_KEY);
			put("fz_cqgqtz",CQGQTZ_KEY);
			put("fz_gdzc",GDZC_KEY);
			put("fz_zjgc",ZJGC_KEY);
			
			put("fz_wxzc",WXZC_KEY);
			put("fz_ggjcss",GGJCSS_KEY);
			put("fz_zfcbwz",ZFCBWZ_KEY);
			put("fz_stdlzc",STDLZC_KEY);
			
			put("fz_yfzk",YFZK_KEY);
			put("fz_qtldfz",QTLDFZ_KEY);
			put("fz_cqjk",CQJK_KEY);
			put("fz_sysr",SYSR_KEY);
			
			put("fz_ftj",FTJ_KEY);
			put("fz_qtsr",QTSR_KEY);
			
			put("fz_ywhdff_1",YWHDFF_1_KEY);
			put("fz_ywhdff_2",YWHDFF_2_KEY);
			put("fz_qtfy",QTFY_KEY);
			put("fz_bqff",BQFF_KEY);
			put("fz_bnyy",BNYY_KEY);
			put("fz_dwglfy_1",DWGLFY_1_KEY);
			put("fz_dwglfy_2",DWGLFY_2_KEY);
			put("fz_jyfy_1",JYFY_1_KEY);
			put("fz_jyfy_2",JYFY_2_KEY);
			
			
			// The _ylfz block returns the base family's array, except for the YSLB code.
			put("fz_hbzj_ylfz",HBZJ_KEY);
			put("fz_yszk_ylfz",YSZK_KEY);
			// The only key that returns YSZK_YSLB_KEY.
			put("fz_yszk_yslb_ylfz",YSZK_YSLB_KEY);
			put("fz_ch_ylfz",CH_KEY);
			put("fz_ch_yp_ylfz",CH_KEY);
			put("fz_qtldzc_ylfz",QTLDZC_KEY);
			
			put("fz_cqzq_ylfz",CQZQ_KEY);
			put("fz_cqgqtz_ylfz",CQGQTZ_KEY);
			put("fz_gdzc_ylfz",GDZC_KEY);
			put("fz_zjgc_ylfz",ZJGC_KEY);
			
			put("fz_wxzc_ylfz",WXZC_KEY);
			put("fz_ggjcss_ylfz",GGJCSS_KEY);
			put("fz_zfcbwz_ylfz",ZFCBWZ_KEY);
			put("fz_stdlzc_ylfz",STDLZC_KEY);
			
			put("fz_yfzk_ylfz",YFZK_KEY);
			put("fz_qtldfz_ylfz",QTLDFZ_KEY);
			put("fz_cqjk_ylfz",CQJK_KEY);
			put("fz_sysr_ylfz",SYSR_KEY);
			
			put("fz_ftj_ylfz",FTJ_KEY);
			put("fz_qtsr_ylfz",QTSR_KEY);
			
			put("fz_ywhdff_1_ylfz",YWHDFF_1_KEY);
			put("fz_ywhdff_2_ylfz",YWHDFF_2_KEY);
			put("fz_qtfy_ylfz",QTFY_KEY);
			put("fz_bqff_ylfz",BQFF_KEY);
			put("fz_bnyy_ylfz",BNYY_KEY);
			put("fz_dwglfy_1_ylfz",DWGLFY_1_KEY);
			put("fz_dwglfy_2_ylfz",DWGLFY_2_KEY);
			put("fz_jyfy_1_ylfz",JYFY_1_KEY);
			put("fz_jyfy_2_ylfz",JYFY_2_KEY);
			
			// In the suffixed blocks, the keys use the same suffixed stems as in
			// CODE_DBKEY_HEADKEY, so both maps resolve the same codes.
			put("fz_hbzj_kxsydw",HBZJ_KEY);
			put("fz_yszk_kxsydw",YSZK_KEY);
			put("fz_ch_kxsydw",CH_KEY);
			put("fz_qtldzc_kxsydw",QTLDZC_KEY);
			
			put("fz_cqzq_kxsydw",CQZQ_KEY);
			put("fz_cqgqtz_kxsydw",CQGQTZ_KEY);
			put("fz_gdzc_kxsydw",GDZC_KEY);
			put("fz_zjgc_kxsydw",ZJGC_KEY);
			
			put("fz_wxzc_kxsydw",WXZC_KEY);
			put("fz_ggjcss_kxsydw",GGJCSS_KEY);
			put("fz_zfcbwz_kxsydw",ZFCBWZ_KEY);
			put("fz_stdlzc_kxsydw",STDLZC_KEY);
			
			// Resolves to YFZK_KEY, the same array object as fz_yfzk.
			put("fz_zqr_kxsydw",YFZK_KEY);
			put("fz_qtldfz_kxsydw",QTLDFZ_KEY);
			put("fz_cqjk_kxsydw",CQJK_KEY);
			put("fz_sysr_kxsydw",SYSR_KEY);
			
			put("fz_ftjczbksr_kxsydw",FTJ_KEY);
			put("fz_qtsr_kxsydw",QTSR_KEY);
			
			put("fz_ywhdfyjjfl_kxsydw",YWHDFF_1_KEY);
			put("fz_ywhdfyzfdx_kxsydw",YWHDFF_2_KEY);
			put("fz_qtfy_kxsydw",QTFY_KEY);
			put("fz_bqfy_kxsydw",BQFF_KEY);
			put("fz_bnyyyysjycy_kxsydw",BNYY_KEY);
			put("fz_dwglfyjjfl_kxsydw",DWGLFY_1_KEY);
			put("fz_dwglfyzfdx_kxsydw",DWGLFY_2_KEY);
			put("fz_jyfyjjfl_kxsydw",JYFY_1_KEY);
			put("fz_jyfyzfdx_kxsydw",JYFY_2_KEY);
			
			
			// The _zxx block follows the same code-to-array pairing as the _kxsydw block.
			put("fz_hbzj_zxx",HBZJ_KEY);
			put("fz_yszk_zxx",YSZK_KEY);
			put("fz_ch_zxx",CH_KEY);
			put("fz_qtldzc_zxx",QTLDZC_KEY);
			
			put("fz_cqzq_zxx",CQZQ_KEY);
			put("fz_cqgqtz_zxx",CQGQTZ_KEY);
			put("fz_gdzc_zxx",GDZC_KEY);
			put("fz_zjgc_zxx",ZJGC_KEY);
			
			put("fz_wxzc_zxx",WXZC_KEY);
			put("fz_ggjcss_zxx",GGJCSS_KEY);
			put("fz_zfcbwz_zxx",ZFCBWZ_KEY);
			put("fz_stdlzc_zxx",STDLZC_KEY);
			
			put("fz_zqr_zxx",YFZK_KEY);
			put("fz_qtldfz_zxx",QTLDFZ_KEY);
			put("fz_cqjk_zxx",CQJK_KEY);
			put("fz_sysr_zxx",SYSR_KEY);
			
			put("fz_ftjczbksr_zxx",FTJ_KEY);
			put("fz_qtsr_zxx",QTSR_KEY);
			
			put("fz_ywhdfyjjfl_zxx",YWHDFF_1_KEY);
			put("fz_ywhdfyzfdx_zxx",YWHDFF_2_KEY);
			put("fz_qtfy_zxx",QTFY_KEY);
			put("fz_bqfy_zxx",BQFF_KEY);
			put("fz_bnyyyysjycy_zxx",BNYY_KEY);
			put("fz_dwglfyjjfl_zxx",DWGLFY_1_KEY);
			put("fz_dwglfyzfdx_zxx",DWGLFY_2_KEY);
			put("fz_jyfyjjfl_zxx",JYFY_1_KEY);
			put("fz_jyfyzfdx_zxx",JYFY_2_KEY);
			
			// The _cp block repeats the same pairing under the _cp stems.
			put("fz_hbzj_cp",HBZJ_KEY);
			put("fz_yszk_cp",YSZK_KEY);
			put("fz_ch_cp",CH_KEY);
			put("fz_qtldzc_cp",QTLDZC_KEY);
			
			put("fz_cqzq_cp",CQZQ_KEY);
			put("fz_cqgqtz_cp",CQGQTZ_KEY);
			put("fz_gdzc_cp",GDZC_KEY);
			put("fz_zjgc_cp",ZJGC_KEY);
			
			put("fz_wxzc_cp",WXZC_KEY);
			put("fz_ggjcss_cp",GGJCSS_KEY);
			put("fz_zfcbwz_cp",ZFCBWZ_KEY);
			put("fz_stdlzc_cp",STDLZC_KEY);
			
			put("fz_zqr_cp",YFZK_KEY);
			put("fz_qtldfz_cp",QTLDFZ_KEY);
			put("fz_cqjk_cp",CQJK_KEY);
			put("fz_sysr_cp",SYSR_KEY);
			
			put("fz_ftjczbksr_cp",FTJ_KEY);
			put("fz_qtsr_cp",QTSR_KEY);
			
			put("fz_ywhdfyjjfl_cp",YWHDFF_1_KEY);
			put("fz_ywhdfyzfdx_cp",YWHDFF_2_KEY);
			put("fz_qtfy_cp",QTFY_KEY);
			put("fz_bqfy_cp",BQFF_KEY);
			put("fz_bnyyyysjycy_cp",BNYY_KEY);
			put("fz_dwglfyjjfl_cp",DWGLFY_1_KEY);
			put("fz_dwglfyzfdx_cp",DWGLFY_2_KEY);
			put("fz_jyfyjjfl_cp",JYFY_1_KEY);
			put("fz_jyfyzfdx_cp",JYFY_2_KEY);
			
			
			put("fz_hbzj_gdxx",HBZJ_KEY);
			put("fz_yszk_gdxx",YSZK_KEY);
			put("fz_ch_gdxx",CH_KEY);
			put("fz_qtldzc_gdxx",QTLDZC_KEY);
			
			put("fz_cqzq_gdxx",CQZQ_KEY);
			put("fz_cqgqtz_gdxx",CQGQTZ_KEY);
			put("fz_gdzc_gdxx",GDZC_KEY);
			// Same fz_zjgcc_gdxx spelling as in CODE_DBKEY_HEADKEY and ADDENDNUM07_GDXX.
			put("fz_zjgcc_gdxx",ZJGC_KEY);
			
			put("fz_wxzc_gdxx",WXZC_KEY);
			put("fz_ggjcss_gdxx",GGJCSS_KEY);
			put("fz_zfcbwz_gdxx",ZFCBWZ_KEY);
			put("fz_stdlzc_gdxx",STDLZC_KEY);
			
			put("fz_zqr_gdxx",YFZK_KEY);
			put("fz_qtldfz_gdxx",QTLDFZ_KEY);
			put("fz_cqjk_gdxx",CQJK_KEY);
			put("fz_sysr_gdxx",SYSR_KEY);
			
			put("fz_ftjczbksr_gdxx",FTJ_KEY);
			put("fz_qtsr_gdxx",QTSR_KEY);
			
			put("fz_ywhdfyjjfl_gdxx",YWHDFF_1_KEY);
			put("fz_ywhdfyzfdx_gdxx",YWHDFF_2_KEY);
			put("fz_qtfy_gdxx",QTFY_KEY);
			put("fz_bqfy_gdxx",BQFF_KEY);
			put("fz_bnyyyysjycy_gdxx",BNYY_KEY);
			put("fz_dwglfyjjfl_gdxx",DWGLFY_1_KEY);
			put("fz_dwglfyzfdx_gdxx",DWGLFY_2_KEY);
			put("fz_jyfyjjfl_gdxx",JYFY_1_KEY);
			put("fz_jyfyzfdx_gdxx",JYFY_2_KEY);
			
			
			// The _yy block closes the map and follows the same pairing as the other suffix
			// blocks.
			put("fz_hbzj_yy",HBZJ_KEY);
			put("fz_yszk_yy",YSZK_KEY);
			put("fz_ch_yy",CH_KEY);
			put("fz_qtldzc_yy",QTLDZC_KEY);
			
			put("fz_cqzq_yy",CQZQ_KEY);
			put("fz_cqgqtz_yy",CQGQTZ_KEY);
			put("fz_gdzc_yy",GDZC_KEY);
			put("fz_zjgc_yy",ZJGC_KEY);
			
			put("fz_wxzc_yy",WXZC_KEY);
			put("fz_ggjcss_yy",GGJCSS_KEY);
			put("fz_zfcbwz_yy",ZFCBWZ_KEY);
			put("fz_stdlzc_yy",STDLZC_KEY);
			
			put("fz_zqr_yy",YFZK_KEY);
			put("fz_qtldfz_yy",QTLDFZ_KEY);
			put("fz_cqjk_yy",CQJK_KEY);
			put("fz_sysr_yy",SYSR_KEY);
			
			put("fz_ftjczbksr_yy",FTJ_KEY);
			put("fz_qtsr_yy",QTSR_KEY);
			
			put("fz_ywhdfyjjfl_yy",YWHDFF_1_KEY);
			put("fz_ywhdfyzfdx_yy",YWHDFF_2_KEY);
			put("fz_qtfy_yy",QTFY_KEY);
			put("fz_bqfy_yy",BQFF_KEY);
			put("fz_bnyyyysjycy_yy",BNYY_KEY);
			put("fz_dwglfyjjfl_yy",DWGLFY_1_KEY);
			put("fz_dwglfyzfdx_yy",DWGLFY_2_KEY);
			put("fz_jyfyjjfl_yy",JYFY_1_KEY);
			put("fz_jyfyzfdx_yy",JYFY_2_KEY);
		}
	};
	/**
	 * Gives each code an ordinal table label. The base block and the five suffixed blocks share
	 * the numbering 表一 to 表二十七, while the _ylfz block runs to 表二十九. It has 191 entries, so the two
	 * extra _ylfz codes have labels here even though REPORT_NUM lacks them.
	 */
	public static final Map<String,String> REPORT_DIS = new HashMap<String,String>(){
		{
			
			// Labels follow declaration order: ADDENDNUM0501 is 表五, ADDENDNUM0502 is 表六, and
			// ADDENDNUM06 is 表七.
			put(EtcConstant.ADDENDNUM01, "表一");
			put(EtcConstant.ADDENDNUM02, "表二");
			put(EtcConstant.ADDENDNUM03, "表三");
			put(EtcConstant.ADDENDNUM04, "表四");
			put(EtcConstant.ADDENDNUM0501, "表五");
			put(EtcConstant.ADDENDNUM0502, "表六");
			put(EtcConstant.ADDENDNUM06, "表七");
			put(EtcConstant.ADDENDNUM07, "表八");
			put(EtcConstant.ADDENDNUM08, "表九");
			put(EtcConstant.ADDENDNUM09, "表十");
			put(EtcConstant.ADDENDNUM10, "表十一");
			put(EtcConstant.ADDENDNUM11, "表十二");
			put(EtcConstant.ADDENDNUM12, "表十三");
			put(EtcConstant.ADDENDNUM13, "表十四");
			put(EtcConstant.ADDENDNUM14, "表十五");
			put(EtcConstant.ADDENDNUM15, "表十六");
			put(EtcConstant.ADDENDNUM16, "表十七");
			put(EtcConstant.ADDENDNUM17, "表十八");
			put(EtcConstant.ADDENDNUM1801, "表十九");
			put(EtcConstant.ADDENDNUM1802, "表二十");
			put(EtcConstant.ADDENDNUM19, "表二十一");
			put(EtcConstant.ADDENDNUM20, "表二十二");
			put(EtcConstant.ADDENDNUM21, "表二十三");
			put(EtcConstant.ADDENDNUM2201, "表二十四");
			put(EtcConstant.ADDENDNUM2202, "表二十五");
			put(EtcConstant.ADDENDNUM2301, "表二十六");
			put(EtcConstant.ADDENDNUM2302, "表二十七");
			
			// From ADDENDNUM03_YLFZ on, each _ylfz label is two higher than its base label. For
			// example, ADDENDNUM04 is 表四 but ADDENDNUM04_YLFZ is 表六, and ADDENDNUM2302_YLFZ ends
			// at 表二十九.
			put(EtcConstant.ADDENDNUM01_YLFZ, "表一");
			put(EtcConstant.ADDENDNUM02_YLFZ, "表二");
			// The YSLB code takes 表三, which pushes ADDENDNUM03_YLFZ to 表四.
			put(EtcConstant.ADDENDNUM02_YSLB_YLFZ, "表三");
			put(EtcConstant.ADDENDNUM03_YLFZ, "表四");
			// The YP code takes 表五, which adds the second step of the shift.
			put(EtcConstant.ADDENDNUM03_YP_YLFZ, "表五");
			put(EtcConstant.ADDENDNUM04_YLFZ, "表六");
			put(EtcConstant.ADDENDNUM0501_YLFZ, "表七");
			put(EtcConstant.ADDENDNUM0502_YLFZ, "表八");
			put(EtcConstant.ADDENDNUM06_YLFZ, "表九");
			put(EtcConstant.ADDENDNUM07_YLFZ, "表十");
			put(EtcConstant.ADDENDNUM08_YLFZ, "表十一");
			put(EtcConstant.ADDENDNUM09_YLFZ, "表十二");
			put(EtcConstant.ADDENDNUM10_YLFZ, "表十三");
			put(EtcConstant.ADDENDNUM11_YLFZ, "表十四");
			put(EtcConstant.ADDENDNUM12_YLFZ, "表十五");
			put(EtcConstant.ADDENDNUM13_YLFZ, "表十六");
			put(EtcConstant.ADDENDNUM14_YLFZ, "表十七");
			put(EtcConstant.ADDENDNUM15_YLFZ, "表十八");
			put(EtcConstant.ADDENDNUM16_YLFZ, "表十九");
			put(EtcConstant.ADDENDNUM17_YLFZ, "表二十");
			put(EtcConstant.ADDENDNUM1801_YLFZ, "表二十一");
			put(EtcConstant.ADDENDNUM1802_YLFZ, "表二十二");
			put(EtcConstant.ADDENDNUM19_YLFZ, "表二十三");
			put(EtcConstant.ADDENDNUM20_YLFZ, "表二十四");
			put(EtcConstant.ADDENDNUM21_YLFZ, "表二十五");
			put(EtcConstant.ADDENDNUM2201_YLFZ, "表二十六");
			put(EtcConstant.ADDENDNUM2202_YLFZ, "表二十七");
			put(EtcConstant.ADDENDNUM2301_YLFZ, "表二十八");
			put(EtcConstant.ADDENDNUM2302_YLFZ, "表二十九");
			
			// Each suffixed block reuses the base numbering exactly, so the _kxsydw, _zxx, _gdxx,
			// _yy and _cp codes of one family share that family's base label.
			put(EtcConstant.ADDENDNUM01_KXSYDW, "表一");
			put(EtcConstant.ADDENDNUM02_KXSYDW, "表二");
			put(EtcConstant.ADDENDNUM03_KXSYDW, "表三");
			put(EtcConstant.ADDENDNUM04_KXSYDW, "表四");
			put(EtcConstant.ADDENDNUM0501_KXSYDW, "表五");
			put(EtcConstant.ADDENDNUM0502_KXSYDW, "表六");
			put(EtcConstant.ADDENDNUM06_KXSYDW, "表七");
			put(EtcConstant.ADDENDNUM07_KXSYDW, "表八");
			put(EtcConstant.ADDENDNUM08_KXSYDW, "表九");
			put(EtcConstant.ADDENDNUM09_KXSYDW, "表十");
			put(EtcConstant.ADDENDNUM10_KXSYDW, "表十一");
			put(EtcConstant.ADDENDNUM11_KXSYDW, "表十二");
			put(EtcConstant.ADDENDNUM12_KXSYDW, "表十三");
			put(EtcConstant.ADDENDNUM13_KXSYDW, "表十四");
			put(EtcConstant.ADDENDNUM14_KXSYDW, "表十五");
			put(EtcConstant.ADDENDNUM15_KXSYDW, "表十六");
			put(EtcConstant.ADDENDNUM16_KXSYDW, "表十七");
			put(EtcConstant.ADDENDNUM17_KXSYDW, "表十八");
			put(EtcConstant.ADDENDNUM1801_KXSYDW, "表十九");
			put(EtcConstant.ADDENDNUM1802_KXSYDW, "表二十");
			put(EtcConstant.ADDENDNUM19_KXSYDW, "表二十一");
			put(EtcConstant.ADDENDNUM20_KXSYDW, "表二十二");
			put(EtcConstant.ADDENDNUM21_KXSYDW, "表二十三");
			put(EtcConstant.ADDENDNUM2201_KXSYDW, "表二十四");
			put(EtcConstant.ADDENDNUM2202_KXSYDW, "表二十五");
			put(EtcConstant.ADDENDNUM2301_KXSYDW, "表二十六");
			put(EtcConstant.ADDENDNUM2302_KXSYDW, "表二十七");
			
			put(EtcConstant.ADDENDNUM01_ZXX, "表一");
			put(EtcConstant.ADDENDNUM02_ZXX, "表二");
			put(EtcConstant.ADDENDNUM03_ZXX, "表三");
			put(EtcConstant.ADDENDNUM04_ZXX, "表四");
			put(EtcConstant.ADDENDNUM0501_ZXX, "表五");
			put(EtcConstant.ADDENDNUM0502_ZXX, "表六");
			put(EtcConstant.ADDENDNUM06_ZXX, "表七");
			put(EtcConstant.ADDENDNUM07_ZXX, "表八");
			put(EtcConstant.ADDENDNUM08_ZXX, "表九");
			put(EtcConstant.ADDENDNUM09_ZXX, "表十");
			put(EtcConstant.ADDENDNUM10_ZXX, "表十一");
			put(EtcConstant.ADDENDNUM11_ZXX, "表十二");
			put(EtcConstant.ADDENDNUM12_ZXX, "表十三");
			put(EtcConstant.ADDENDNUM13_ZXX, "表十四");
			put(EtcConstant.ADDENDNUM14_ZXX, "表十五");
			put(EtcConstant.ADDENDNUM15_ZXX, "表十六");
			put(EtcConstant.ADDENDNUM16_ZXX, "表十七");
			put(EtcConstant.ADDENDNUM17_ZXX, "表十八");
			put(EtcConstant.ADDENDNUM1801_ZXX, "表十九");
			put(EtcConstant.ADDENDNUM1802_ZXX, "表二十");
			put(EtcConstant.ADDENDNUM19_ZXX, "表二十一");
			put(EtcConstant.ADDENDNUM20_ZXX, "表二十二");
			put(EtcConstant.ADDENDNUM21_ZXX, "表二十三");
			put(EtcConstant.ADDENDNUM2201_ZXX, "表二十四");
			put(EtcConstant.ADDENDNUM2202_ZXX, "表二十五");
			put(EtcConstant.ADDENDNUM2301_ZXX, "表二十六");
			put(EtcConstant.ADDENDNUM2302_ZXX, "表二十七");
			
			put(EtcConstant.ADDENDNUM01_GDXX, "表一");
			put(EtcConstant.ADDENDNUM02_GDXX, "表二");
			put(EtcConstant.ADDENDNUM03_GDXX, "表三");
			put(EtcConstant.ADDENDNUM04_GDXX, "表四");
			put(EtcConstant.ADDENDNUM0501_GDXX, "表五");
			put(EtcConstant.ADDENDNUM0502_GDXX, "表六");
			put(EtcConstant.ADDENDNUM06_GDXX, "表七");
			put(EtcConstant.ADDENDNUM07_GDXX, "表八");
			put(EtcConstant.ADDENDNUM08_GDXX, "表九");
			put(EtcConstant.ADDENDNUM09_GDXX, "表十");
			put(EtcConstant.ADDENDNUM10_GDXX, "表十一");
			put(EtcConstant.ADDENDNUM11_GDXX, "表十二");
			put(EtcConstant.ADDENDNUM12_GDXX, "表十三");
			put(EtcConstant.ADDENDNUM13_GDXX, "表十四");
			put(EtcConstant.ADDENDNUM14_GDXX, "表十五");
			put(EtcConstant.ADDENDNUM15_GDXX, "表十六");
			put(EtcConstant.ADDENDNUM16_GDXX, "表十七");
			put(EtcConstant.ADDENDNUM17_GDXX, "表十八");
			put(EtcConstant.ADDENDNUM1801_GDXX, "表十九");
			put(EtcConstant.ADDENDNUM1802_GDXX, "表二十");
			put(EtcConstant.ADDENDNUM19_GDXX, "表二十一");
			put(EtcConstant.ADDENDNUM20_GDXX, "表二十二");
			put(EtcConstant.ADDENDNUM21_GDXX, "表二十三");
			put(EtcConstant.ADDENDNUM2201_GDXX, "表二十四");
			put(EtcConstant.ADDENDNUM2202_GDXX, "表二十五");
			put(EtcConstant.ADDENDNUM2301_GDXX, "表二十六");
			put(EtcConstant.ADDENDNUM2302_GDXX, "表二十七");
			
			put(EtcConstant.ADDENDNUM01_YY, "表一");
			put(EtcConstant.ADDENDNUM02_YY, "表二");
			put(EtcConstant.ADDENDNUM03_YY, "表三");
			put(EtcConstant.ADDENDNUM04_YY, "表四");
			put(EtcConstant.ADDENDNUM0501_YY, "表五");
			put(EtcConstant.ADDENDNUM0502_YY, "表六");
			put(EtcConstant.ADDENDNUM06_YY, "表七");
			put(EtcConstant.ADDENDNUM07_YY, "表八");
			put(EtcConstant.ADDENDNUM08_YY, "表九");
			put(EtcConstant.ADDENDNUM09_YY, "表十");
			put(EtcConstant.ADDENDNUM10_YY, "表十一");
			put(EtcConstant.ADDENDNUM11_YY, "表十二");
			put(EtcConstant.ADDENDNUM12_YY, "表十三");
			put(EtcConstant.ADDENDNUM13_YY, "表十四");
			put(EtcConstant.ADDENDNUM14_YY, "表十五");
			put(EtcConstant.ADDENDNUM15_YY, "表十六");
			put(EtcConstant.ADDENDNUM16_YY, "表十七");
			put(EtcConstant.ADDENDNUM17_YY, "表十八");
			put(EtcConstant.ADDENDNUM1801_YY, "表十九");
			put(EtcConstant.ADDENDNUM1802_YY, "表二十");
			put(EtcConstant.ADDENDNUM19_YY, "表二十一");
			put(EtcConstant.ADDENDNUM20_YY, "表二十二");
			put(EtcConstant.ADDENDNUM21_YY, "表二十三");
			put(EtcConstant.ADDENDNUM2201_YY, "表二十四");
			put(EtcConstant.ADDENDNUM2202_YY, "表二十五");
			put(EtcConstant.ADDENDNUM2301_YY, "表二十六");
			put(EtcConstant.ADDENDNUM2302_YY, "表二十七");
			
			put(EtcConstant.ADDENDNUM01_CP, "表一");
			put(EtcConstant.ADDENDNUM02_CP, "表二");
			put(EtcConstant.ADDENDNUM03_CP, "表三");
			put(EtcConstant.ADDENDNUM04_CP, "表四");
			put(EtcConstant.ADDENDNUM0501_CP, "表五");
			put(EtcConstant.ADDENDNUM0502_CP, "表六");
			put(EtcConstant.ADDENDNUM06_CP, "表七");
			put(EtcConstant.ADDENDNUM07_CP, "表八");
			put(EtcConstant.ADDENDNUM08_CP, "表九");
			put(EtcConstant.ADDENDNUM09_CP, "表十");
			put(EtcConstant.ADDENDNUM10_CP, "表十一");
			put(EtcConstant.ADDENDNUM11_CP, "表十二");
			put(EtcConstant.ADDENDNUM12_CP, "表十三");
			put(EtcConstant.ADDENDNUM13_CP, "表十四");
			put(EtcConstant.ADDENDNUM14_CP, "表十五");
			put(EtcConstant.ADDENDNUM15_CP, "表十六");
			put(EtcConstant.ADDENDNUM16_CP, "表十七");
			put(EtcConstant.ADDENDNUM17_CP, "表十八");
			put(EtcConstant.ADDENDNUM1801_CP, "表十九");
			put(EtcConstant.ADDENDNUM1802_CP, "表二十");
			put(EtcConstant.ADDENDNUM19_CP, "表二十一");
			put(EtcConstant.ADDENDNUM20_CP, "表二十二");
			put(EtcConstant.ADDENDNUM21_CP, "表二十三");
			put(EtcConstant.ADDENDNUM2201_CP, "表二十四");
			put(EtcConstant.ADDENDNUM2202_CP, "表二十五");
			put(EtcConstant.ADDENDNUM2301_CP, "表二十六");
			put(EtcConstant.ADDENDNUM2302_CP, "表二十七");
		}
	};
	/**
	 * ZFHJBBFZB_MC concatenates two constant strings, so it is a compile-time constant equal to
	 * type_fzb_mc.
	 */
	public static final String ETC_REPORT_CODE = "type_fzb";
	public static final String ZFHJBBFZB_MC = ETC_REPORT_CODE + "_mc";
	
	/**
	 * Each suffix equals the ending on the family codes. Appending one to a base value gives the
	 * suffixed constant only where the stems agree: fz_hbzj plus _cp gives ADDENDNUM01_CP, but
	 * fz_yfzk plus _cp gives fz_yfzk_cp, while ADDENDNUM12_CP is fz_zqr_cp. No _ylfz suffix
	 * constant is declared here.
	 */
	public static final String ZFHJBBFZB_CP= "_cp";
	public static final String ZFHJBBFZB_GDXX = "_gdxx";
	public static final String ZFHJBBFZB_KXSYDW = "_kxsydw";
	public static final String ZFHJBBFZB_ZXX = "_zxx";
	public static final String ZFHJBBFZB_YY = "_yy";
	/**
	 * ETC_ITEM_SUM and HEJI hold the same string, so comparisons against either behave the same.
	 */
	public static final String ETC_ITEM_SUM = "合计";
	
	public static final String HEJI = "合计";
	/**
	 * These plain key names are used as string identifiers; none of them appears in the report
	 * tables above.
	 */
	public static final String ETC_FISCAL = "fiscal";
	public static final String ETC_BZQ = "bzq";
	public static final String ETC_TITLEID = "titleId";
	public static final String ETC_ITEM = "item";
	public static final String ETC_FORMULA = "formula";
	/**
	 * Same value as ACITEMS.
	 */
	public static final String ETC_ACITEMS = "acitems";
	/**
	 * This is the only static String here that is not final, so an assignment anywhere changes the
	 * value every reader sees.
	 */
	public static String ETC_IS_LEAF = "curIsLeaf";
	public static final String ETC_DATALIST = "dataList";
	public static final String ETC_FORMULAMAP = "formulaMap";
	public static final String ETC_INANDDE="inAndDe";
	/**
	 * These values are uppercase, and string equality is case-sensitive.
	 */
	public static final String ETC_CURRENT = "CURRENT";
	public static final String ETC_ACO = "ACO";
	/**
	 * These are boxed Integer objects, so compare them with equals, not ==, because == on Integer
	 * compares references.
	 */
	public static final Integer ETC_ONE = 1;
	public static final Integer ETC_ZERO = 0;
	
	/**
	 * SUB_ONE holds the same value as ETC_ONE, and ADD_ZERO the same as ETC_ZERO.
	 */
	public static final Integer SUB_ONE = 1;
	public static final Integer ADD_ZERO = 0;
	
	/**
	 * Four literal codes in a list from Arrays.asList, which is fixed-size: add and remove throw
	 * UnsupportedOperationException, while set replaces an element. Of these four, only the
	 * fz_jyfy_1 pair is also in ETC_REPORT_FIXED.
	 */
	public static final List ETC_SPECIAL_FIXED = Arrays.asList("fz_dwglfy_1", "fz_dwglfy_1_ylfz", "fz_jyfy_1", "fz_jyfy_1_ylfz");
	/**
	 * Holds 22 codes: eleven base codes and their _ylfz codes, with no suffixed codes. contains
	 * returns false for fz_hbzj_cp even though fz_hbzj is listed.
	 */
	public static final List ETC_REPORT_FIXED=Arrays.asList(
			EtcConstant.ADDENDNUM01,EtcConstant.ADDENDNUM03,EtcConstant.ADDENDNUM06,EtcConstant.ADDENDNUM08,
			EtcConstant.ADDENDNUM09,EtcConstant.ADDENDNUM11,EtcConstant.ADDENDNUM1801,EtcConstant.ADDENDNUM2301,
			EtcConstant.ADDENDNUM19,EtcConstant.ADDENDNUM20,EtcConstant.ADDENDNUM21,
			EtcConstant.ADDENDNUM01_YLFZ,EtcConstant.ADDENDNUM03_YLFZ,EtcConstant.ADDENDNUM06_YLFZ,EtcConstant.ADDENDNUM08_YLFZ,
			EtcConstant.ADDENDNUM09_YLFZ,EtcConstant.ADDENDNUM11_YLFZ,EtcConstant.ADDENDNUM1801_YLFZ,EtcConstant.ADDENDNUM2301_YLFZ,
			EtcConstant.ADDENDNUM19_YLFZ,EtcConstant.ADDENDNUM20_YLFZ,EtcConstant.ADDENDNUM21_YLFZ
			);
	/**
	 * Holds 30 codes: fifteen base codes and their _ylfz codes, none shared with ETC_REPORT_FIXED.
	 * Together the two lists cover every base code except fz_dwglfy_1, which is only in
	 * ETC_SPECIAL_FIXED.
	 */
	public static final List ETC_FLOAT_SUM=Arrays.asList(
			EtcConstant.ADDENDNUM02,EtcConstant.ADDENDNUM04,EtcConstant.ADDENDNUM0501,EtcConstant.ADDENDNUM0502,
			EtcConstant.ADDENDNUM07,EtcConstant.ADDENDNUM10,EtcConstant.ADDENDNUM12,EtcConstant.ADDENDNUM13,
			EtcConstant.ADDENDNUM14,EtcConstant.ADDENDNUM15,EtcConstant.ADDENDNUM16,EtcConstant.ADDENDNUM17,
			EtcConstant.ADDENDNUM1802,EtcConstant.ADDENDNUM2202,EtcConstant.ADDENDNUM2302,
			EtcConstant.ADDENDNUM02_YLFZ,EtcConstant.ADDENDNUM04_YLFZ,EtcConstant.ADDENDNUM0501_YLFZ,EtcConstant.ADDENDNUM0502_YLFZ,
			EtcConstant.ADDENDNUM07_YLFZ,EtcConstant.ADDENDNUM10_YLFZ,EtcConstant.ADDENDNUM12_YLFZ,EtcConstant.ADDENDNUM13_YLFZ,
			EtcConstant.ADDENDNUM14_YLFZ,EtcConstant.ADDENDNUM15_YLFZ,EtcConstant.ADDENDNUM16_YLFZ,EtcConstant.ADDENDNUM17_YLFZ,
			EtcConstant.ADDENDNUM1802_YLFZ,EtcConstant.ADDENDNUM2202_YLFZ,EtcConstant.ADDENDNUM2302_YLFZ);
	/**
	 * Holds the same thirty codes as ETC_FLOAT_SUM in a different order, so contains agrees but
	 * indexOf does not. For example, fz_sysr is at index 0 here and at index 9 in ETC_FLOAT_SUM.
	 */
	public static final List ETC_REPORT_FLOAT=Arrays.asList(	
			EtcConstant.ADDENDNUM15,EtcConstant.ADDENDNUM16,EtcConstant.ADDENDNUM17,EtcConstant.ADDENDNUM1802,EtcConstant.ADDENDNUM2202,
			EtcConstant.ADDENDNUM02,EtcConstant.ADDENDNUM04,EtcConstant.ADDENDNUM0501,EtcConstant.ADDENDNUM0502,EtcConstant.ADDENDNUM07,
			EtcConstant.ADDENDNUM10,EtcConstant.ADDENDNUM12,EtcConstant.ADDENDNUM13,EtcConstant.ADDENDNUM14,EtcConstant.ADDENDNUM2302,
			EtcConstant.ADDENDNUM15_YLFZ,EtcConstant.ADDENDNUM16_YLFZ,EtcConstant.ADDENDNUM17_YLFZ,EtcConstant.ADDENDNUM1802_YLFZ,EtcConstant.ADDENDNUM2202_YLFZ,
			EtcConstant.ADDENDNUM02_YLFZ,EtcConstant.ADDENDNUM04_YLFZ,EtcConstant.ADDENDNUM0501_YLFZ,EtcConstant.ADDENDNUM0502_YLFZ,EtcConstant.ADDENDNUM07_YLFZ,
			EtcConstant.ADDENDNUM10_YLFZ,EtcConstant.ADDENDNUM12_YLFZ,EtcConstant.ADDENDNUM13_YLFZ,EtcConstant.ADDENDNUM14_YLFZ,EtcConstant.ADDENDNUM2302_YLFZ
			);
}
