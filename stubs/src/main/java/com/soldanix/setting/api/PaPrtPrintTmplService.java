/* Stand-in for the suite's settings service (com.soldanix.setting): print templates. */
package com.soldanix.setting.api;

import java.util.List;

import com.soldanix.setting.entity.PaPrtPrintTmpl;

public interface PaPrtPrintTmplService {

    List<PaPrtPrintTmpl> selectByTmpl(PaPrtPrintTmpl tmpl);

    /** 系统模板与该单位用户的模板 */
    List<PaPrtPrintTmpl> getByUser(String functionCode, String agyCode, String userCode, String mofDivCode);

    PaPrtPrintTmpl getByTempName(String functionCode, String agyCode, String userCode, String tmplName, String mofDivCode);

    PaPrtPrintTmpl getByTempCode(String functionCode, String agyCode, String userCode, String tmplCode, String mofDivCode);

    /** 用户没有同名模板时，复制同名系统模板给用户；没有可用模板时返回 false */
    Boolean copySysTmpl(PaPrtPrintTmpl tmpl);
}
