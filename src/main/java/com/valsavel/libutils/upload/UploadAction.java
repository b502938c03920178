/*
 * Broadcast action strings that UploadService sends when an upload starts, fails or completes.
 */
package com.valsavel.libutils.upload;

public class UploadAction {

	public static final String ACTION_UPLOAD_START = "valsavel_upload_start";

	public static final String ACTION_UPLOAD_FAIL = "valsavel_upload_fail";

	public static final String ACTION_UPLOAD_COMPLETE = "valsavel_upload_complete";
}
