/*
 * Shows a teacher's topic classrooms in a pull-to-refresh list loaded by request 37. From it the
 * teacher can publish a new class, start a live class, or switch a class between online and
 * offline. The "isFromMyAction" argument set by instance() decides how the header and publish
 * button behave: they open either a result-returning activity (request 10001) or an in-place
 * TeacherTopicEditFragment. The adapter callbacks read and change the shared group that
 * getAdapterGroup creates lazily. initView sets a flag so that the first initViewData after the
 * view is built does not call pullDownToRefresh.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.TeacherCameraAcitivty;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TeacherTopicAdapter;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

public class TeacherMyTopicClassFragment extends PullRefreshFragment {
	/**
	 * Set by initView and cleared by initViewData, so pullDownToRefresh runs there only when the
	 * view was not just built.
	 */
	private boolean initView = false;
	/**
	 * 
	 * @param isFromMyAction
	 *            是否是来自我的页面
	 */
	public static TeacherMyTopicClassFragment instance(boolean isFromMyAction){
		// Stores the flag in the fragment arguments rather than a field, so Android restores it
		// when the fragment is recreated.
		TeacherMyTopicClassFragment fragment = new TeacherMyTopicClassFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromMyAction", isFromMyAction);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	protected int getLayoutID() {
		return R.layout.teacher_my_ztkt_layout;
	}

	
	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		setLeftView(new View.OnClickListener() {
			public void onClick(View v) {
				fragmentExit();
			}
		});
		Bundle bundle = getArguments();
		Button btn = (Button) findViewById(R.id.btn_add);
		// A fragment built without instance() has no arguments and takes the else branch.
		if(bundle != null && bundle.getBoolean("isFromMyAction")){
			fixHeadView();
			btn.setText("发布视频课程");
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("module", FragmentType.TEACHER_EDIT_TOPICCLASS);
					bundle.putBoolean("isFrom", true);
					// Request code 10001 is matched in onActivityResult. With "isFrom" true, the
					// edit fragment sets RESULT_OK and finishes after publishing, which triggers a
					// list refresh here.
					jumpForResultActivity(10001, bundle);
				}
			});
		}
		else{
			setHeadTitle(R.string.zhuantiketang, R.color.black);
			btn.setText("发布"+getString(R.string.zhuantiketang));
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The in-place edit fragment gets no arguments, so its isFrom stays false and
					// it closes with fragmentExit instead of returning a result.
					fragmentAdd(new TeacherTopicEditFragment(), TeacherMyTopicClassFragment.this);
				}
			});
		}
		initView = true;
		
	}
	private TeacherTopicAdapter topicAdapter;
	@Override
	protected BaseGroupAdapter getListAdapter() {
		// Built once and cached. The listeners reach the list through the group field, so they see
		// its current contents.
		if(topicAdapter == null){
			topicAdapter = new TeacherTopicAdapter(getActivity());
			topicAdapter.setButtonClickListener(new TeacherTopicAdapter.ButtonClickListener() {
				
				public void onClick(final Integer position) {
					final TopicClassroomVo languageCoursesVo = group.get(position);
					// Offline classes are refused locally with a toast, and no request is sent.
					if(languageCoursesVo.getStatus().equals(InfoStatusType.OFFLINE.getCode())){
						showToast("下线状态的课程不能上课");
					}else{
						// Request 117 gets the classroom id and a call id in the form
						// "call_<customerId>_<classroomId>_2". The camera activity receives the
						// same string.
						getNetHelper().reqNet(117, new NetHelper.NetCallBack() {
							
							@Override
							public void success(Object... obj) {
								stopProgressBar();
								RespMapInfo mapInfo = (RespMapInfo)obj[0];
								// When the response is null, the progress bar still stops but
								// nothing opens.
								if(mapInfo != null){
									RongContext.getInstance().setCurrentUserInfo(new UserInfo(languageCoursesVo.getCustomerId(), "老师", Uri.parse(getUserManager().getUserInfo().getAvatar())));
									TeacherCameraAcitivty.startActivity(getActivity(), 1, mapInfo.getLive_url(), 15, 800, 48, 1, false, 3, false, languageCoursesVo.getTopicClassroomId(), "call_"+languageCoursesVo.getCustomerId()+"_"+languageCoursesVo.getTopicClassroomId()+"_2");
								}
							}
							
							@Override
							public void fail(String errorCode) {
								handleException(errorCode);
								stopProgressBar();
							}
							
							@Override
							public boolean preExecute() {
								startProgressBar(null, null);
								return true;
							}
						}, languageCoursesVo.getTopicClassroomId(), "call_"+languageCoursesVo.getCustomerId()+"_"+languageCoursesVo.getTopicClassroomId()+"_2");
					}
				}
			});
			// Request 114 sends the target status (the opposite of the current one) and the item.
			// The local status flips only on success, so an OFFLINE item sends the ONLINE code and
			// shows ONLINE only after the server answers.
			topicAdapter.setStatusClickListener(new TeacherTopicAdapter.ButtonClickListener() {
				public void onClick(final Integer position) {
					getNetHelper().reqNet(114, new NetHelper.NetCallBack() {
						
						public void success(Object... obj) {
							stopProgressBar();
							showToast("状态更新成功！");

							if(InfoStatusType.OFFLINE.getCode().equals(group.get(position).getStatus()))
								group.get(position).setStatus(InfoStatusType.ONLINE.getCode());
							else
								group.get(position).setStatus(InfoStatusType.OFFLINE.getCode());
							topicAdapter.notifyDataSetChanged();
						}
						
						public void fail(String errorCode) {
							handleException(errorCode);
							stopProgressBar();
						}
						
						public boolean preExecute() {
							startProgressBar(null, null);
							return true;
						}
					},InfoStatusType.OFFLINE.getCode().equals(group.get(position).getStatus())? InfoStatusType.ONLINE.getCode():InfoStatusType.OFFLINE.getCode(),group.get(position));
				}
			});
		}
		return topicAdapter;
	}
	private Group<TopicClassroomVo> group;
	@Override
	protected Group getAdapterGroup() {
		if(group == null)
			group = new Group<TopicClassroomVo>();
		return group;
	}
	@Override
	protected void initViewData() {
		super.initViewData();
		if(!initView)
			pullDownToRefresh();
		initView = false;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected int getListRequestId() {
		// The id the pull-refresh base class uses to load the list.
		return 37;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the publish activity started with 10001 reloads the list.
		if(resultCode == Activity.RESULT_OK && requestCode == 10001){
			pullDownToRefresh();
		}
	}

}
