/*
 * Request body for a file upload, holding a single FileVo under the field name img.
 */
package com.valsavel.chemistry.entry.req;

import com.valsavel.libutils.user.FileVo;

/**
 * 上传文件请求
 */
public class ReqUploadFile extends BaseReqModel {

	/**
	 * 上传对象
	 */
	private FileVo img;

	public FileVo getImg() {
		return img;
	}

	public void setImg(FileVo img) {
		this.img = img;
	}
}
