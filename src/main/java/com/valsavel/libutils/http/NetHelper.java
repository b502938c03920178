package com.valsavel.libutils.http;

import android.content.Context;

import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.user.UserManager;

/**
 * Abstraction over network requests; init must load the context and user manager before requests
 * are made.
 */
public interface NetHelper {
	/**
	 * 装载上下文和用户管理器
	 * 
	 * @param context
	 *            上下文
	 * @param userManager
	 *            用户管理器
	 * */
	public void init(Context context, UserManager userManager);

	/**
	 * 网络请求
	 * 
	 * @param netType
	 *            是请求的路径类型
	 * @param callBack
	 *            回调
	 * @param objs
	 *            请求的数据
	 * */
	public void reqNet(int netType, final NetCallBack callBack, Object... objs);

	/**
	 * Synchronous form of reqNet that returns results directly instead of passing them to a
	 * callback.
	 */
	public Object[] reqNet(int netType, Object... objs);
	
	/**
	 * 文件上传
	 * 
	 * @param
	 *            cType 返回的类型
	 * */
	public <T extends AutoType> T uploadFile(Class<T> cType, byte[] data);
	
	/**
	 * @return 获取当前的时间戳
	 * */
	public long getCurrentDate();
	
	/**
	 * Maps a request type code to its URL; the same int codes are used by reqNet and cacelTask.
	 */
	public String getUrl(int type);
	
	/**
	 * 取消任务
	 * */
	public void cacelTask(int type);

	/**
	 * preExecute returns a boolean that presumably gates whether the request proceeds; success
	 * receives a variable number of result objects.
	 */
	public interface NetCallBack {
		/**
		 * 执行请求前调用
		 * */
		public boolean preExecute();

		/**
		 * 成功的回调
		 * */
		public void success(Object... datas);

		/**
		 * 失败的回调
		 * */
		public void fail(String msg);
	}

}
