package com.valsavel.libutils.debug;

public class BuildConfig {
	public static final boolean DEBUG = true;

	public static final String DEBUG_TAG = "SAMPLEAPP";
}
