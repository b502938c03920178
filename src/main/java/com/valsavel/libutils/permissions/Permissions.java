package com.valsavel.libutils.permissions;

/**
 * Result of a permission check.
 */
enum Permissions {
	
	/** 已经获取权限 */
	GRANTED,
	/** 没有权限 */
	DENIED,
	/** 未找到权限 */
	NOT_FOUND;
}
