/*
 * Teacher role registration form with three identities picked by radio buttons: student, intern
 * teacher and full teacher. The selection is kept in identity and decides which upload areas are
 * visible. It also decides which certificates getRequestBody demands: a student card for identity
 * 1, or graduation plus teaching qualification certificates for 2 and 3. Loading a saved record in
 * initOtherView restores the images and re-checks the matching radio button. When that changes the
 * selection, rgChangeListener fires and updates visibility.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.TeacherType;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.TeacherVo;
import com.valsavel.libutils.StringTool;

/**
 * 教师
 */
public class RoleTeacherRegisterFragment extends RoleBaseFragment {

	/**
	 * Defaults to 1 until the radio group reports a change. getRequestBody switches on this value,
	 * and a value other than 1, 2 or 3 skips all certificate checks.
	 */
	private Integer identity = 1;//学生:1 实习老师:2 教师:3

	@Override
	protected int getLayoutID() {
		return R.layout.role_teacher_register_fragment;
	}

	@Override
	protected void initView(LayoutInflater view) {
		super.initView(view);
		setHeadTitle(R.string.iisteacher);
		initImageView();
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_teacher_type);
		radioGroup.setOnCheckedChangeListener(rgChangeListener);
		// 学生证
		findViewById(R.id.view_upload_xsz).setOnClickListener(onClickListener);
		initXSZImage();
	}

	
	
	@Override
	protected void initViewData() {
		super.initViewData();
		initSubjectView();
		initSubjectInfo();
		initFormalInfo();
		checkRoleStutas();
	}


	private RadioGroup.OnCheckedChangeListener rgChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each branch stores the TeacherType code and toggles the upload areas. Student shows
			// only the student card area. The other two hide it and show the graduation area, the
			// qualification area and the view with id view.
			switch (checkedId) {
			case R.id.rb_zxs:
				identity = TeacherType.STUDENT.getCode();
				findViewById(R.id.view_upload_xsz).setVisibility(View.VISIBLE);
				findViewById(R.id.view_upload_byz).setVisibility(View.GONE);
				findViewById(R.id.view_upload_zgz).setVisibility(View.GONE);
				findViewById(R.id.view).setVisibility(View.GONE);
				break;
			case R.id.rb_sxls:
				identity = TeacherType.INTERNSH.getCode();
				findViewById(R.id.view_upload_xsz).setVisibility(View.GONE);
				findViewById(R.id.view_upload_byz).setVisibility(View.VISIBLE);
				findViewById(R.id.view_upload_zgz).setVisibility(View.VISIBLE);
				findViewById(R.id.view).setVisibility(View.VISIBLE);
				break;
			case R.id.rb_qzls:
				identity = TeacherType.TEACHER.getCode();
				findViewById(R.id.view_upload_xsz).setVisibility(View.GONE);
				findViewById(R.id.view_upload_byz).setVisibility(View.VISIBLE);
				findViewById(R.id.view_upload_zgz).setVisibility(View.VISIBLE);
				findViewById(R.id.view).setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	
	@Override
	public Object getRequestBody() {
		TeacherVo teacherVo = new TeacherVo();
		boolean isLoseData = true;

		onLoseData: do {
			if (!setBaseRoleData(teacherVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setFormalInfo(teacherVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setIdentityCertificate(teacherVo)) {
				isLoseData = false;
				break onLoseData;
			}

			// Example: identity 2 skips the student card. It then requires
			// setGraduationCertificate to succeed and a non-empty mZGZUrl, which is stored as the
			// teacher certificate. Identity 1 instead only needs mXSZUrl, stored as the student
			// certificate.
			switch (identity) {
			case 1:
				if (StringTool.isEmpty(mXSZUrl)) {
					isLoseData = false;
					break onLoseData;
				}else {
					teacherVo.setStudentCertificate(mXSZUrl);
				}
				break;
			case 2:
			case 3:
				if (!setGraduationCertificate(teacherVo)) {
					isLoseData = false;
					break onLoseData;
				}
				if (StringTool.isEmpty(mZGZUrl)) {
					isLoseData = false;
					showToast(R.string.null_jszgz);
					break onLoseData;
				}else {
					teacherVo.setTeacherCertificate(mZGZUrl);
				}
				break;
			}

			// 身份/:identity(Integer) 1.学生，添加学生证；2.实习老师、3.教师，添加毕业证,教师资格证
			teacherVo.setIdentity(identity);

			// 专业/:specialty
			setSpecialty(teacherVo);

		} while (false);

		if (!isLoseData) {
			teacherVo = null;
		}

		return teacherVo;
	}

	
	@Override
	public int getRequestId() {
		return 7;
	}

	@Override
	public int getRoleInfoRequestId() {
		return 28;
	}

	@Override
	public int getRoleCertification() {
		return getUserManager().getUserInfo().getTeacherCertification();
	}


	@Override
	protected void initOtherView(BaseRole baseRole) {
		super.initOtherView(baseRole);
		TeacherVo teacherVo = (TeacherVo) baseRole;
		setStudentStudentCertificate(teacherVo.getStudentCertificate());
		setRoleZGZCertificate(teacherVo.getTeacherCertificate());
		// A record with a null identity leaves both the field and the radio selection untouched.
		// Any code other than student or intern falls through to the full-teacher button.
		if (teacherVo.getIdentity() != null) {
			identity = teacherVo.getIdentity();
			if (teacherVo.getIdentity().intValue() == TeacherType.STUDENT.getCode().intValue()) {
				((RadioButton) findViewById(R.id.rb_zxs)).setChecked(true);
			} else if (teacherVo.getIdentity().intValue() == TeacherType.INTERNSH.getCode().intValue()) {
				((RadioButton) findViewById(R.id.rb_sxls)).setChecked(true);
			} else {
				((RadioButton) findViewById(R.id.rb_qzls)).setChecked(true);
			}
		}
	}
}
