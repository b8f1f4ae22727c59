/* Stand-in for the suite's platform library (com.soldanix.pub): builds PtyDao's SQL from the entity class, found as
 * the actual type argument of PtyDao<T> on the mapper interface. Table name from @Table(name),
 * columns from @Column(name) of the fields (superclasses included, @Transient, @OneToMany and static fields
 * left out), the key from the most derived @Id. Values are always bound as #{property} parameters. */
package com.soldanix.pub.common.dao;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.core.ResolvableType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

public class PtySqlProvider {

    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();

    /** one mapped column: the column name and the entity property */
    static final class Col {
        final String column;
        final String property;

        Col(String column, String property) {
            this.column = column;
            this.property = property;
        }
    }

    /** the mapping of one entity class */
    static final class EntityTable {
        final String table;
        final List<Col> columns;
        final Col id;

        EntityTable(String table, List<Col> columns, Col id) {
            this.table = table;
            this.columns = columns;
            this.id = id;
        }

        Col requireId() {
            if (id == null) {
                throw new IllegalStateException("实体表 " + table + " 没有 @Id 字段");
            }
            return id;
        }

        String selectColumns() {
            StringBuilder sb = new StringBuilder();
            for (Col c : columns) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(c.column).append(" AS \"").append(c.property).append('"');
            }
            return sb.toString();
        }
    }

    static EntityTable table(ProviderContext context) {
        Class<?> mapper = context.getMapperType();
        Class<?> entity = ResolvableType.forClass(mapper).as(PtyDao.class).getGeneric(0).resolve();
        if (entity == null) {
            throw new IllegalStateException(mapper.getName() + " 未声明 PtyDao 的实体类型");
        }
        return TABLES.computeIfAbsent(entity, PtySqlProvider::describe);
    }

    static EntityTable describe(Class<?> entity) {
        String table = null;
        for (Class<?> c = entity; c != null && c != Object.class && table == null; c = c.getSuperclass()) {
            Table t = c.getAnnotation(Table.class);
            if (t != null && !t.name().isEmpty()) {
                table = t.name();
            }
        }
        if (table == null) {
            throw new IllegalStateException(entity.getName() + " 没有 @Table(name)");
        }
        List<Col> columns = new ArrayList<>();
        Col id = null;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)
                        || f.isAnnotationPresent(javax.persistence.OneToMany.class)) {
                    continue;
                }
                String name = column.name().isEmpty() ? f.getName() : column.name();
                if (!seen.add(name.toUpperCase())) {
                    continue;
                }
                Col col = new Col(name, f.getName());
                columns.add(col);
                if (f.isAnnotationPresent(Id.class)) {
                    id = col;
                }
            }
        }
        if (columns.isEmpty()) {
            throw new IllegalStateException(entity.getName() + " 没有 @Column 字段");
        }
        return new EntityTable(table, columns, id);
    }

    private static List<Col> nonNull(EntityTable t, Object example) {
        List<Col> cols = new ArrayList<>();
        if (example == null) {
            return cols;
        }
        MetaObject meta = SystemMetaObject.forObject(example);
        for (Col c : t.columns) {
            if (meta.hasGetter(c.property) && meta.getValue(c.property) != null) {
                cols.add(c);
            }
        }
        return cols;
    }

    /** the example's properties to filter on: set and not an empty string */
    private static List<Col> filled(EntityTable t, Object example) {
        List<Col> cols = nonNull(t, example);
        if (!cols.isEmpty()) {
            MetaObject meta = SystemMetaObject.forObject(example);
            cols.removeIf(c -> "".equals(meta.getValue(c.property)));
        }
        return cols;
    }

    private static String where(List<Col> cols) {
        if (cols.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < cols.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(cols.get(i).column).append(" = #{").append(cols.get(i).property).append('}');
        }
        return sb.toString();
    }

    /** the IN condition on the id over the collection parameter (bound as "ids", "list" or "collection") */
    private static String inIds(EntityTable t, Map<String, Object> params) {
        String key = null;
        for (String k : new String[]{"ids", "list", "collection"}) {
            if (params.containsKey(k)) {
                key = k;
                break;
            }
        }
        if (key == null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof Collection || (e.getValue() != null && e.getValue().getClass().isArray())) {
                    key = e.getKey();
                    break;
                }
            }
        }
        Object ids = key == null ? null : params.get(key);
        if (ids == null || (ids instanceof Collection && ((Collection<?>) ids).isEmpty())
                || (ids.getClass().isArray() && java.lang.reflect.Array.getLength(ids) == 0)) {
            return " WHERE 1 = 0";
        }
        return " WHERE " + t.requireId().column
                + " IN <foreach collection=\"" + key + "\" item=\"pid\" open=\"(\" separator=\",\" close=\")\">#{pid}</foreach>";
    }

    public static String insert(ProviderContext context) {
        EntityTable t = table(context);
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();
        for (Col c : t.columns) {
            if (cols.length() > 0) {
                cols.append(", ");
                vals.append(", ");
            }
            cols.append(c.column);
            vals.append("#{").append(c.property).append('}');
        }
        return "INSERT INTO " + t.table + " (" + cols + ") VALUES (" + vals + ")";
    }

    public static String updateById(Object entity, ProviderContext context) {
        EntityTable t = table(context);
        Col id = t.requireId();
        StringBuilder set = new StringBuilder();
        for (Col c : nonNull(t, entity)) {
            if (c == id) {
                continue;
            }
            if (set.length() > 0) {
                set.append(", ");
            }
            set.append(c.column).append(" = #{").append(c.property).append('}');
        }
        if (set.length() == 0) {
            set.append(id.column).append(" = ").append(id.column);
        }
        return "UPDATE " + t.table + " SET " + set + " WHERE " + id.column + " = #{" + id.property + "}";
    }

    public static String selectById(ProviderContext context) {
        EntityTable t = table(context);
        return "SELECT " + t.selectColumns() + " FROM " + t.table + " WHERE " + t.requireId().column + " = #{id}";
    }

    public static String selectByIds(Map<String, Object> params, ProviderContext context) {
        EntityTable t = table(context);
        return "<script>SELECT " + t.selectColumns() + " FROM " + t.table + inIds(t, params) + "</script>";
    }

    public static String select(Object example, ProviderContext context) {
        EntityTable t = table(context);
        return "SELECT " + t.selectColumns() + " FROM " + t.table + where(filled(t, example));
    }

    public static String count(Object example, ProviderContext context) {
        EntityTable t = table(context);
        return "SELECT COUNT(1) FROM " + t.table + where(filled(t, example));
    }

    public static String delById(ProviderContext context) {
        EntityTable t = table(context);
        return "DELETE FROM " + t.table + " WHERE " + t.requireId().column + " = #{id}";
    }

    public static String delByIds(Map<String, Object> params, ProviderContext context) {
        EntityTable t = table(context);
        return "<script>DELETE FROM " + t.table + inIds(t, params) + "</script>";
    }

    public static String del(Object example, ProviderContext context) {
        EntityTable t = table(context);
        List<Col> cols = filled(t, example);
        if (cols.isEmpty()) {
            throw new IllegalArgumentException("删除 " + t.table + " 需要至少一个条件");
        }
        return "DELETE FROM " + t.table + where(cols);
    }
}
