/*
 * Lawyer role registration form built on RoleBaseFragment. getRequestBody gathers, in order, the
 * base fields, formal info, the identity and graduation certificates, and then the lawyer
 * qualification image URL held in mZGZUrl, all into a LawyerVo. Any missing piece yields null
 * instead of a body. When stored data arrives, initOtherView shows the saved qualification
 * certificate.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.LawyerVo;
import com.valsavel.libutils.StringTool;

/**
 * 律师
 */
public class RoleLaywerRegisterFragment extends RoleBaseFragment {


	
	@Override
	protected void initView(LayoutInflater view) {
		setHeadTitle(R.string.iislaywer);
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
		LawyerVo lawyerVo = new LawyerVo();
		boolean isLoseData = true;
		
		// The do/while(false) with a labelled break works as a single-pass block. The first failed
		// step jumps out, leaving the later steps unrun and isLoseData false, which turns the
		// result into null.
		onLoseData : do {
			if (!setBaseRoleData(lawyerVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setFormalInfo(lawyerVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setIdentityCertificate(lawyerVo)) {
				isLoseData = false;
				break onLoseData;
			}

			if (!setGraduationCertificate(lawyerVo)) {
				isLoseData = false;
				break onLoseData;
			}

			// 律师资格证/:lawyerCertificate(String)
			if (StringTool.isEmpty(mZGZUrl)) {
				showToast(R.string.null_lszgz);
				isLoseData = false;
				break onLoseData;
			}else {
				lawyerVo.setLawyerCertificate(mZGZUrl);
			}
			
		} while (false);
		
		if(!isLoseData){
			lawyerVo = null;
		}

		return lawyerVo;
	}

	@Override
	public int getRequestId() {
		return 8;
	}


	@Override
	protected int getLayoutID() {
		return R.layout.role_laywer_register_fragment;
	}


	@Override
	public int getRoleInfoRequestId() {
		return 29;
	}


	@Override
	public int getRoleCertification() {
		return getUserManager().getUserInfo().getLawyerCertification();
	}


	@Override
	protected void initOtherView(BaseRole baseRole) {
		super.initOtherView(baseRole);
		
		LawyerVo teacherVo = (LawyerVo) baseRole;
		setRoleZGZCertificate(teacherVo.getLawyerCertificate());
	}
}
