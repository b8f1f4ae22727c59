/*
 * Collects voucher constants: system codes, budget warning levels, a virtual signed status,
 * message destinations, and several code-and-label enums that implement this empty interface as a
 * common type. In every enum toString returns the short code, so string conversion yields the
 * stored code, and getName gives the Chinese label. Only VouStatus offers a code-to-label map.
 */
package com.soldanix.gal.common.voucher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface VoucherEnum {
 //常量定义
	public static final String GAL = "GAL";
	public static final String GIP = "GIP";
	public static final String GCU = "GCU";

	//预算告警等级
	public static final int BUD_WARNING_LEVEL_UNCONTROL = 0;        //不控制
	public static final int BUD_WARNING_LEVEL_WARN = 1;             //告警在控制
    public static final int BUD_WARNING_LEVEL_FORBID = 2;           //严守预算
	//凭证状态
   	public enum VouStatus implements VoucherEnum {
		FREE("F","未审核"),
		AUDITED("A","已审核"),
		//加复审状态
		DUP_AUDITED("D","已复审"),
		POSTED("P","已记账"),
		/**
		 * UNDEFINED keeps the full word as its code, while every real status uses a single letter.
		 */
		CANCELLED("C","已作废"),UNDEFINED("UNDEFINED","未知");
		
		String code;
		String name;
		
		VouStatus(String code, String name) {
			this.code = code;
			this.name = name;
		}
		public String getCode() {
			return this.code;
		}

		public String getName() {
			return this.name;
		}
		/**
		 * Builds a fresh HashMap on each call, keyed by code, so callers may change it freely. The
		 * six codes are distinct, so the map always has six entries; for example "P" maps to 已记账
		 * and "UNDEFINED" maps to 未知.
		 */
		public static Map<String,String> map(){
			Map<String,String> codeKeyMap = new HashMap<String,String>();
			for(VouStatus value : VouStatus.values()){
				codeKeyMap.put(value.getCode(), value.getName());
			}
			return codeKeyMap;
		}
		
		public String toString() {
			return this.code;
		}
	}
   	
   	// 虚拟状态
   	public static final String VOU_STATUS_VIRTUAL_CASHSIGNED = "SIG";
   	public static final String VOU_STATUS_VIRTUAL_CASHSIGNED_NAME = "已签章";
   	
   	//信息发送目标
   	public final static List<String> VOUCHER_MESSAGE_DESTINATIONS = Arrays.asList(GCU);
   	
   	/**
	 * 出纳签章与审核的先后顺序
	 */
	public enum CashSignStatus implements VoucherEnum {
		SIGAUD("SIGAUD","先签章后审核"),
		AUDSIG("AUDSIG", "先审核后签章");
		String code;
	   	String name;
	   	
	   	private CashSignStatus(String code,String name) {
	   		this.code = code;
	   		this.name = name;
		}
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
	}
   	
	public enum VouSource implements VoucherEnum {
		MANUAL("MANUAL","手工输入"),PEBIZ("PEBIZ","期末业务生成"),IMPORT("IMPORT","系统导入"),SYSGEN("SYSGEN","自动生成"),;
		String code;
	   	String name;
	   	
	   	VouSource(String code,String name){
			this.code = code;
			this.name = name;
		}
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
	}
	public enum AcaCode implements VoucherEnum {
		FAC("fac","财务会计"),BAC("bac","预算会计");
		String code;
	   	String name;
	   	
	   	AcaCode(String code,String name){
			this.code = code;
			this.name = name;
		}
		
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
	}
	
	/**
	 * 凭证类型{期初凭证,日常凭证...}
	 */
	public enum VouKind implements VoucherEnum {
		/**
		 * The code "C" is also the code of VouStatus.CANCELLED, so a raw code must be read against
		 * its own enum.
		 */
		BEG_BAL("B","期初凭证"),USUAL("U","日常凭证"),CARRRIED("C","结转凭证");
	   	String code;
	   	String name;
	   	
	   	VouKind(String code,String name){
			this.code = code;
			this.name = name;
		}
	   	
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
	}
	
	public enum BussModule implements VoucherEnum {
		PAC_EXA("PAC_EXA","期末汇兑损溢"),PAC_AMOEXP("PAC_AMOEXP","待摊费用分摊"),PAC_PROTOINV("PAC_PROTOINV","在加工转库存物品"),
		PAC_RPEXPTOCOST("PAC_RPEXPTOCOST","研发支出转成本"),PAC_IETON("PAC_IETON","收入费用结转"),FAM("FAM","固定资产变动"),FAD("FAD","固定资产计提折旧"),
		/**
		 * CPNL stores the code "CNPL", so valueOf on that code fails, and the constant must be
		 * found by comparing getCode.
		 */
		FADP("FADP","固定资产变更"),FADA("FADA","固定资产变动引起的累计折旧调整"),CPNL("CNPL","结转本期损益"),PA("PA","工资分配"),
		TRANSAC_DEPR("TRANSAC_DEPR","新旧制度转换补提折旧"),TRANSAC("TRANSAC","新旧制度转换");
	   	String code;
	   	String name;
	   	
	   	BussModule(String code,String name){
			this.code = code;
			this.name = name;
		}
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
	}
	
	/**
	 * 判断计提折旧，数量核算的凭证是修改还是删除
	 */
	public enum optType implements VoucherEnum {
		DEPR("DEPR","计提折旧"),CANCEL_DEPR("CANCEL_DEPR","取消计提折旧"),CANCEL_VOU("CANCEL_VOU","作废、删除凭证");
	    String code;
	   	String name;
	   	
	   	optType(String code,String name){
			this.code = code;
			this.name = name;
		}
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
		
	}
	
	public enum VouExportFomat implements VoucherEnum {
		XINJIANG("xinjiang","新疆一体化格式"),
		/**
		 * Both standard formats use codes that differ from their constant names, so finding them
		 * from a code needs getCode, not valueOf.
		 */
		STANDARD_HEAD("GAL_VOUCHER","凭证主信息"),
		STANDARD_DETAIL("GAL_VOU_DETAIL","分录明细");
	    String code;
	   	String name;
	   	
	   	VouExportFomat(String code,String name){
			this.code = code;
			this.name = name;
		}
	   	public String getCode(){
			return this.code;
		}
		public String getName(){
			return this.name;
		}
		@Override
		public String toString(){
			return this.code;
		}
		
	}
}
