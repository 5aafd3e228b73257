/*
 * Builds and caches, per entity class name, the ParamKey entries for an entity's parameter fields,
 * and copies their string values into a request parameter map.
 */
package com.zalbera.cycling.module.common.mvp.netparam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络参数匹配
 */

public class ParamTable {
    public final HashMap<String, ParamKey> keyMap = new HashMap<>();

    private static final HashMap<String, ParamTable> tableMap = new HashMap<>();

    private ParamTable(Class<?> entityType) {
        addKey2Map(entityType, this.keyMap);
    }

    /**
     * 获取参数表（缓存）
     */
    public static ParamTable get(Class<?> entityType) {
        // The cache is keyed by class name and never cleared, so each class is scanned only once
        // for the life of the process.
        ParamTable t = tableMap.get(entityType.getName());
        if (t == null) {
            t = new ParamTable(entityType);
            tableMap.put(entityType.getName(), t);
        }
        return t;
    }

    private static void addKey2Map(Class<?> entityType, HashMap<String, ParamKey> keyMap) {
        if (Object.class.equals(entityType)) return;
        try {
            Field[] fields = entityType.getDeclaredFields();//得到所有属性
            // A class's fields are added before its superclass's, so a superclass field with the
            // same name replaces the subclass entry; any exception ends the walk quietly and keeps
            // the keys already added.
            for (Field field : fields) {
                if (ParamKey.isPrimitiveType(field)) { // 基本类型
                    if (!Modifier.isStatic(field.getModifiers())) { // 不是静态属性
                        ParamKey column = new ParamKey(entityType, field);
                        keyMap.put(column.getParamName(), column);
                    }
                }
            }
            if (!Object.class.equals(entityType.getSuperclass())) {
                addKey2Map(entityType.getSuperclass(), keyMap);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 填补参数
     */
    public void fullUpParam(Map<String, String> param, Object entity) {
        if (param == null) return;
        for (String paramName : keyMap.keySet()) {
            ParamKey key = keyMap.get(paramName);
            if (key == null) continue;
            // Every key is written and overwrites any same-named entry already in param; fields
            // without a value are still sent as empty strings.
            param.put(paramName, key.getParamString(entity));
        }
    }
}
