/*
 * Psychologist role registration form on RoleBaseFragment, following the same steps as the lawyer
 * form. getRequestBody checks the base role data, formal info, and identity and graduation
 * certificates in that order. It then requires the psychologist qualification image URL in
 * mZGZUrl, returning null at the first missing item. initOtherView puts the saved qualification
 * certificate back on screen.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.PsychologistVo;
import com.valsavel.libutils.StringTool;

/**
 * 心理医生
 */
public class RoleXinliysRegisterFragment extends RoleBaseFragment {

	@Override
	protected int getLayoutID() {
		return R.layout.role_xinliys_register_fragment;
	}

	@Override
	protected void initView(LayoutInflater view) {
		setHeadTitle(R.string.iisxlys);
		super.initView(view);
		initImageView();
	}

	
	@Override
	protected void initViewData() {
		super.initViewData();
		initFormalInfo();
		checkRoleStutas();
	}
	
	

	@Override
	public Object getRequestBody() {
		PsychologistVo psychologistVo = new PsychologistVo();
		boolean isLoseData = true;
		
		onLoseData : do {
			if (!setBaseRoleData(psychologistVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setFormalInfo(psychologistVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setIdentityCertificate(psychologistVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setGraduationCertificate(psychologistVo)) {
				isLoseData = false;
				break onLoseData;
			}

			// 心理医生资格证/:psychologistCertificate(String)
			if (StringTool.isEmpty(mZGZUrl)) {
				showToast(R.string.null_xlyszgz);
				isLoseData = false;
				break onLoseData;
			}else {
				psychologistVo.setPsychologistCertificate(mZGZUrl);
			}
		} while (false);

		// A null return signals an incomplete form, and the partly filled PsychologistVo is
		// dropped.
		if (!isLoseData) {
			psychologistVo = null;
		}

		return psychologistVo;
	}

	@Override
	public int getRequestId() {
		return 9;
	}

	@Override
	public int getRoleInfoRequestId() {
		return 30;
	}

	@Override
	public int getRoleCertification() {
		return getUserManager().getUserInfo().getPsychologistCertification();
	}
	
	

	@Override
	protected void initOtherView(BaseRole baseRole) {
		super.initOtherView(baseRole);
		PsychologistVo teacherVo = (PsychologistVo) baseRole;
		setRoleZGZCertificate(teacherVo.getPsychologistCertificate());
	}
}
