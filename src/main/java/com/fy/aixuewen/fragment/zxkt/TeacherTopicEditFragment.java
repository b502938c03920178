/*
 * Collects a topic classroom's name, start and end time, price, participant limit and
 * introduction, checks them, and submits request 38 with "add". One shared listener handles every
 * click by view id. The end-time picker is rebuilt from the chosen start time on each tap, so a
 * start time must be picked first. getReqObj returns null when any check fails, and startSaveObj
 * sends a request only when it gets an object back. On success, the isFrom argument decides
 * between setting RESULT_OK and finishing the host activity, or just leaving the fragment.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.view.spiner.AbstractSpinerAdapter;
import com.fy.aixuewen.view.spiner.SpinerPopWindow;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.selector.TimeSelector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布专题课程
 */
public class TeacherTopicEditFragment extends BaseFragment {
	

	private TimeSelector mTimeSelector;
    private TimeSelector mEndSelector;
	
	private EditText mEtClassName;
	private EditText mEtPrice;
	private EditText mEtJieshao;
	private TextView mTvCount;
	private TextView mTvBeginDate;
	
	private TextView mTvEndDate;
	/**
	 * Read from the arguments in initView. It stays false when the fragment is created without
	 * arguments, as TeacherMyTopicClassFragment does for its in-place add.
	 */
	private boolean isFrom;

	
	private SpinerPopWindow mTypePiner;
	private List<String> mTypeList = new ArrayList<String>();

	/**
	 * Fills the participant-limit choices 5, 10 and 20 that the spinner shows and getReqObj later
	 * parses as an int.
	 */
	public TeacherTopicEditFragment() {
		super();
		mTypeList.add("5");
		mTypeList.add("10");
		mTypeList.add("20");
	}

	@Override
	protected int getLayoutID() {
		return R.layout.teacher_edit_topic_class;
	}

	@Override
	protected void initView(LayoutInflater inflater) {

		setHeadTitle("发布专题课堂", R.color.black);
		setLeftView(onClickListener);
		setRightView("发布", onClickListener);

		mTvCount = (TextView) findViewById(R.id.tv_xinding_count);
		mTvCount.setOnClickListener(onClickListener);

		mTvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
		mTvEndDate = (TextView) findViewById(R.id.tv_end_date);

		mEtClassName = (EditText) findViewById(R.id.et_classname);
		mEtPrice = (EditText) findViewById(R.id.et_price);
		mEtJieshao = (EditText) findViewById(R.id.et_jieshao);

		mTvBeginDate.setOnClickListener(onClickListener);
        mTvEndDate.setOnClickListener(onClickListener);

		// The start picker's lower bound is the current time formatted to minutes. The chosen text
		// is written to mTvBeginDate and parsed back with strToDateYMDhm when validating and when
		// building the end picker.
		mTimeSelector = new TimeSelector(getContext(),
				new TimeSelector.ResultHandler() {

					public void handle(String time) {
						mTvBeginDate.setText(time);
					}
				}, StringTool.formatDateYMDHM(System.currentTimeMillis()),
				StringTool.dateAdd(1, 0, 0),"yyyy-MM-dd HH:mm");
		mTimeSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR,
				TimeSelector.SCROLLTYPE.MONTH, TimeSelector.SCROLLTYPE.DAY,
				TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
		// 默认是前后12月
		mTimeSelector.setSelectLastDate(12);

		Bundle bundle = getArguments();
		if (bundle != null)
			isFrom = bundle.getBoolean("isFrom");
	}

	/**
	 * Shared by the header close and publish buttons, the two date fields and the count field.
	 * Each click is routed by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.common_head_left:// 关闭
				fragmentExit();
				break;
			case R.id.common_head_right://发布
				startSaveObj();
				break;
			case R.id.tv_begin_date:
				dateType = 1;
				mTimeSelector.show();
				break;
			case R.id.tv_end_date:
				String bDate = StringTool.getText(mTvBeginDate);
				// With no start time yet, only a toast is shown and no end picker opens.
				if (StringTool.isEmpty(bDate)) {
					showToast("请先选择开始时间!");
				} else {
					Date b = StringTool.strToDateYMDhm(bDate);
					// A new selector is created on every tap, so its lower bound always follows
					// the start time currently shown. Its upper bound comes from
					// StringTool.dateAdd applied to that start.
					mEndSelector = new TimeSelector(getContext(),
							new TimeSelector.ResultHandler() {

								public void handle(String time) {
									mTvEndDate.setText(time);
								}
							}, bDate,
							StringTool.dateAdd(0, 0, 1, b), "yyyy-MM-dd HH:mm");
					mEndSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR,
							TimeSelector.SCROLLTYPE.MONTH,
							TimeSelector.SCROLLTYPE.DAY,
							TimeSelector.SCROLLTYPE.HOUR,
							TimeSelector.SCROLLTYPE.MINUTE);
					// 默认是前后12月
					mEndSelector.setSelectLastDate(12);
					mEndSelector.show();
				}

				break;
			case R.id.tv_xinding_count:// 打开限定人数
				// Created lazily on the first tap and reused afterwards. Choosing an entry writes
				// its text, such as "10", into mTvCount.
				if (mTypePiner == null) {
					mTypePiner = new SpinerPopWindow(getContext());
					mTypePiner.refreshData(mTypeList, 1);
					mTypePiner.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

						public void onItemClick(int pos) {
							mTvCount.setText(mTypeList.get(pos));
						}
					});
				}

				// Preselects the entry matching the current text. Before any choice, the text
				// matches no entry and indexOf gives -1.
				mTypePiner
						.refreshData(mTypeList.indexOf(mTvCount.getText()
								.toString()));
				mTypePiner.setWidth(mTvCount.getWidth());
				mTypePiner.showAsDropDown(mTvCount);
				break;

			default:
				break;
			}
		}
	};
	private int dateType = -1;
	
	

	/**
	 * A null result means a check in getReqObj already failed and showed its toast, so nothing is
	 * sent.
	 */
	private void startSaveObj() {
		final TopicClassroomVo topicClassroomVo = getReqObj();
		if (topicClassroomVo != null) {
			getNetHelper().reqNet(38,
					new NetHelper.NetCallBack() {

						@Override
						public void success(Object... obj) {

							stopProgressBar();
							showToast("发布成功");
							// In activity mode, RESULT_OK lets the list screen that started this
							// with request 10001 refresh before this activity finishes.
							if (isFrom) {
								getActivity().setResult(
										Activity.RESULT_OK);
								finishActivity();
							} else {
								fragmentExit();
							}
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
					}, "add", topicClassroomVo);
		}
	}

	/**
	 * Checks run in a fixed order: name, both times, start not after end, price, limit,
	 * introduction. The first failure shows a toast, moves focus to the field when it is an
	 * EditText, and leaves the result null. Only a start strictly later than the end is rejected,
	 * so equal start and end times pass.
	 */
	private TopicClassroomVo getReqObj() {
		TopicClassroomVo classRoom = null;
		String className = StringTool.getEditText(mEtClassName);
		if (StringTool.isEmpty(className)) {
			mEtClassName.requestFocus();
			showToast("请输入课程名称!");
		} else {
			String bDate = StringTool.getText(mTvBeginDate);
			String eDate = StringTool.getText(mTvEndDate);
			if (StringTool.isEmpty(bDate) || StringTool.isEmpty(eDate)) {
				showToast("请输入授课时间!");
			} else {

				Date b = StringTool.strToDateYMDhm(bDate);
				Date e = StringTool.strToDateYMDhm(eDate);
				if (b.getTime() > e.getTime()) {
					showToast("开始时间不能大于结束时间!");
				} else {
					String price = StringTool.getEditText(mEtPrice);
					if (StringTool.isEmpty(price)) {
						mEtPrice.requestFocus();
						showToast("请输入课程价格!");
					} else {
						String count = StringTool.getText(mTvCount);
						if (StringTool.isEmpty(count)) {
							showToast("请选择限定人数!");
						} else {
							String jieshao = StringTool
									.getEditText(mEtJieshao);
							if (StringTool.isEmpty(jieshao)) {
								mEtJieshao.requestFocus();
								showToast("请填写课程介绍!");
							} else {
								classRoom = new TopicClassroomVo();
								classRoom.setEndDate(eDate);
								classRoom.setStartDate(bDate);
								classRoom.setTopicName(className);
								classRoom.setIntroduce(jieshao);
								// Price is stored as a long and the limit as an int, both parsed
								// from the text the user entered or chose.
								classRoom.setPrice(Long.parseLong(price));
								classRoom
										.setLimitNumber(Integer.parseInt(count));
							}
						}
					}

				}
			}
		}
		return classRoom;
	}

}
