/*
 * Looks up Android resources by name at runtime instead of through compile-time R constants. Most
 * methods pass a resource type such as "layout" or "string" to get. That method asks
 * Resources.getIdentifier in the context's own package and yields 0 when nothing matches. The
 * value getters then read the resource and fall back to an empty string or array on any exception.
 * Styleable lookups take another path: they read the public static fields of the named package's
 * R.styleable class by reflection, since styleable entries are int arrays and int index fields.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Resource Utils
 */

public final class Resource {
    private static final String TAG = "Resource";

    /**
     * 通过资源名称获取ID
     *
     * @param context : context
     * @param name    : id名称
     * @return id
     */
    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    /**
     * 通过资源名称获取style
     *
     * @param context : context
     * @param name    : id名称
     * @return id
     */
    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    /**
     * 通过资源名称获取stringId
     *
     * @param context : context
     * @param name    : id名称
     * @return id
     */
    public static int getStringId(Context context, String name) {
        return get(context, name, "string");

    }

    /**
     * 通过资源名称获取stringArrayId
     *
     * @param context : context
     * @param name    : id名称
     * @return id
     */
    private static int getStringArrayId(Context context, String name) {
        return get(context, name, "array");

    }

    /**
     * 通过资源名称获取String
     *
     * @param context : context
     * @param name    : String名称
     * @return String
     */
    public static String getStringValue(Context context, String name) {
        try {
            // An unknown name gives id 0, which makes getString throw; the catch turns that into a
            // logged empty string.
            return context.getResources().getString(getStringId(context, name));
        } catch (Exception e) {
            Log.e(TAG, "get string value is failure: " + name);
            return "";
        }
    }

    /**
     * 通过资源名称获取String 并且替换拼接好的String
     *
     * @param context : context
     * @param name    : String名称
     * @return String
     */
    public static String getStringValue(Context context, String name, Object... value) {
        try {
            if (value.equals("")) {
                return context.getResources().getString(getStringId(context, name));
            } else {
                // The varargs fill the string's format placeholders, for example a resource "Lv
                // %1$d" with value 5 returns "Lv 5"; a name that is not found again yields "".
                return context.getResources().getString(getStringId(context, name), value);
            }
        } catch (Exception e) {
            Log.e(TAG, "get string value is failure: " + name);
            return "";
        }
    }

    /**
     * 通过资源名称获取String数组
     *
     * @param context : context
     * @param name    : 数组名称
     * @return String数组
     */
    public static String[] getStringArrayValue(Context context, String name) {
        try {
            // A missing name ends in the catch and returns an empty array, never null.
            return context.getResources().getStringArray(getStringArrayId(context, name));
        } catch (Exception e) {
            Log.e(TAG, "get string array value is failure: " + name);
            return new String[]{};
        }
    }

    /**
     * 通过资源名称获取layout的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");

    }

    /**
     * 通过资源名称获取drawable的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");

    }

    /**
     * 通过资源名称获取mipmap的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getMipmap(Context context, String name) {
        return get(context, name, "mipmap");

    }

    /**
     * 通过资源名称获取anim动画的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");

    }

    /**
     * 通过资源名称获Dimen的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getDimen(Context context, String name) {
        return get(context, name, "dimen");

    }

    /**
     * 通过资源名称获Color的id
     *
     * @param context : context
     * @param name    : 名称
     * @return id
     */
    public static int getColor(Context context, String name) {
        return get(context, name, "color");
    }

    /**
     * 通过资源名称获color的值
     *
     * @param context : context
     * @param name    : 名称
     * @return color的值
     */
    public static String getColorValue(Context context, String name) {
        try {
            // Reads a color resource through getString; any exception, including a name that
            // resolves to 0, is logged and returns "".
            return context.getResources().getString(getColor(context, name));
        } catch (Exception e) {
            Log.e(TAG, "get color value is failure: " + name);
            return "";
        }
    }

    /**
     * 通过资源名称获取styleable的id
     *
     * @param packageName : R类所在包名
     * @param name        : 名称
     * @return id
     */
    public static int getStyleable(String packageName, String name) {
        // The cast unboxes the field value, so the name must be an existing int index field of
        // R.styleable; a missing name makes getResourceId return null, and unboxing null throws
        // NullPointerException.
        return (Integer) getResourceId(packageName, name, "styleable");

    }

    /**
     * 通过资源名称获取styleable的数组
     *
     * @param packageName : R类所在包名
     * @param name        : 名称
     * @return 数组
     */
    public static int[] getStyleableArray(String packageName, String name) {
        // Returns the int array for a declare-styleable name, or null when the R class, the
        // styleable class or the field is not found.
        return (int[]) getResourceId(packageName, name, "styleable");

    }

    /**
     * id,string等资源基础方法
     *
     * @param context : 上下文
     * @param name    : String名称
     * @param type    : 类型
     * @return 资源id
     */
    private static int get(Context context, String name, String type) {
        // A null context gives 0, the same value getIdentifier returns for an unknown name, so
        // callers only need to test for 0.
        if (context == null) {
            Log.e(TAG, "ResUtils is failure for " + name + " with " + type
                    + "because context is null");
            return 0;
        }
        // Searches only under the context's package name; for example name "btn_ok" with type "id"
        // finds the value R.id.btn_ok holds in that package.
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    /**
     * styleable资源基础方法
     *
     * @param packageName : R类所在包名
     * @param name        : 名称
     * @param innerName   : 类型
     * @return 字段值，找不到时为null
     */
    private static Object getResourceId(String packageName, String name, String innerName) {
        try {
            // The package must be the one whose R class was generated; a wrong package throws
            // ClassNotFoundException, which the catch turns into null.
            Class rClass = Class.forName(packageName + ".R");
            // getClasses lists only public member classes, which is how the generated R nested
            // classes are declared; matching on the simple name picks the one equal to innerName.
            Class[] innerClasses = rClass.getClasses();
            for (Class innerClass : innerClasses) {
                String simpleName = innerClass.getSimpleName();
                if (simpleName.equals(innerName)) {
                    Field[] fields = innerClass.getFields();
                    for (Field field : fields) {
                        String resourceName = field.getName();
                        if (resourceName.equals(name)) {
                            // Resource fields are static, so get(null) reads them without an
                            // instance; the first field with the exact name wins.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
