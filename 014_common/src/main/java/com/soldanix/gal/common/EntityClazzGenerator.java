/*
 * Generates Java field source text from a class by reflection. Each declared field yields an
 * @Column annotation carrying the field name in upper case, then a private declaration of its
 * simple type name, with the name passed through StringUtil.lineToHump. A blank line follows each
 * field.
 */
package com.soldanix.gal.common;

import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class EntityClazzGenerator {

    private static final String lineSeparator =System.lineSeparator();

    public static <T> String genHumeClazz(Class<T> c){
        StringBuilder builder = new StringBuilder();
        List<Field> fields = Arrays.stream(c.getDeclaredFields()).collect(Collectors.toList());
        StringBuilder fb = new StringBuilder();
        Field f = null ;
        for (int i = 1 ; i <= fields.size() ; i++){
            f = fields.get(i - 1);
            // Only the serialization id is skipped; every other declared field is emitted, static
            // ones included.
            if ("serialVersionUID".equals(f.getName())){
                continue;
            }
            fb.append("@Column(name = \"").append(f.getName().toUpperCase()).append("\")");
            fb.append(lineSeparator);
            fb.append("private ").append(f.getType().getSimpleName()).append(" ");
            fb.append(StringUtil.lineToHump(f.getName())).append(";") ;
            fb.append(lineSeparator);
            fb.append(lineSeparator);
        }
        builder.append(fb.toString()).append(lineSeparator);

        return builder.toString();


    }

}
