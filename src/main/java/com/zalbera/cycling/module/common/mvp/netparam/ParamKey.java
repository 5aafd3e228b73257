/*
 * Describes one field of an entity that is sent as a request parameter: its name, which is the
 * field name, and how to read its value. The value is read through a getter found once by
 * reflection at construction. The search covers the class and then its superclasses, and direct
 * field access is used when no getter is found. getParamString turns the value into the string
 * that is sent, and isPrimitiveType decides which fields are included at all.
 */
package com.zalbera.cycling.module.common.mvp.netparam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * 网络参数匹配
 */

public class ParamKey {
    /**
     * Java基本类型集合
     */
    private static final HashSet<String> PRIMITIVE_TYPES = new HashSet<>(14);

    private static final String boolName = boolean.class.getName();
    private static final String BoolName = Boolean.class.getName();

    static {
        // Accepted type names are the six numeric primitives and their wrappers, String, and
        // boolean/Boolean; fields of char, Character or any other type are never included.
        PRIMITIVE_TYPES.add(Integer.TYPE.getName());
        PRIMITIVE_TYPES.add(Long.TYPE.getName());
        PRIMITIVE_TYPES.add(Short.TYPE.getName());
        PRIMITIVE_TYPES.add(Byte.TYPE.getName());
        PRIMITIVE_TYPES.add(Float.TYPE.getName());
        PRIMITIVE_TYPES.add(Double.TYPE.getName());
        PRIMITIVE_TYPES.add(Integer.class.getName());
        PRIMITIVE_TYPES.add(Long.class.getName());
        PRIMITIVE_TYPES.add(Short.class.getName());
        PRIMITIVE_TYPES.add(Byte.class.getName());
        PRIMITIVE_TYPES.add(Float.class.getName());
        PRIMITIVE_TYPES.add(Double.class.getName());
        PRIMITIVE_TYPES.add(String.class.getName());
        PRIMITIVE_TYPES.add(boolName);
        PRIMITIVE_TYPES.add(BoolName);
    }

    private final Field columnField;
    private final String columnName;
    private final Method getMethod;

    /**
     * Package-private, so entries come from ParamTable; the getter is looked up here once rather
     * than on every read.
     */
    ParamKey(Class<?> entityType, Field field) {
        this.columnField = field;
        this.columnName = getColumnNameByField(field);
        this.getMethod = getColumnGetMethod(entityType, field);
    }

    public String getParamName() {
        return columnName;
    }

    public String getParamString(Object entity) {
        Object paramValue = getParamValue(entity);
        // A null entity, a null field value or a failed read all give an empty string rather than
        // the text null.
        if (paramValue == null) return "";
        String typeName = columnField.getType().getName();
        // Booleans are sent as digits: true gives "1" and false gives "0"; any other type uses
        // String.valueOf, so an Integer 5 gives "5".
        if (typeName.equals(boolName) || typeName.equals(BoolName)) {
            return (boolean) paramValue ? "1" : "0";
        } else {
            return String.valueOf(paramValue);
        }
    }

    public Object getParamValue(Object entity) {
        if (entity == null) return null;
        // Any error while reading, such as a getter that throws, is swallowed and reported as
        // null.
        try {
            if (getMethod != null) {
                return getMethod.invoke(entity);
            } else {//fallback to private field
                // Without a getter the field is opened with setAccessible, so private fields can
                // still be read.
                this.columnField.setAccessible(true);
                return columnField.get(entity);
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isPrimitiveType(Field field) {
        // Matches on the declared type's name, so a field declared as Object is skipped even when
        // it holds an Integer.
        return PRIMITIVE_TYPES.contains(field.getType().getName());
    }

    public static String getColumnNameByField(final Field field) {
        return field.getName();
    }

    /**
     * 得到Get方法
     */
    public static Method getColumnGetMethod(Class<?> entityType, Field field) {
        String fieldName = field.getName();
        // Only the primitive boolean type tries the is-style name first; a Boolean wrapper field
        // goes straight to the get-style name.
        Method getMethod = field.getType() == boolean.class ? getBooleanColumnGetMethod(entityType, fieldName) : null;
        if (getMethod == null) {
            // Example: field speed gives getSpeed; a boolean field open tries isOpen first, then
            // getOpen.
            final String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            try {
                // getDeclaredMethod sees only methods declared on this exact class, not inherited
                // ones, which is why the superclass walk follows; a missing method is left as
                // null.
                getMethod = entityType.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException ex) {
            }
        }
        // Recurses until the superclass is Object, so a getter on any ancestor below Object is
        // found, and the nearest class wins.
        if (getMethod == null && !Object.class.equals(entityType.getSuperclass())) {
            getMethod = getColumnGetMethod(entityType.getSuperclass(), field);
        }
        return getMethod;
    }

    /**
     * 得到Set方法
     */
    private static Method getColumnSetMethod(Class<?> entityType, Field field) {
        String fieldName = field.getName();
        Method setMethod = field.getType() == boolean.class ? getBooleanColumnSetMethod(entityType, field) : null;
        if (setMethod == null) {
            final String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            try {
                setMethod = entityType.getDeclaredMethod(methodName, field.getType());
            } catch (NoSuchMethodException ex) {
            }
        }
        if (setMethod == null && !Object.class.equals(entityType.getSuperclass())) {
            setMethod = getColumnSetMethod(entityType.getSuperclass(), field);
        }
        return setMethod;
    }

    /**
     * 得到Boolean型Get方法
     */
    private static Method getBooleanColumnGetMethod(Class<?> entityType, final String fieldName) {
        String methodName = "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        // A field name that already starts with is becomes the method name itself, so field isOpen
        // maps to isOpen rather than isIsOpen; this holds for any name beginning with those two
        // letters.
        if (isStartWithIs(fieldName)) methodName = fieldName;
        Method getMethod = null;
        try {
            getMethod = entityType.getDeclaredMethod(methodName);
        } catch (NoSuchMethodException e) {
        }
        return getMethod;
    }

    /**
     * 得到Boolean型Set方法
     */
    private static Method getBooleanColumnSetMethod(Class<?> entityType, Field field) {
        String fieldName = field.getName();
        final String methodName;
        if (isStartWithIs(field.getName())) {
            methodName = "set" + fieldName.substring(2, 3).toUpperCase() + fieldName.substring(3);
        } else {
            methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        }
        Method setMethod = null;
        try {
            setMethod = entityType.getDeclaredMethod(methodName, field.getType());
        } catch (NoSuchMethodException e) {
        }
        return setMethod;
    }

    /**
     * fieldName 以 is 开头?
     */
    private static boolean isStartWithIs(final String fieldName) {
        return fieldName != null && fieldName.startsWith("is");
    }
}
