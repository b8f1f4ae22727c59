package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 项目类型
 */

@Entity
@Table(name = "MAD_PROTYPE")
@Desc("项目类型")
@Data
public class MadProtype extends MadCommon{


    /**
     *  序列化ID.
     */
    private static final long serialVersionUID = -7943021092668068719L;

}
