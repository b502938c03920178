/*
 * Shows a topic classroom's details and lets the user buy it. initView first fills the screen from
 * the object passed as "obj". It then requests fresh details (request 25) by the topic id and
 * refills the screen with the reply. The reply replaces the field, so a later purchase passes the
 * newer object. The purchase button goes to login when there is no user info, and otherwise adds
 * the order fragment with the topic.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;

import java.io.Serializable;

public class TopicDetailFragment extends TeacherBaseInfoFragment {

	private TopicClassroomVo topicClassroomVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_topic_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Serializable obj = getArguments().getSerializable("obj") ;
        // A missing or wrong-type argument shows an error and exits. In that case no listeners are
        // set and no request is sent.
        if(obj == null || !(obj instanceof TopicClassroomVo)) {
            showToast(R.string.error_data);
            fragmentExit();
        } else {
	        topicClassroomVo = (TopicClassroomVo) obj ;
	        // Drawing from the argument first shows content before the request returns.
	        initBaseInfo(topicClassroomVo);
	        initShowView(topicClassroomVo);
	        startReqDetail();
	        setHeadTitle(R.string.detail, R.color.black) ;
	        setLeftView(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
			        fragmentExit() ;
		        }
	        });

	        findViewById(R.id.btn_purchase).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserInfo userInfo = getUserManager().getUserInfo();
					if (userInfo == null) {
						jumpToFragment(FragmentType.USERLOGIN.getCode());
					} else {

						TopicOrderFragment subjectGuidanceOrderFragment = new TopicOrderFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("obj", topicClassroomVo);
						subjectGuidanceOrderFragment.setArguments(bundle);
						fragmentAdd(subjectGuidanceOrderFragment, TopicDetailFragment.this);
					}
				}
			});
        }
    }


	private void startReqDetail() {
		getNetHelper().reqNet(25, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar();

				// The first callback value is taken as the refreshed topic and replaces the field
				// used by the purchase button.
				topicClassroomVo = (TopicClassroomVo) obj[0];
				initBaseInfo(topicClassroomVo); //估计是网络获取出来的
				initShowView(topicClassroomVo);
			}

			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				handleException(errorCode);
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}
		}, topicClassroomVo.getTopicClassroomId());
	}

	private void initShowView(TopicClassroomVo topicClassroomVo) {
		((TextView) findViewById(R.id.tv_classname)).setText(topicClassroomVo.getTopicName());

		((TextView) findViewById(R.id.tv_price)).setText(topicClassroomVo.getPrice() + getResources().getString(R.string.unit));
		((TextView) findViewById(R.id.tv_class_js)).setText(topicClassroomVo.getIntroduce());
		((TextView) findViewById(R.id.tv_kaikeshijian)).setText(StringTool.formatDateToYMDhm(topicClassroomVo.getStartDate()));
		// Both dates are parsed to milliseconds, and the gap is split into whole hours and
		// leftover minutes.
		long  beginTime = StringTool.strToDateYMDhm(topicClassroomVo.getStartDate()).getTime();
		long endTime = StringTool.strToDateYMDhm(topicClassroomVo.getEndDate()).getTime();
		// For example, 09:00 to 10:30 is 5,400,000 ms, which gives 1 hour with 1,800,000 ms left,
		// and that remainder gives 30 minutes.
		long hour = (endTime - beginTime) /(1000*60*60);//时
		long min = (endTime - beginTime)%(1000*60*60) /(1000*60);//分
		// With no leftover minutes only the hours are shown, for example "时长:2小时".
		if(min < 1) {
			((TextView) findViewById(R.id.tv_duration)).setText("时长:"+hour+"小时");
		} else {
			((TextView) findViewById(R.id.tv_duration)).setText("时长:"+hour+"小时"+min+"分钟");
		}
	}


}
