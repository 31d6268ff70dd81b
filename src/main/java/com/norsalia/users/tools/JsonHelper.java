/*
 * Parses the text with fastjson and copies each key into the public instance field of the same
 * name, converted to the field's generic type. Fields with no matching key keep their value, and
 * text that parses to null leaves the bean untouched.
 */
package com.norsalia.users.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a bean's public fields from a JSON text.
 */
public class JsonHelper {

    public static void JSON(Object bean, String json) {
        JSONObject object = JSON.parseObject(json);
        if (object == null) {
            return;
        }
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !object.containsKey(field.getName())) {
                continue;
            }
            try {
                field.set(bean, object.getObject(field.getName(), field.getGenericType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
