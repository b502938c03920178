/*
 * Order screen for buying one topic classroom. It shows the topic name, teacher, start time and
 * duration from the "obj" argument, and keeps its price. When a password is entered in the
 * inherited payment flow, request 45 is sent with the price, the password and an order object
 * holding only the topic id. Success closes the payment view, opens the student's classroom
 * activity and finishes the current activity. Failure reports the error and closes the view.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.welnorio.aixuexi.entry.TopicClassroomOrdersVo;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class TopicOrderFragment extends OrderPayEntranceFragment {

	private TopicClassroomVo topicClassroomVo;
	/**
	 * Copied from the topic in initView and sent with the purchase request.
	 */
	private long price;

	@Override
	protected int getLayoutID() {
		return R.layout.topic_order_info_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		setHeadTitle("订购", R.color.black);
		setLeftView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentExit();
			}
		});

		topicClassroomVo = (TopicClassroomVo) getArguments().getSerializable("obj");
		// A missing argument shows an error and exits, leaving price at 0.
		if(topicClassroomVo != null) {
			price = topicClassroomVo.getPrice();
			setRewardInfo(price);
			((TextView) findViewById(R.id.view1)).setText("专题课堂");
			((TextView) findViewById(R.id.tv_classname)).setText(topicClassroomVo.getTopicName());
			((TextView) findViewById(R.id.tv_price)).setText(topicClassroomVo.getTeacherName());
			((TextView) findViewById(R.id.tv_kaikeshijian)).setText(StringTool.formatDateToYMDhm(topicClassroomVo.getStartDate()));
			long beginTime = StringTool.strToDateYMDhm(topicClassroomVo.getStartDate()).getTime();
			long endTime = StringTool.strToDateYMDhm(topicClassroomVo.getEndDate()).getTime();
			// Works the same way as the detail screen: 90 minutes gives "1小时30分钟", and 120 minutes
			// gives "2小时".
			long hour = (endTime - beginTime) / (1000 * 60 * 60);//时
			long min = (endTime - beginTime) % (1000 * 60 * 60) / (1000 * 60);//分
			if (min < 1) {
				((TextView) findViewById(R.id.tv_languages)).setText(hour + "小时");
			} else {
				((TextView) findViewById(R.id.tv_languages)).setText(hour + "小时" + min + "分钟");
			}
		} else {
			showToast(R.string.error_data);
			fragmentExit();
		}
	}

	@Override
	protected void inputPasswordFinish(String password) {
		getNetHelper().reqNet(45, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar();
				showToast("购买成功！");
				if (paymentView != null) {
					paymentView.dismiss();
				}
				jumpToActivity(StudentMyClassRoomActivity.class, false);
				// Finishing the host activity removes this order screen, so going back from the
				// classroom does not return here.
				getActivity().finish();
			}

			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				handleException(errorCode);
				if (paymentView != null) {
					paymentView.dismiss();
				}
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}
		}, price, password, getObj());
	}

	@Override
	protected String orderTitle() {
		return "专题课堂";
	}

	/**
	 * Builds the order body with only the topic id set; the price and password are passed
	 * separately.
	 */
	private TopicClassroomOrdersVo getObj() {
		TopicClassroomOrdersVo obj = new TopicClassroomOrdersVo();
		obj.setTopicClassroomId(topicClassroomVo.getTopicClassroomId());
		return obj;
	}
}
