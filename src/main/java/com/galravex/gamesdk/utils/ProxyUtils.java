/*
 * Looks up Android resource IDs and values by type and name at runtime, in the package named by
 * the given Context. The typed getters pass a type string such as "layout" or "id" to getIdByName.
 * getIdByName tries both Resources.getIdentifier and reflection on the generated R class, and
 * returns -1 when neither finds the name. Overloads without a Context use
 * GameSDkConstant.getContext(). The styleable helpers read R$styleable by reflection.
 * getResourceData reads a field from an instance of an R inner class, and those instances are
 * cached in a static map.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ProxyUtils {
    private static final String TAG = "MCHInflaterUtils";

    /**
     * Holds one instance per R inner class, keyed by the simple name passed to getResourceClass.
     * It is static and shared by all callers, and entries are never removed.
     */
    private static HashMap<String, Object> resourceClasses = new HashMap<>();

    /**
     * 获取资源文件layout
     *
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getLayout(Context context, String varName) {
        return getIdByName(context, "layout", varName);
    }

    public static int getLayout(String varName) {
        // Resolves against the context held by GameSDkConstant, so the result depends on that
        // context's package.
        return getIdByName(GameSDkConstant.getContext(), "layout", varName);
    }

    /**
     * 获取资源文件ID
     *
     * @param context 上下文
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getControl(Context context, String varName) {
        // The "id" type covers view IDs, the values passed to findViewById.
        return getIdByName(context, "id", varName);
    }

    public static int getControl(String varName) {
        return getIdByName(GameSDkConstant.getContext(), "id", varName);
    }

    /**
     * 获取资源文件图片
     *
     * @param context 上下文
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getDrawable(Context context, String varName) {
        return getIdByName(context, "drawable", varName);
    }

    public static int getDimen(String varName) {
        return getIdByName(GameSDkConstant.getContext(), "dimen", varName);
    }

    /**
     * 获取资源动画
     *
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getAnim(String varName) {
        return getIdByName(GameSDkConstant.getContext(), "anim", varName);
    }


    /**
     * 获取资源文件颜色
     *
     * @param context 上下文
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getColor(Context context, String varName) {
        return getIdByName(context, "color", varName);
    }

    public static int getColor(String varName) {
        return getIdByName(GameSDkConstant.getContext(), "color", varName);
    }

    /**
     * 获取资源文件字符串
     *
     * @param context 上下文
     * @param varName 参数对应名称
     * @return 返回id
     */
    public static int getString(Context context, String varName) {
        return getIdByName(context, "string", varName);
    }

    public static int getString(String varName) {
        return getIdByName(GameSDkConstant.getContext(), "string", varName);
    }

    /**
     * API获取方式
     */
    private static int getIdByReflection(Context context, String className, String varName) {
        int id = 0;
        try {
            // Nested class names look like "pkg.R$layout", so splitting on '$' and taking index 1
            // gives "layout" to compare with className.
            Class<?> classes[] = Class.forName(context.getPackageName() + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            // Resource IDs are static int fields, so the object passed to getInt is ignored. A
            // missing name throws NoSuchFieldException and leaves id at 0.
            if (desireClass != null)
                id = desireClass.getField(varName).getInt(desireClass);
        } catch (ClassNotFoundException e) {
            // Each failure only prints a line, and the method returns 0, which getIdByName treats
            // as not found.
            System.out.println("getIdByReflection ClassNotFoundException");
        } catch (IllegalArgumentException e) {
            System.out.println("getIdByReflection IllegalArgumentException");
        } catch (SecurityException e) {
            System.out.println("getIdByReflection SecurityException");
        } catch (IllegalAccessException e) {
            System.out.println("getIdByReflection IllegalAccessException");
        } catch (NoSuchFieldException e) {
            System.out.println("getIdByReflection NoSuchFieldException");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Resource获取方式
     */
    private static int getIdByIdentifier(Context context, String className, String varName) {
        int id = 0;
        try {
            // getIdentifier returns 0 when the type or name is absent from this package.
            id = context.getResources().getIdentifier(varName, className, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取id
     */
    public static int getIdByName(Context context, String className, String varName) {
        // Both lookups always run, even when the first one finds the ID.
        int id1 = getIdByReflection(context, className, varName);
        int id2 = getIdByIdentifier(context, className, varName);

        // The identifier result wins unless it is 0 or 1, otherwise the reflection result is used.
        // "Not found" becomes -1 here, not 0. Example: a missing name gives id2 = 0 and id1 = 0,
        // so the caller gets -1.
        if (id2 != 1 && id2 != 0) {
            return id2;
        }

        return id1 != 0 ? id1 : -1;
    }

    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            // Each field of R$styleable is a static int[] of attribute IDs, so get(null) reads it.
            // The method returns null when no field has that name or any step throws.
            Class<?> c = Class.forName(context.getPackageName() + ".R$styleable");

            Field[] fields = c.getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStyleableFieldId(Context context, String parentName, String fieldName) {
        String className = context.getPackageName() + ".R";
        // Index fields are named parent_attr. For example, "TitleBar" and "textColor" give
        // "TitleBar_textColor", whose value is that attribute's position in the TitleBar array. A
        // miss returns 0, which is also a valid position.
        String varName = parentName + "_" + fieldName;
        try {
            Class<?> c = Class.forName(className);
            Class<?> desireClass = null;
            Class<?> innerClasses[] = c.getClasses();
            for (Class<?> innerClass : innerClasses) {
                if (innerClass.getSimpleName().equals("styleable")) {
                    desireClass = innerClass;
                    break;
                }
            }

            if (desireClass != null) {
                Field[] fields = desireClass.getFields();
                for (Field field : fields) {
                    if (field.getName().equals(varName)) {
                        return (Integer) field.get(null);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过反射获取需要获取的数据
     *
     * @param typeName      资源类型  index 属性
     * @param parameterName 参数名称
     *                      strings  app_name
     * @return 参数值
     */
    public static Object getResourceData(Context mContext, String typeName, String parameterName) {
        try {
            // 通过反射获取资源内容
            Object object = getResourceClass(mContext, typeName);
            Class<?> clazz = object.getClass();
            Field field = clazz.getField(parameterName);
            // For the static fields of R, the object argument to get is ignored.
            return field.get(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 通过反射获取资源文件
     */
    private static Object getResourceClass(Context context, String resourceName) {
        // Only successful lookups are stored, so a cache hit is never null and a type that failed
        // is searched again on every call.
        if (resourceClasses.containsKey(resourceName)) {
            return resourceClasses.get(resourceName);
        } else {
            try {
                Class<?> c = Class.forName(context.getPackageName() + ".R");
                Class<?> desireClass = null;
                Class<?> innerClasses[] = c.getClasses();
                // Modifier.toString lists the modifier keywords, so contains("static") admits only
                // static nested classes.
                for (Class<?> innerClass : innerClasses) {
                    int access = innerClass.getModifiers();//返回类、方法、构造器以及字段的修饰符的整型值
                    String modifierStr = Modifier.toString(access);//将修饰符打印成字符串
                    // Matching is by the inner class's own name ("style" is R$style, not
                    // R$styleable), as in getStyleableFieldId.
                    if (modifierStr.contains("static") && innerClass.getSimpleName().equals(resourceName)) {
                        desireClass = innerClass;
                        // The instance comes from the public no-argument constructor. If that
                        // constructor is missing or fails, the exception is printed and null is
                        // returned without caching.
                        Object object = desireClass.getConstructor().newInstance();
                        resourceClasses.put(resourceName, object);
                        return resourceClasses.get(resourceName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
