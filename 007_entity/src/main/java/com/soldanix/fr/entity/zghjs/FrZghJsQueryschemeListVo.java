/*
 * Wraps a list of FrZghJsScheme records in one object, with accessors from Lombok @Data.
 */
package com.soldanix.fr.entity.zghjs;

import java.util.List;

import lombok.Data;

@Data
public class FrZghJsQueryschemeListVo {

    private List<FrZghJsScheme> frZghJsSchemeList;

}
