/*
 * Student role registration form. Beyond the base role fields it requires a school name and a
 * grade, while the specialty is set without any check. getRequestBody assembles these into a
 * StudentVo, or returns null when a required field is absent. Saved data shown through
 * initOtherView fills the school box and the grade selection.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.StudentVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libview.view.TitleEditText;

/**
 * 学生认证
 */
public class RoleStudentRegisterFragment extends RoleBaseFragment {

	private TitleEditText mEtSchool;
	
	@Override
	protected int getLayoutID() {
		return R.layout.role_student_register_fragment;
	}
	
	@Override
	protected void initView(LayoutInflater view) {
		setHeadTitle(R.string.iisstudent);
		super.initView(view);
		mEtSchool = (TitleEditText) findViewById(R.id.et_school);
	}

	
	@Override
	protected void initViewData() {
		super.initViewData();
		initSubjectView();
		initGradeInfo();
		checkRoleStutas();
	}

	@Override
	public Object getRequestBody() {
		StudentVo studentVo = new StudentVo();
		boolean isLoseData = true;
		
		onLoseData : do {
			if (!setBaseRoleData(studentVo)) {
				isLoseData = false;
				break onLoseData;
			}

			// 学校/:school(String)
			String school = mEtSchool.getText().toString();
			// On empty input, focus moves to the school box, a toast explains the problem, and the
			// remaining steps are skipped.
			if (StringTool.isEmpty(school)) {
				isLoseData = false;
				mEtSchool.requestFocus();
				showToast(R.string.school_no);
				break onLoseData;
			}else {
				studentVo.setSchool(school);
			}
			
			// 年级/:grade
			if (!setGradeInfo(studentVo)) {
				isLoseData = false;
				break onLoseData;
			}

			// 专业/:specialty
			setSpecialty(studentVo);
		} while (false);
		
		// A null return tells the caller the form is incomplete, and the half-filled StudentVo is
		// discarded.
		if(!isLoseData){
			studentVo = null;
		}

		return studentVo;
	}

	@Override
	public int getRequestId() {
		return 5;
	}

	@Override
	public int getRoleInfoRequestId() {
		return 27;
	}

	@Override
	public int getRoleCertification() {
		return getUserManager().getUserInfo().getStudentCertification();
	}
	

	@Override
	protected void initOtherView(BaseRole baseRole) {
		super.initOtherView(baseRole);
		StudentVo studentVo = (StudentVo) baseRole;
		mEtSchool.setText(studentVo.getSchool());
		setGradeInfo(studentVo.getGrade());
	}
}
