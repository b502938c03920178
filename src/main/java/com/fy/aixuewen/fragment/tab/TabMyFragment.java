/*
 * Shows the user's profile tab: avatar, nickname or mobile number, current role and a role-status
 * label, and lets a logged-in user replace the avatar. Each onResume reads the user from the user
 * manager. It then either fills the logged-in views through setLoginStatus and setRoleInfo or
 * resets them through setNoLogin, so click targets and role fields are rebuilt every time. One
 * shared listener routes all taps, and every tap except settings first checks for a logged-in
 * user. A camera shot is cropped in place, and the cropped bitmap reaches cropImageReturn, which
 * encodes it on a pool thread and uploads it from the UI thread.
 */
package com.fy.aixuewen.fragment.tab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libutils.user.FileVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

import java.io.File;

/**
 * 我的界面逻辑
 */
public class TabMyFragment extends BaseFragment {
    private UserInfo mUserInfo;
    private ImageView newSettingImageView;
    private ImageView mIvAvatar;
    private TextView mTvNickname, mTvRoleStatus, mTvCurRole;
    /**
     * Targets for the activate-role and status views. setRoleInfo clears and then sets them on
     * every call, so no value from an earlier onResume stays in place.
     */
    private FragmentType mJihuoFragment, mRoleStatusFragment;
    /**
     * File path from FileTool used as the camera output and as both crop source and crop target;
     * when it is null a camera result is not cropped.
     */
    private String mAvatarPath;


    @Override
    protected int getLayoutID() {
        return R.layout.tab_my_fragment;
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        // The my_account, my_tiku, tv_setting and tv_jihuo_role views share onClickListener, and
        // of these only tv_setting skips the login check in onClick.
        findViewById(R.id.my_account).setOnClickListener(onClickListener);
        findViewById(R.id.my_tiku).setOnClickListener(onClickListener);
        findViewById(R.id.tv_setting).setOnClickListener(onClickListener);
        findViewById(R.id.tv_jihuo_role).setOnClickListener(onClickListener);
        new MyStudentView(this);
        newSettingImageView = (ImageView) findViewById(R.id.iv_tab_my);
        mIvAvatar = (ImageView) findViewById(R.id.iv_my_user_icon);
        mTvNickname = (TextView) findViewById(R.id.tv_my_user_name);
        mTvRoleStatus = (TextView) findViewById(R.id.tv_role_status);
        mTvCurRole = (TextView) findViewById(R.id.tv_current_role);
        // The status label is clickable in every state; onClick ignores the tap while
        // mRoleStatusFragment is null.
        mTvRoleStatus.setOnClickListener(onClickListener);
        mAvatarPath = FileTool.getDataUserAvatarPath(getActivity());
        // Shows the update marker if the application flag is already set when the view is built;
        // showSettingNewImageView can show it afterwards.
        if (((BaseApplication) getActivity().getApplication()).hasNewVersionApp) {
            newSettingImageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile views follow whatever user the user manager holds
        // at that moment.
        initUserInfo();


    }

    @Override
    protected void cameraImageReturn(String path) {
        super.cameraImageReturn(path);
        // Crop input and output are the same file URI, so the cropped image overwrites the camera
        // shot at mAvatarPath.
        if (mAvatarPath != null) {
            Uri uri = Uri.fromFile(new File(mAvatarPath));
            crop(uri, uri);
        }
    }

    @Override
    protected void cropImageReturn(final String path, final Bitmap bitmap) {
        super.cropImageReturn(path, bitmap);
        // The progress bar starts here, before the pool thread; preExecute below returns true
        // without starting it, and both callbacks stop it.
        startProgressBar(null, null);
        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Built on a pool thread so encoding the bitmap to bytes stays off the UI thread;
                // the name follows avatar_<customerId>_<millis>.jpeg, e.g. avatar_42_<millis>.jpeg
                // for customer 42.
                FileVo fileVo = new FileVo();
                fileVo.setOperate(1);
                fileVo.setName("avatar_" + getUserManager().getCustomerId() + "_" + System.currentTimeMillis() + ".jpeg");
                fileVo.setData(PictureUtil.bitmapToBytes(bitmap));
                // The request itself is issued back on the UI thread, with the FileVo as the only
                // argument of request 26.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNetHelper().reqNet(26, new NetHelper.NetCallBack() {
                            @Override
                            public void success(Object... obj) {
                                stopProgressBar();
                                // obj[0] is used as the new avatar URL string: it is preloaded and
                                // stored on the user info, so the next onResume displays it
                                // through ImageLoaderHelper, while the local bitmap is shown at
                                // once and cached in the user manager.
                                ImageLoaderHelper.loadImage((String) obj[0]);
                                mIvAvatar.setImageBitmap(bitmap);
                                getUserManager().getUserInfo().setAvatar((String) obj[0]);
                                getUserManager().setAvatarBitmap(bitmap);
                                showToast(R.string.success_avatar_upload);
                            }

                            @Override
                            public void fail(String msg) {
                                stopProgressBar();
                                handleException(msg);
                            }

                            @Override
                            public boolean preExecute() {
                                return true;
                            }
                        }, new Object[]{fileVo});
                    }
                });

            }
        });
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {

        // Null user info is treated as logged out.
        mUserInfo = getUserManager().getUserInfo();

        if (mUserInfo != null) {
            setLoginStatus(mUserInfo);

        } else {
            setNoLogin();
        }
    }


    /**
     * Acts only while the fragment is visible; otherwise the call does nothing.
     */
    public void showSettingNewImageView() {
        if (isVisible()) {
            newSettingImageView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 设置用户登录后的信息
     */
    private void setLoginStatus(UserInfo userInfo) {
        // Logged in: the avatar opens the picture chooser, and the header row no longer leads
        // anywhere.
        mIvAvatar.setOnClickListener(onClickListener);
        findViewById(R.id.view_my_user).setOnClickListener(null);
        // Without an avatar URL, the bitmap cached by the user manager is shown, such as the one
        // stored after an upload.
        if (StringTool.isEmpty(userInfo.getAvatar())) {
            mIvAvatar.setImageBitmap(getUserManager().getAvatarBitmap());
        } else {
            ImageLoaderHelper.displayImage(userInfo.getAvatar(), mIvAvatar);
        }

        // An empty nickname falls back to the mobile number.
        if (StringTool.isEmpty(userInfo.getNickname())) {
            mTvNickname.setText(userInfo.getMobile());
        } else {
            mTvNickname.setText(userInfo.getNickname());
        }

        setRoleInfo(userInfo);
    }

    /**
     * 显示角色信息
     */
    private void setRoleInfo(UserInfo userInfo) {
        mJihuoFragment = null;
        mRoleStatusFragment = null;
        mTvCurRole.setVisibility(View.VISIBLE);
        // The four switches run in the order student, teacher, lawyer, psychologist, and each
        // match overwrites mJihuoFragment, so the last matching certification decides where
        // tv_jihuo_role leads. Example: student 2 with teacher 0 leaves the current-role text at
        // student but points both targets at ROLE_TEACHER and shows the teacher text in color3.
        switch (userInfo.getStudentCertification()) {
            // Student cases 0 and 1 leave the status label and the current-role text untouched, so
            // these keep whatever an earlier call or a later switch set.
            case 0:

                mJihuoFragment = FragmentType.ROLE_STUDENT.getCode();
                break;
            case 1:
                mJihuoFragment = FragmentType.ROLE_REGISTER.getCode();

                break;
            case 2:
                mJihuoFragment = FragmentType.ROLE_STUDENT.getCode();
                mTvRoleStatus.setVisibility(View.GONE);
                mTvCurRole.setText(getString(R.string.student));
                new MyStudentView(this);

                break;
        }
        // For teacher, lawyer and psychologist, 0 and 1 show the status label in color3 or color2
        // and set mRoleStatusFragment; 2 hides the label, writes the role name and builds that
        // role's view. Values outside 0 to 2 match no case and change nothing.
        switch (userInfo.getTeacherCertification()) {
            case 0:
                mJihuoFragment = FragmentType.ROLE_TEACHER.getCode();
                mRoleStatusFragment = FragmentType.ROLE_TEACHER.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_teacher_rzz));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color3));
                break;
            case 1:
                mJihuoFragment = FragmentType.ROLE_REGISTER.getCode();
                mRoleStatusFragment = FragmentType.ROLE_TEACHER.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_teacher_rzsb));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color2));
                break;
            case 2:
                mJihuoFragment = FragmentType.ROLE_TEACHER.getCode();
                mTvRoleStatus.setVisibility(View.GONE);
                mTvCurRole.setText(getString(R.string.teacher));
                new MyTeacherView(this);

                break;
        }
        switch (userInfo.getLawyerCertification()) {
            case 0:
                mJihuoFragment = FragmentType.ROLE_LVSHI.getCode();
                mRoleStatusFragment = FragmentType.ROLE_LVSHI.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_lvshi_rzz));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color3));
                break;
            case 1:
                mJihuoFragment = FragmentType.ROLE_REGISTER.getCode();
                mRoleStatusFragment = FragmentType.ROLE_LVSHI.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_lvshi_rzsb));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color2));
                break;
            case 2:
                mJihuoFragment = FragmentType.ROLE_LVSHI.getCode();
                mTvRoleStatus.setVisibility(View.GONE);
                mTvCurRole.setText(getString(R.string.laywer));
                new MyLvshiView(this);

                break;
        }
        // This switch runs last, so any psychologist value from 0 to 2 replaces the targets chosen
        // above.
        switch (userInfo.getPsychologistCertification()) {
            case 0:
                mJihuoFragment = FragmentType.ROLE_XLYS.getCode();
                mRoleStatusFragment = FragmentType.ROLE_XLYS.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_xlys_rzz));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color3));
                break;
            case 1:
                mJihuoFragment = FragmentType.ROLE_REGISTER.getCode();
                mRoleStatusFragment = FragmentType.ROLE_XLYS.getCode();
                mTvRoleStatus.setVisibility(View.VISIBLE);
                mTvRoleStatus.setText(getString(R.string.role_xlys_rzsb));
                mTvRoleStatus.setTextColor(getResources().getColor(R.color.color2));
                break;
            case 2:
                mJihuoFragment = FragmentType.ROLE_XLYS.getCode();
                mTvRoleStatus.setVisibility(View.GONE);
                mTvCurRole.setText(getString(R.string.xinliyisheng));
                new MyXlysView(this);

                break;
        }

        // This branch runs only if no switch matched and set mJihuoFragment. The user then
        // becomes a free learner, pointed at role registration.
        if (mJihuoFragment == null) {
            mTvCurRole.setText(getString(R.string.ziyouxuezhe));
            mJihuoFragment = FragmentType.ROLE_REGISTER.getCode();
            mRoleStatusFragment = FragmentType.ROLE_REGISTER.getCode();
            mTvRoleStatus.setVisibility(View.VISIBLE);
            mTvRoleStatus.setText(getString(R.string.jihuo_tishi));
            mTvRoleStatus.setTextColor(getResources().getColor(R.color.color1));
            new MyStudentView(this);
        }
    }

    /**
     * 设置未登录状态的信息
     */
    private void setNoLogin() {
        // Logged out: the header row is clickable and, having no case of its own in onClick, sends
        // the user to login; the avatar stops responding.
        findViewById(R.id.view_my_user).setOnClickListener(onClickListener);
        mIvAvatar.setOnClickListener(null);
        mIvAvatar.setImageBitmap(getUserManager().getAvatarBitmap());
        mTvNickname.setText(getString(R.string.no_login));
        mTvRoleStatus.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the role line's space in the layout.
        mTvCurRole.setVisibility(View.INVISIBLE);
        new MyStudentView(this);
    }


    /**
     * One listener serves every clickable view of the tab; setLoginStatus and setNoLogin attach or
     * detach it on the header row and avatar.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Settings opens without a login; any other view sends a logged-out user to USERLOGIN
            // before the switch is reached.
            if (v.getId() == R.id.tv_setting) {
                jumpToFragment(FragmentType.SETTING.getCode());
            } else {
                UserManager userManager = getUserManager();
                UserInfo userInfo = userManager.getUserInfo();

                if (userInfo == null) {
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                } else {
                    switch (v.getId()) {
                        case R.id.iv_my_user_icon:
                            DialogTools dialogTools = new DialogTools();
                            dialogTools.showImageSelectDialog(getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                    // The camera writes to mAvatarPath, which cameraImageReturn
                                    // then crops.
                                    startCamera(mAvatarPath);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    startLocalAlbum();
                                }
                            });
                            break;
                        case R.id.tv_role_status:
                            // mRoleStatusFragment stays null when no role shows a status, e.g.
                            // student 2 with the other three outside 0 to 2, so the tap then does
                            // nothing.
                            if (mRoleStatusFragment != null) {
                                jumpToFragment(mRoleStatusFragment);
                            }
                            break;
                        case R.id.tv_jihuo_role:
                            if (mJihuoFragment != null) {
                                jumpToFragment(mJihuoFragment);
                            }
                            break;
                    }
                }
            }
        }
    };

}
