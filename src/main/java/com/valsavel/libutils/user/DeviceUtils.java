/*
 * Asks PackageManager whether the given permission is granted to the context's own package,
 * returning false for any other result.
 */
package com.valsavel.libutils.user;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

	
	public static boolean checkPermission(Context context, String permission) {

		PackageManager pm = context.getPackageManager();
		boolean bok = (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		return bok;

	}
}
