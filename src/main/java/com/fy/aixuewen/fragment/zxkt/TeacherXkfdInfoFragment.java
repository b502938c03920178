/*
 * Shows one subject guidance offer passed in as the "obj" argument and lets the teacher edit it or
 * switch it between online and offline. initView turns the comma-separated grade and subject codes
 * into display names and shows the weekly or monthly price. One click listener handles three
 * things: the back header exits, the right header opens the edit fragment with the same object,
 * and the status button sends a network request. The subjectGuidanceVo field is set in initView
 * and read by both the listener and the status request, so initView must run before any click.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class TeacherXkfdInfoFragment extends BaseFragment {
	
	/**
	 * Read from the arguments in initView and changed in the status callback, so the next toggle
	 * starts from the new status.
	 */
	private SubjectGuidanceVo subjectGuidanceVo;
	private Button mBtnStatus;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_head_left:
					fragmentExit();
					break;
				// Hands the object to the edit fragment under the same "obj" key that this
				// fragment reads.
				case R.id.common_head_right : {
					Bundle bundle = new Bundle() ;
					bundle.putSerializable("obj", subjectGuidanceVo);
					TeacherXkfdEditFragment teacherXkfdEditFragment = new TeacherXkfdEditFragment() ;
					teacherXkfdEditFragment.setArguments(bundle);
					fragmentAdd(teacherXkfdEditFragment , null);
				}
					break;

				case R.id.btn_status :
					startUpdateInfoStatus();
					break;
			}
		}
	};
    /**
     *获取布局id
     */
    @Override
    protected int getLayoutID() {
        return R.layout.teacher_xkfd_info;
    }

    /**
     * 初始化界面
     *
     * @param inflater
     */
    @Override
    protected void initView(LayoutInflater inflater) {
	    setHeadTitle(R.string.xuekefudao, R.color.black);
	    setLeftView(onClickListener);
        setRightView("编辑" , onClickListener);

        // The arguments must hold a SubjectGuidanceVo under "obj", because every following line
        // reads from it.
        subjectGuidanceVo = (SubjectGuidanceVo) getArguments().getSerializable("obj");
        String grades  = StringTool.arrayToShow(PropertyHelper.newInstance().gradeCodeArrayToValueArray(StringTool.splitEcomma(subjectGuidanceVo.getGradeList())));
        TextView tv_jxkt_grades = (TextView) findViewById(R.id.tv_grades);
        tv_jxkt_grades.setText(grades);
        String subjects  = StringTool.arrayToShow(PropertyHelper.newInstance().subjectCodeArrayToValueArray(getActivity(),StringTool.splitEcomma(subjectGuidanceVo.getSubjectList())));
        TextView tv_jxkt_subjects = (TextView) findViewById(R.id.tv_subjects);

        tv_jxkt_subjects.setText(subjects);
        // A cycle of 1 shows the weekly price with the week unit, and any other value shows the
        // monthly price.
        if (subjectGuidanceVo.getCycle() == 1) {
            ((TextView) findViewById(R.id.et_price)).setText(subjectGuidanceVo.getWeekPrice()+"");
            ((TextView) findViewById(R.id.tv_price_unit)).setText(getString(R.string.weekunit));
        } else {
            ((TextView) findViewById(R.id.et_price)).setText(subjectGuidanceVo.getMonthlyPrice()+"");
            ((TextView) findViewById(R.id.tv_price_unit)).setText(getString(R.string.mounthunit));
        }

        mBtnStatus = (Button) findViewById(R.id.btn_status) ;
        mBtnStatus.setOnClickListener(onClickListener);
        // The button names the action, not the current state: an offline item shows the ONLINE
        // label, and any other status shows the OFFLINE label.
        if (InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus())) {
            mBtnStatus.setText(InfoStatusType.ONLINE.getValue());
        } else {
            mBtnStatus.setText(InfoStatusType.OFFLINE.getValue());
        }
    }

	/**
	 * Sends request 36 with the target status, which is the opposite of the current one, plus the
	 * object. On success the label and the stored status both flip. For example, an offline item
	 * becomes ONLINE and its button then reads OFFLINE.
	 */
	private void startUpdateInfoStatus() {
		getNetHelper().reqNet(36, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar() ;
				showToast("状态更新成功！");
				// This still reads the status from before the request, so the branch swaps from
				// the old value to the new one.
				if (InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus())) {
					mBtnStatus.setText(InfoStatusType.OFFLINE.getValue());
					subjectGuidanceVo.setStatus(InfoStatusType.ONLINE.getCode());
				} else {
					mBtnStatus.setText(InfoStatusType.ONLINE.getValue());
					subjectGuidanceVo.setStatus(InfoStatusType.OFFLINE.getCode());
				}
			}

			@Override
			public void fail(String errorCode) {
				handleException(errorCode) ;
				stopProgressBar() ;
			}

			@Override
			public boolean preExecute() {
				// Starts the progress bar, which both success and fail stop.
				startProgressBar(null, null) ;
				return true ;
			}
		}, InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus()) ? InfoStatusType.ONLINE.getCode() : InfoStatusType.OFFLINE.getCode() , subjectGuidanceVo);
	}
}
