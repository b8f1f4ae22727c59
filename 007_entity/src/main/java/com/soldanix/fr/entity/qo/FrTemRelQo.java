package com.soldanix.fr.entity.qo;

import com.soldanix.fr.entity.rpt.FrJsTemplateRelation;

/**
 * 决算模板字段对应关系的提交项，字段与FrJsTemplateRelation相同，保存时按属性复制为对应关系
 */
public class FrTemRelQo extends FrJsTemplateRelation {
}
