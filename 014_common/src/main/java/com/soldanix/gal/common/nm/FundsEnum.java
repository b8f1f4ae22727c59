/*
 * Two enums of report rows behind a shared marker interface. Each constant holds a subject code, a
 * display label and a two-digit index. The index follows declaration order, running 01–27 in
 * ExpecoEnum and 01–10 in ExpensesEnum. The codes of the summary rows are the keys of
 * ExpecoConst.expecoMap and ExpecoConst.expensesMap, which list the detail codes under each
 * summary row.
 */
package com.soldanix.gal.common.nm;

public interface FundsEnum {
	/**
	 * 经济科目枚举
	 */
	enum ExpecoEnum implements FundsEnum {
		TOTAL(" ", "合计", "01"),
		SPHFUZC("302", "商品和服务支出", "02"),
		BGF("30201", "办公费", "03"),
		YSF("30202", "印刷费", "04"),
		ZXF("30203", "咨询费", "05"),
		SF("30205", "水费", "06"),
		DF("30206", "电费", "07"),
		YDF("30207", "邮电费", "08"),
		QNF("30208", "取暖费", "09"),
		WYGLF("30209", "物业管理费", "10"),
		CLF("30211", "差旅费", "11"),
		YGCGFY("30212", "因公出国（境）费用", "12"),
		WXF("30213", "维修(护)费", "13"),
		ZLF("30214", "租赁费", "14"),
		HYF("30215", "会议费", "15"),
		PXF("30216", "培训费", "16"),
		GWZDF("30217", "公务接待费", "17"),
		BZGZF("30224", "被装购置费", "18"),
		LWF("30226", "劳务费", "19"),
		WTYWF("30227", "委托业务费", "20"),
		GWYCYXWXF("30231", "公务用车运行维护费", "21"),
		QTJTFY("30239", "其他交通费用", "22"),
		ZBXZC("310", "资本性支出", "23"),
		FWJZWGJ("31001", "房屋建筑物购建", "24"),
		BGSBGZ("31002", "办公设备购置", "25"),
		GWYCGZ("31013", "公务用车购置", "26"),
		QTJTGJGZ("31019", "其他交通工具购置", "27");

		String code;
		String name;
		String index;

		ExpecoEnum(String code, String name, String index) {
			this.code = code;
			this.name = name;
			this.index = index;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getIndex() {
			return index;
		}
	}

	/**
	 * 经费支出科目枚举
	 */
	enum ExpensesEnum implements FundsEnum {
		/**
		 * Codes here do not always mean what they mean in ExpecoEnum. In ExpecoEnum, "302" is the
		 * goods-and-services total. Here, COST uses "302" and maps through expensesMap to the
		 * vehicle codes. "30000" has an empty detail list.
		 */
		CGF("30212", "1、因公出国（境）费用", "01"),
		CGPXF("30000", "其中：出国（境）培训费", "02"),
		JDF("30217", "2、公务接待费", "03"),
		COST("302", "3、公务用车购置及运行费", "04"),
		WHF("30231", " 其中：（1）公务用车运行维护费", "05"),
		PURCHASE("303", "（2）公务用车购置费", "06"),
		SUBTOTAL("301", "小计", "07"),
		HYF("30215", "会议费", "08"),
		PXF("30216", "培训费", "09"),
		TOTAL("300", "合计", "10");

		String code;
		String name;
		String index;

		ExpensesEnum(String code, String name, String index) {
			this.code = code;
			this.name = name;
			this.index = index;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getIndex() {
			return index;
		}
	}
}
