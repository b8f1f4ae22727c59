/*
 * Forwards to the platform's MapperGenerator, written fully qualified because both classes share
 * one simple name.
 */
package com.soldanix.mad.common.entity;

/**
 * 生成实体的 MyBatis 映射骨架（结果映射与字段列表），交由平台的同名工具完成。
 */
public final class MapperGenerator {

    private MapperGenerator() {
    }

    public static String genMapper(Class<?> entity) {
        return com.soldanix.pub.common.entity.MapperGenerator.genMapper(entity);
    }
}
