/* Stand-in for the suite's settings service (com.soldanix.setting): keeps one kind of setting record in a table of
 * the application's datasource, one column per simple property (snake_case), created when first used. */
package com.soldanix.setting.service;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class SettingTable<T> {

    private final JdbcTemplate jdbcTemplate;
    private final String table;
    private final Class<T> type;
    private final String idProperty;
    /** 属性名 -> 列类型 */
    private final Map<String, String> columns = new LinkedHashMap<>();
    private volatile boolean created;

    public SettingTable(JdbcTemplate jdbcTemplate, String table, Class<T> type, String idProperty) {
        this.jdbcTemplate = jdbcTemplate;
        this.table = table;
        this.type = type;
        this.idProperty = idProperty;
        for (PropertyDescriptor pd : new BeanWrapperImpl(type).getPropertyDescriptors()) {
            if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
                continue;
            }
            Class<?> t = pd.getPropertyType();
            String sqlType = null;
            if (t == String.class) {
                sqlType = pd.getName().toLowerCase().endsWith("content") ? "LONGTEXT" : "VARCHAR(255)";
            } else if (t == Integer.class || t == int.class) {
                sqlType = "INT";
            } else if (t == Long.class || t == long.class) {
                sqlType = "BIGINT";
            } else if (t == BigDecimal.class) {
                sqlType = "DECIMAL(20,4)";
            } else if (t == Boolean.class || t == boolean.class) {
                sqlType = "TINYINT(1)";
            }
            if (sqlType != null) {
                columns.put(pd.getName(), sqlType);
            }
        }
    }

    private static String column(String property) {
        StringBuilder sb = new StringBuilder();
        for (char c : property.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void ensureTable() {
        if (created) {
            return;
        }
        synchronized (this) {
            if (!created) {
                StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
                columns.forEach((p, t) -> ddl.append(column(p)).append(' ')
                        .append(p.equals(idProperty) ? "VARCHAR(64) NOT NULL" : t).append(", "));
                ddl.append("PRIMARY KEY (").append(column(idProperty)).append("))");
                jdbcTemplate.execute(ddl.toString());
                created = true;
            }
        }
    }

    /** 按样例中非空属性相等查询 */
    public List<T> list(T example) {
        ensureTable();
        List<Object> args = new ArrayList<>();
        String where = where(example, args);
        return jdbcTemplate.query("SELECT * FROM " + table + where, BeanPropertyRowMapper.newInstance(type),
                args.toArray());
    }

    public T first(T example) {
        List<T> list = list(example);
        return list.isEmpty() ? null : list.get(0);
    }

    public int insert(T record) {
        ensureTable();
        BeanWrapper bw = new BeanWrapperImpl(record);
        if (bw.getPropertyValue(idProperty) == null) {
            bw.setPropertyValue(idProperty, UUID.randomUUID().toString().replace("-", ""));
        }
        List<String> cols = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (String p : columns.keySet()) {
            cols.add(column(p));
            args.add(bw.getPropertyValue(p));
        }
        String marks = String.join(", ", java.util.Collections.nCopies(cols.size(), "?"));
        return jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES (" + marks + ")",
                args.toArray());
    }

    /** 按ID更新非空属性 */
    public int updateById(T record) {
        ensureTable();
        BeanWrapper bw = new BeanWrapperImpl(record);
        Object id = bw.getPropertyValue(idProperty);
        if (id == null) {
            return 0;
        }
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (String p : columns.keySet()) {
            Object v = bw.getPropertyValue(p);
            if (v != null && !p.equals(idProperty)) {
                sets.add(column(p) + " = ?");
                args.add(v);
            }
        }
        if (sets.isEmpty()) {
            return 0;
        }
        args.add(id);
        return jdbcTemplate.update("UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE "
                + column(idProperty) + " = ?", args.toArray());
    }

    /** 按样例中非空属性相等删除；样例全空时不删除 */
    public int delete(T example) {
        ensureTable();
        List<Object> args = new ArrayList<>();
        String where = where(example, args);
        if (args.isEmpty()) {
            return 0;
        }
        return jdbcTemplate.update("DELETE FROM " + table + where, args.toArray());
    }

    private String where(T example, List<Object> args) {
        if (example == null) {
            return "";
        }
        BeanWrapper bw = new BeanWrapperImpl(example);
        List<String> conds = new ArrayList<>();
        for (String p : columns.keySet()) {
            // 基本类型属性总有值，不作条件
            if (bw.getPropertyType(p).isPrimitive()) {
                continue;
            }
            Object v = bw.getPropertyValue(p);
            if (v != null) {
                conds.add(column(p) + " = ?");
                args.add(v);
            }
        }
        return conds.isEmpty() ? "" : " WHERE " + String.join(" AND ", conds);
    }
}
