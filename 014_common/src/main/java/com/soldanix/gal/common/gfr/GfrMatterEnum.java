/*
 * Marker interface for matter enums. Its nested enum maps the Integer voucher-generation status of
 * a notice, codes 0, 1 and 2, to display names.
 */
package com.soldanix.gal.common.gfr;

/**
 * 往来事项枚举
 */
public interface GfrMatterEnum {

    /**
     * 通知单生成凭证状态（is_generate_vou）：0未生成，1已生成，2已忽略
     */
    enum VouStatusEnum implements GfrMatterEnum {
        UNGENERATED(0, "未生成"),
        GENERATED(1, "已生成"),
        IGNORE(2, "已忽略");

        Integer code;
        String name;

        VouStatusEnum(Integer code, String name) {
            this.code = code;
            this.name = name;
        }

        public Integer getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
