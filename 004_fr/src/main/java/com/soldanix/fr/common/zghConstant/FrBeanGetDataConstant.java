/*
 * Holds static constants only: string and integer codes, snake_case and camelCase key names for
 * item, organisation and total fields, and groups of 32-character template id strings kept as
 * lists that callers read directly.
 */
package com.soldanix.fr.common.zghConstant;

import java.util.Arrays;
import java.util.List;

public class FrBeanGetDataConstant {
    public static final String PARENT_CODE = "201";
    /**
     * These are Integer, not String like PARENT_CODE, so callers compare them with int or Integer
     * values; both begin with the digits 201, and 2010001 ends with the same digits as
     * ENDWITH_CODE.
     */
    public static final Integer SYART_ORG_CODE = 2010033;
    public static final Integer NONEED_SYART_ORG_CODE = 2010001;
    public static final String ENDWITH_CODE = "0001";
    /**
     * Snake_case key names that pair with the camelCase forms ITEMSEQ, ITEMCODE and ITEMNAME
     * below; rename both forms of a pair together.
     */
    public static final String ITEM_SEQ = "item_seq";
    public static final String ITEM_CODE = "item_code";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEMSEQ = "itemSeq";
    public static final String ITEMCODE = "itemCode";
    public static final String ITEMNAME = "itemName";
    public static final String ORG_CODE = "org_code";
    public static final String AGY_CODE = "agy_code";
    public static final String ITEM_CELL_SNS = "item_cell_sns";
    public static final String ITEM_CELL_BNS = "item_cell_bns";
    public static final String TOTAL_JS = "total_js";
    public static final String TOTAL_YS = "total_ys";
    /**决算模板是共用的  202大表模板id*/
    public static final String BUDGET_TEMPLATE_ID = "79b012f0aba411eaae7bbdf62966b4e3";
    /**行政规划的 201大表模板id*/
    public static final List TEMP_ZGH_GHDW_PUBLIC=
            Arrays.asList("268f411c43b24ee78d7be603c9986f08","1ce36ec786214d0ca310165c94d4d991","4115e925ac7142408a70108620dcf343","e170441931d945f3a0f27831bfe7edaa","53bd64e9718d4ddd8c44c3fae6812034");
   /*支出按功能及20大表*/
    public static final List TEMP_ZGH_SYDW_PUBLIC=
            Arrays.asList("3e6e759623924617a529252ed3509de9","86d32601a21a440fbf07e79d5e0730e9","f6f74823afe14f4b957540894e0be71e","d412be81d8cb4614a88dac1b72d62987","9c37075b8a044ec8b51491ba7f0cfbca","9374807fb706479a82a6803fecbb53b5","9e0dc02cdb8148d08992bcfd7ed0fb9d","eaee453f0ded45d3b3b4bf6dab5800ab","0a1e092a7393a5abcfcd3f123ff50068","82b5a6a72fe146b9978d5824a7e586e2","bbb97c4a878f4c5bbb50d944c7ee39d7","46ae0d62d989450183ce62309920b3cc","3d17ac56783849fc910b73618f685a30","243d1cfdb080476aab9c877b30944b2f");
    /**
     * Each Arrays.asList list is fixed-size and raw-typed: add or remove throws
     * UnsupportedOperationException, and elements come back as Object, so callers cast to String
     * or test with contains.
     */
    public static final List TEMP_ZGH_SYDW_PRIVATE=
            Arrays.asList("07dcc9259b284f4a8065c333ee236e1f","98a16e88c61948c5a04ae476eaae9a6c","0c8d2c14fdd44e84867519feee9d018d");
    /*企业单位*/
    public static final List TEMP_ZGH_QYDW_PUBLIC=
            Arrays.asList("2711bcc49caf48428c0d417d9b63b382","ca2b08eaed2048daaec1403b69265481","243d1cfdb080476aab9c877b30944b2f");//国企单位+其他手动填报的
    /**
     * An id may sit in several groups; 243d1cfdb080476aab9c877b30944b2f is in the SYDW, QYDW and
     * FYLZZ public lists, so a lookup by id alone can match more than one group.
     */
    public static final List TEMP_ZGH_QYDW_PRIVATE=
            Arrays.asList("eca8cb94615443bf8aa5a3d7caf9b3b4");
    /*防疫临时周转金*/
    public static final List TEMP_ZGH_FYLZZ_PUBLIC=
            Arrays.asList("187fd9277f3e4913947e884b0aa00013","9b8baa17d2af4d518a5fa08334e0c3ba","243d1cfdb080476aab9c877b30944b2f");
    /*非煤矿山企业*/
    public static final List TEMP_ZGH_FMJQIYE=
            Arrays.asList("2711bcc49caf48428c0d417d9b63b382","0a1e092a7393a5abcfcd3f123ff50068");
}
