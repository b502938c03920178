/*
 * List of AutoType items that is itself an AutoType, so groups can nest.
 */
package com.valsavel.libutils.entry;

import java.util.ArrayList;

/**
 * 分组类(统一化类型，以方便接口设计)
 * */
public class Group<T extends AutoType> extends ArrayList<T> implements
		AutoType {
	private static final long serialVersionUID = 1L;
}
