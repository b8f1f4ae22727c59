/*
 * Converts between objects and Base64 text that carries UTF-8 JSON, using fastjson for the JSON
 * step. encode serialises an object to JSON and then Base64-encodes it; decode reverses this and
 * parses the JSON back into a generic object. getSqlValue accepts either a List, which it binds to
 * FrDsSql directly, or Base64 text, which it decodes and binds as an array of FrDsSql. Failures in
 * encode and decode are logged and returned as null or an empty string rather than thrown.
 */
package com.soldanix.fr.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanix.fr.entity.rpt.FrDsSql;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Base64Util {
    private static final Logger log = LoggerFactory.getLogger(Base64Util.class);

    /**
     * 解码
     * @param decodeStr
     * @return
     */
    public static Object decode(String decodeStr){
        // Returns null both for empty input and for any Base64 or JSON failure, so getSqlValue
        // checks emptiness itself before calling.
        try {
            if(StringUtil.isNotEmpty(decodeStr)){
                byte[] decode = Base64.getDecoder().decode(decodeStr);
                String s = new String(decode, "utf-8");
                // JSONObject.parse returns whatever the text holds, for example a JSONArray for
                // "[...]" or a JSONObject for "{...}".
                Object parse = JSONObject.parse(s);
                return parse;
            }
        } catch (Exception e) {
            log.error("Base64解码错误");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 编码
     * @param encodeObj
     * @return
     */
    public static Object encode(Object encodeObj){
        try {
            // Empty input gives null, while a serialisation or encoding failure falls through to
            // the empty string below.
            if(StringUtil.isEmpty(encodeObj)){
                return null;
            }
            String s = JSONObject.toJSONString(encodeObj);
            Base64.Encoder encoder = Base64.getEncoder();
            String encodeStr = encoder.encodeToString(s.getBytes("utf-8"));
            return encodeStr;
        } catch (Exception e) {
            log.error("Base64编码错误");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 接口接收base64编码字符串转为FrDsSql集合对象
     * @param sqlValue
     * @return
     */
    public static List<FrDsSql> getSqlValue(Object sqlValue){
        if(StringUtil.isEmpty(sqlValue)){
            return null;
        }
        //如果传的是List对象
        if(sqlValue instanceof List) {
            // The list is turned into JSON text and parsed again, so elements given as maps or as
            // beans are all bound to FrDsSql.
            return JSON.parseArray(JSONObject.toJSONString(sqlValue), FrDsSql.class);
        }
        // Any non-List value is treated as Base64 text through its toString form.
        Object encodeVal = Base64Util.decode(sqlValue.toString());
        // A failed decode is rejected; an empty decoded value yields an empty list, while empty
        // input above yields null.
        if(encodeVal == null){
            throw new IllegalArgumentException("Base64解码错误");
        }
        if(StringUtil.isEmpty(encodeVal)){
            return new ArrayList<FrDsSql>();
        }
        return  JSONArray.parseArray(encodeVal.toString(),FrDsSql.class);
    }

    /**
     * Ad hoc entry point that encodes a sample string and prints the results.
     */
    public static void main(String[] args) {

        Object str = Base64Util.encode("W3siZGF0YVNldE5hbWUiOiJ0ZXN0Iiwic3FsVGV4dCI6InNlbGVjdCAqIGZyb20gZnJfcmVwb3J0In1d");
        Object parse = JSONObject.parse(str.toString());
        System.out.println(parse);
        List<FrDsSql> list =(List)parse;
        System.out.println(list);



        System.out.println(Base64Util.encode("W3siZGF0YVNldE5hbWUiOiJ0ZXN0Iiwic3FsVGV4dCI6InNlbGVjdCAqIGZyb20gZnJfcmVwb3J0In1d"));
    }
}
