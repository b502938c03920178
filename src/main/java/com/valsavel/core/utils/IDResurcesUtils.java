/*
 * Resolves mipmap resource names to ids at run time with Resources.getIdentifier, against the
 * app's own package.
 */
package com.valsavel.core.utils;

import android.content.Context;

/**
 * 按名称查找应用的资源id
 */
public class IDResurcesUtils {

    /**
     * @return mipmap 资源 name 的id，没有时为 0
     */
    public static int getMipmapResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
