/* Stand-in for the suite's platform library (com.soldanix.pub): a developer helper that prints a MyBatis mapper
 * XML skeleton (result map and column list) for an entity mapped with @Table/@Column/@Id. */
package com.soldanix.pub.common.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

public final class MapperGenerator {
    private MapperGenerator() {
    }

    public static String genMapper(Class<?> entity) {
        Table table = entity.getAnnotation(Table.class);
        String tableName = table == null ? entity.getSimpleName() : table.name();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        StringBuilder resultMap = new StringBuilder();
        StringBuilder columns = new StringBuilder();
        resultMap.append("<resultMap id=\"BaseResultMap\" type=\"").append(entity.getName()).append("\">\n");
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                String name = col.name().isEmpty() ? f.getName() : col.name();
                resultMap.append("    <").append(f.isAnnotationPresent(Id.class) ? "id" : "result")
                        .append(" column=\"").append(name).append("\" property=\"").append(f.getName()).append("\"/>\n");
                if (columns.length() > 0) {
                    columns.append(", ");
                }
                columns.append(name);
            }
        }
        resultMap.append("</resultMap>\n");
        return "<!-- " + tableName + " -->\n" + resultMap
                + "<sql id=\"Base_Column_List\">\n    " + columns + "\n</sql>\n";
    }
}
