/*
 * Abstract base fragment for a role profile form: it collects name, nickname, birthday, address
 * and sex, plus optional schooling, grade, subject and certificate-image sections that subclasses
 * switch on by calling the matching init methods. Subclasses build the request body with the set*
 * validators, each of which fills a BaseRole, or shows a toast and returns false at the first
 * missing value. Certificate pictures go through a bound UploadService, and broadcasts keyed by
 * the tapped box's view id report each upload's outcome. startCommit sends operateType and the
 * body, then stores the returned UserInfo. checkRoleStutas prefills the form from an existing role
 * and switches to "edit".
 */
package com.fy.aixuewen.fragment.role;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.CertificationType;
import com.fy.aixuewen.config.SexType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.PopupWindowTool;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.StudentVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.city.CityVo;
import com.valsavel.libutils.city.MyCityDBHelper;
import com.valsavel.libutils.city.ProvinceVo;
import com.valsavel.libutils.city.RegionVo;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.upload.UploadFileBinder;
import com.valsavel.libutils.upload.UploadService;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;
import com.valsavel.libview.selector.DataSelector;
import com.valsavel.libview.selector.TimeSelector;
import com.valsavel.libview.view.TitleEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply four request and certification ids and the request body, and may override
 * initOtherView to fill their own extra fields.
 */
public abstract class RoleBaseFragment extends BaseFragment {

    // 基本信息表单start
    private TitleEditText mEtName;
    private TitleEditText mEtNickName;
    private TitleEditText mEtAddress;
    private RadioButton mRbMan;
    private RadioButton mRbWoment;
    private TitleEditText mEtBirtday;
    private TitleEditText mEtFormal;
    private TitleEditText mEtGrade;
    private TitleEditText mEtSubject1;
    private TitleEditText mEtSubject2;
    private TitleEditText mEtSubject3;

    /**
     * Subject choices currently fed to the shared subject picker. The list is null until
     * initSubjectInfo runs or a grade is picked, and while it is null the subject fields show a
     * toast instead of the picker.
     */
    private List<PropertyInfo> mSubjectPropertys;
    private DataSelector mSubjectDataSelector;
    private DataSelector mGradeDataSelector;
    private DataSelector mFormalDataSelector;
    private PopupWindow mPwRoleInfoResult;
    /**
     * True while initData is reading the address database. The address field's focus callback
     * checks it to decide whether to show the picker now or queue it.
     */
    private boolean mInitData = true;
    private DataSelector mAddressDataSelector;
    /**
     * Action queued by the address focus callback while loading. initData's UI-thread step runs it
     * once and then clears it.
     */
    private Runnable mShowRun = null;
    private List<ProvinceVo> provinceVos;// 地址信息
    /**
     * The address picker's three indices are applied to provinceVos and its nested city and region
     * lists. These option lists must therefore be filled in the same order as provinceVos.
     */
    private ArrayList<String> option1 = new ArrayList<String>();// 省
    private ArrayList<ArrayList<String>> option2 = new ArrayList<ArrayList<String>>();// 市
    private ArrayList<ArrayList<ArrayList<String>>> option3 = new ArrayList<ArrayList<ArrayList<String>>>();// 县

    /**
     * Chosen subjects, null until picked in the picker or prefilled from a role. setSpecialty
     * writes only the ones that are non-null.
     */
    protected PropertyInfo mSubjectProperInfo1;
    protected PropertyInfo mSubjectProperInfo2;
    protected PropertyInfo mSubjectProperInfo3;

    private List<PropertyInfo> mFormalPropertys;
    protected PropertyInfo mFormalProperInfo;

    private List<PropertyInfo> mGradePropertys;
    protected PropertyInfo mGradePropertyInfo;


    /**
     * Request id passed to NetHelper.reqNet on commit. showHint also checks it.
     */
    public abstract int getRequestId();

    /**
     * Return null to stop the commit, for example after a validator has already shown its toast.
     * startCommit then does nothing.
     */
    public abstract Object getRequestBody();

    /**
     * Set by the address picker or, on prefill, as new objects that carry only an id.
     * setBaseRoleData reads only their ids.
     */
    private CityVo cityVo;
    private ProvinceVo provinceVo;
    private RegionVo regionVo;
    // 基本信息表单end

    // 上传图片相关start

    private ImageView mIvSFZ;
    private ImageView mIvZGZ;
    private ImageView mIvBYZ;
    private ImageView mIvXSZ;

    /**
     * View id of the upload box tapped last. cropImageReturn routes the cropped picture by this id
     * and sends it as the upload key, so the broadcast "key" maps back to the same box in
     * uploadComplate and uploadError.
     */
    private int mImageFromType = 0;// 图片开始激活的控件Id

    /**
     * Server URLs of the certificate images. They are set by a completion broadcast or by prefill,
     * and cleared when an upload fails.
     */
    protected String mSFZUrl;
    protected String mZGZUrl;
    protected String mBYZUrl;
    protected String mXSZUrl;

    /**
     * A visible bar means that box has a picture not yet confirmed uploaded. startCommit refuses
     * to send while any of these bars is visible.
     */
    private ProgressBar byzBar;
    private ProgressBar zgzBar;
    private ProgressBar sfzBar;
    private ProgressBar xszBar;
    // 上传图片相关end

    private PopupWindow mPwAuthenticateStatus;

    /**
     * Sent as the first request argument. It stays "add" until checkRoleStutas loads an existing
     * role.
     */
    private String operateType = "add";

    Handler mHandler = new Handler();

    @Override
    protected void initView(LayoutInflater inflater) {
        // The left header button exits the fragment, and the right one, labelled commit, runs
        // startCommit through onClickListener.
        setLeftView(onClickListener);
        setRightView(getString(R.string.commit), onClickListener);

        // The basic fields sit inside the role_base view, so they are looked up under it.
        View baseView = findViewById(R.id.role_base);

        mEtName = (TitleEditText) baseView.findViewById(R.id.et_name);
        mEtNickName = (TitleEditText) baseView.findViewById(R.id.et_nickname);
        mEtAddress = (TitleEditText) baseView.findViewById(R.id.et_address);
        mRbMan = (RadioButton) baseView.findViewById(R.id.rb_nan);
        mRbWoment = (RadioButton) baseView.findViewById(R.id.rb_nv);
        // Focusing the address field opens the address picker, or queues it while the data is
        // still loading.
        mEtAddress.setFocusCallBack(mAddEtCallback);

        mEtBirtday = (TitleEditText) baseView.findViewById(R.id.et_birthday);
        mEtBirtday.setFocusCallBack(mBirtdayEtCallback);

        // Prefills the nickname from the logged-in user only when that user has one.
        String nickName = getUserManager().getUserInfo().getNickname();
        if (!StringTool.isEmpty(nickName)) {
            mEtNickName.setText(nickName);
        }

    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Registers the upload receiver and binds the upload service before any picture can be
        // picked.
        initUploadInfo();

        // The selector must exist before initData runs, because initData's UI-thread step calls
        // setPicker on it.
        mAddressDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {

            @Override
            public void handle(int optionIndexOne, int optionIndexTwo, int optionIndexThree) {

                // The three wheel indices select a province, a city within it and a region within
                // that city. For example, (2, 0, 3) takes the third province's first city and that
                // city's fourth region. The field text is the three names joined by single spaces.
                ProvinceVo pv = provinceVos.get(optionIndexOne);
                RoleBaseFragment.this.provinceVo = pv;
                RoleBaseFragment.this.cityVo = pv.getCityList().get(optionIndexTwo);
                RoleBaseFragment.this.regionVo = cityVo.getRegionList().get(optionIndexThree);

                mEtAddress.setText(pv.getName() + " " + cityVo.getName() + " " + regionVo.getName());
            }
        });
        initData();

        // The chosen date string goes into the birthday field unchanged, and setBaseRoleData later
        // submits that text as the birthday.
        mTimeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {
                mEtBirtday.setText(time);
            }
        }, "1917-01-01 00:00", "2016-12-30 00:00");
        mTimeSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR, TimeSelector.SCROLLTYPE.MONTH, TimeSelector.SCROLLTYPE.DAY);
        mTimeSelector.setSelectLastDate(5);
    }

    private BroadcastReceiver mUploadActionReceiver;

    private void initUploadInfo() {
        // The null check keeps repeated calls from registering a second receiver. onDestroyView
        // unregisters it and resets the field to null.
        if (mUploadActionReceiver == null) {
            mUploadActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Any key that matches none of the four upload box ids falls through the
                    // switches in uploadComplate and uploadError and is ignored.
                    Integer key = intent.getIntExtra("key", 0);

                    if ("valsavel_upload_complete".equals(action)) {
                        String url = intent.getStringExtra("url");
                        uploadComplate(key, url);
                    } else if ("valsavel_upload_fail".equals(action)) {
                        uploadError(key);
                    } else if ("valsavel_upload_start".equals(action)) {

                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("valsavel_upload_complete");
            intentFilter.addAction("valsavel_upload_fail");
            intentFilter.addAction("valsavel_upload_start");
            getActivity().registerReceiver(mUploadActionReceiver, intentFilter);
        }
        // The binder arrives later in onServiceConnected. Until then, cropImageReturn shows the
        // picture but queues no upload.
        if (mUploadFileBinder == null) {
            Intent bindIntent = new Intent(getActivity(), UploadService.class);
            getActivity().bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private UploadFileBinder mUploadFileBinder;
    /**
     * Holds the service binder while the service is connected. The binder is cleared on disconnect
     * so upload calls are skipped.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mUploadFileBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mUploadFileBinder = UploadFileBinder.Stub.asInterface(service);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered and the service unbound here, and both fields are reset so
        // the next initUploadInfo sets them up again. The unbind happens only while a binder is
        // held.
        if (mUploadActionReceiver != null) {
            getActivity().unregisterReceiver(mUploadActionReceiver);
            mUploadActionReceiver = null;
        }
        if (mUploadFileBinder != null) {
            getActivity().unbindService(mServiceConnection);
            mUploadFileBinder = null;
        }
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the header buttons, both popups' buttons and the upload boxes.
            // Confirm and cancel close the activity, and edit only dismisses the status popup so
            // the form can be changed.
            switch (v.getId()) {
                case R.id.btn_confirm:
                case R.id.btn_cancel:
                    finishActivity();
                    break;
                case R.id.common_head_left:
                    fragmentExit();
                    break;
                case R.id.common_head_right:
                    startCommit();
                    break;
                case R.id.btn_edit:
                    if (mPwAuthenticateStatus != null) {
                        mPwAuthenticateStatus.dismiss();
                    }
                    break;
                case R.id.view_upload_sfz:
                case R.id.view_upload_byz:
                case R.id.view_upload_zgz:
                case R.id.view_upload_xsz:
                    // 上传图片
                    mImageFromType = v.getId();
                    startLocalAlbum();
                    break;
            }
        }
    };

    /**
     * Used by subclasses whose layout has the ID, qualification and graduation boxes. xszBar is
     * looked up here, not in initXSZImage, so the student-card upload relies on this method for
     * its progress bar.
     */
    protected void initImageView() {
        mIvBYZ = (ImageView) findViewById(R.id.iv_byz);
        mIvZGZ = (ImageView) findViewById(R.id.iv_zgz);
        mIvSFZ = (ImageView) findViewById(R.id.iv_sfz);

        byzBar = (ProgressBar) findViewById(R.id.pb_byz);
        zgzBar = (ProgressBar) findViewById(R.id.pb_zgz);
        sfzBar = (ProgressBar) findViewById(R.id.pb_sfz);

        xszBar = (ProgressBar) findViewById(R.id.pb_xsz);

        findViewById(R.id.view_upload_sfz).setOnClickListener(onClickListener);
        findViewById(R.id.view_upload_zgz).setOnClickListener(onClickListener);
        findViewById(R.id.view_upload_byz).setOnClickListener(onClickListener);
    }

    protected void initXSZImage() {
        // No listener on the picture itself: a tap on it reaches the upload box around it, whose
        // listener RoleTeacherRegisterFragment sets.
        mIvXSZ = (ImageView) findViewById(R.id.iv_xsz);
    }

    /**
     * While the address data loads, focus shows a progress indicator and queues the picker.
     * initData shows the picker once loading ends.
     */
    private TitleEditText.FocusCallBack mAddEtCallback = new TitleEditText.FocusCallBack() {

        @Override
        public void onFocus() {
            if (mInitData) {
                startProgressBar(null, null);
                mShowRun = new Runnable() {

                    @Override
                    public void run() {
                        mAddressDataSelector.show();
                    }
                };
            } else {
                mAddressDataSelector.show();
            }
        }

        @Override
        public void offFocus() {

        }
    };

    private TimeSelector mTimeSelector;
    private TitleEditText.FocusCallBack mBirtdayEtCallback = new TitleEditText.FocusCallBack() {

        @Override
        public void onFocus() {
            mTimeSelector.show();
        }

        @Override
        public void offFocus() {

        }
    };

    /**
     * Popups dim the background to 0.6 when shown, and dismissing one restores full opacity.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    /**
     * The picker shows the strings of mFormalPropertys in list order, and its chosen index is
     * applied back to that same list.
     */
    protected void initFormalInfo() {
        mEtFormal = (TitleEditText) findViewById(R.id.et_xueli);

        mFormalPropertys = PropertyHelper.newInstance().getPropertyList(PropertyType.FORMAL_SCHOOLING.getCode(), getContext());
        mFormalDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {

            @Override
            public void handle(int optionIndexOne, int optionIndexTwo, int optionIndexThree) {
                mFormalProperInfo = mFormalPropertys.get(optionIndexOne);
                mEtFormal.setText(mFormalProperInfo.getValue());
            }
        });
        mFormalDataSelector.setPicker(PropertyHelper.translatePropertyToString(mFormalPropertys));
        TitleEditText.FocusCallBack focusCallBack = new TitleEditText.FocusCallBack() {

            @Override
            public void onFocus() {
                mFormalDataSelector.show();
            }

            @Override
            public void offFocus() {

            }
        };
        mEtFormal.setFocusCallBack(focusCallBack);
    }

    /**
     * Validator that focuses the schooling field and shows a toast when nothing is chosen.
     * Otherwise it writes the chosen code as the role's degrees.
     */
    protected boolean setFormalInfo(BaseRole mRoleInfo) {
        boolean isPass = true;
        if (mFormalProperInfo == null) {
            mEtFormal.requestFocus();
            isPass = false;
            showToast(R.string.null_formal);
        } else {
            mRoleInfo.setDegrees(mFormalProperInfo.getCode());
        }
        return isPass;
    }

    /**
     * Returns null when no schooling has been chosen.
     */
    protected Integer getFormalInfo() {
        return mFormalProperInfo == null ? null : mFormalProperInfo.getCode();
    }

    /**
     * One picker serves all three subject fields. Its result goes to whichever field has focus
     * when the picker returns, and if none has focus the choice is dropped.
     */
    protected void initSubjectView() {
        mEtSubject1 = (TitleEditText) findViewById(R.id.et_subject1);
        mEtSubject2 = (TitleEditText) findViewById(R.id.et_subject2);
        mEtSubject3 = (TitleEditText) findViewById(R.id.et_subject3);

        mSubjectDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {

            @Override
            public void handle(int optionIndexOne, int optionIndexTwo, int optionIndexThree) {
                if (mEtSubject1.isFocused()) {
                    mSubjectProperInfo1 = mSubjectPropertys.get(optionIndexOne);
                    mEtSubject1.setText(mSubjectProperInfo1.getValue());
                } else if (mEtSubject2.isFocused()) {
                    mSubjectProperInfo2 = mSubjectPropertys.get(optionIndexOne);
                    mEtSubject2.setText(mSubjectProperInfo2.getValue());
                } else if (mEtSubject3.isFocused()) {
                    mSubjectProperInfo3 = mSubjectPropertys.get(optionIndexOne);
                    mEtSubject3.setText(mSubjectProperInfo3.getValue());
                }
            }
        });


        TitleEditText.FocusCallBack subjectEtCallback = new TitleEditText.FocusCallBack() {

            @Override
            public void onFocus() {
                // A null list means neither a grade nor initSubjectInfo has loaded subjects yet,
                // so the toast asks for a grade first.
                if (mSubjectPropertys == null) {
                    showToast(R.string.grade_p_s);
                } else {
                    mSubjectDataSelector.show();
                }
            }

            @Override
            public void offFocus() {
            }
        };

        mEtSubject1.setFocusCallBack(subjectEtCallback);
        mEtSubject2.setFocusCallBack(subjectEtCallback);
        mEtSubject3.setFocusCallBack(subjectEtCallback);
    }

    /**
     * Never fails. Unchosen subjects leave the role's matching specialty untouched.
     */
    protected void setSpecialty(BaseRole mRoleInfo) {
        if (mSubjectProperInfo1 != null) {
            mRoleInfo.setSpecialty1(mSubjectProperInfo1.getCode());
        }
        if (mSubjectProperInfo2 != null) {
            mRoleInfo.setSpecialty2(mSubjectProperInfo2.getCode());
        }
        if (mSubjectProperInfo3 != null) {
            mRoleInfo.setSpecialty3(mSubjectProperInfo3.getCode());
        }
    }

    /**
     * Loads every subject regardless of grade. A later grade pick replaces the list with that
     * grade's subjects.
     */
    protected void initSubjectInfo() {
        mSubjectPropertys = PropertyHelper.newInstance().getAllSubjectList();
        mSubjectDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSubjectPropertys));
    }

    protected void initGradeInfo() {
        mEtGrade = (TitleEditText) findViewById(R.id.et_grade);
        mGradePropertys = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), getContext());
        mGradeDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {

            @Override
            public void handle(int optionIndexOne, int optionIndexTwo, int optionIndexThree) {
                mGradePropertyInfo = mGradePropertys.get(optionIndexOne);
                mEtGrade.setText(mGradePropertyInfo.getValue());
                // Picking a grade swaps in the subjects that follow that grade. Subjects already
                // chosen keep their earlier values.
                mSubjectPropertys = PropertyHelper.newInstance().getFollowSubjectList(mGradePropertyInfo.getCode());
                mSubjectDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSubjectPropertys));
            }
        });
        // The picker is fed from a second fetch of the grade list, while its index is applied to
        // mGradePropertys. Both fetches must therefore list grades in the same order.
        mGradeDataSelector.setPicker(PropertyHelper.translatePropertyToString(PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), getContext())));

        mEtGrade.setFocusCallBack(new TitleEditText.FocusCallBack() {

            @Override
            public void onFocus() {
                mGradeDataSelector.show();
            }

            @Override
            public void offFocus() {
            }
        });
    }

    /**
     * Validator that shows a toast and focuses the grade field when no grade is chosen. Otherwise
     * it writes the grade code.
     */
    protected boolean setGradeInfo(StudentVo mRoleInfo) {
        boolean isPass = true;
        if (mGradePropertyInfo == null) {
            showToast(R.string.grade_p_s);
            mEtGrade.requestFocus();
            isPass = false;
        } else {
            mRoleInfo.setGrade(mGradePropertyInfo.getCode());
        }
        return isPass;
    }

    /**
     * Passes only once an ID image URL exists, either uploaded or prefilled. It shows a toast
     * without moving focus.
     */
    protected boolean setIdentityCertificate(BaseRole mRoleInfo) {
        boolean isPass = true;
        if (StringTool.isEmpty(mSFZUrl)) {
            showToast(R.string.null_sfz);
            isPass = false;
        } else {
            mRoleInfo.setIdentityCertificate(mSFZUrl);
        }
        return isPass;
    }

    /**
     * Same rule as the ID check, applied to the graduation certificate URL.
     */
    protected boolean setGraduationCertificate(BaseRole mRoleInfo) {
        boolean isPass = true;
        if (StringTool.isEmpty(mBYZUrl)) {
            showToast(R.string.null_byz);
            isPass = false;
        } else {
            mRoleInfo.setGraduationCertificate(mBYZUrl);
        }
        return isPass;
    }


    /**
     * Hiding the bar marks this box's upload as finished for startCommit's pending check.
     */
    private void uploadComplate(Integer id, String url) {
        switch (id) {
            case R.id.view_upload_sfz:
                mSFZUrl = url;
                sfzBar.setVisibility(View.GONE);
                break;
            case R.id.view_upload_byz:
                mBYZUrl = url;
                byzBar.setVisibility(View.GONE);
                break;
            case R.id.view_upload_zgz:
                mZGZUrl = url;
                zgzBar.setVisibility(View.GONE);
                break;
            case R.id.view_upload_xsz:
                mXSZUrl = url;
                xszBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The bar stays visible after a failure, so startCommit keeps refusing until a new pick for
     * that box uploads successfully.
     */
    private void uploadError(Integer id) {
        switch (id) {
            case R.id.view_upload_sfz:
                mSFZUrl = null;
                sfzBar.setVisibility(View.VISIBLE);
                showToast(getString(R.string.error_upload_img, getString(R.string.shenfenzheng)));
                break;
            case R.id.view_upload_byz:
                mBYZUrl = null;
                byzBar.setVisibility(View.VISIBLE);
                showToast(getString(R.string.error_upload_img, getString(R.string.biyezheng)));
                break;
            case R.id.view_upload_zgz:
                mZGZUrl = null;
                zgzBar.setVisibility(View.VISIBLE);
                showToast(getString(R.string.error_upload_img, "图片"));
                break;
            case R.id.view_upload_xsz:
                mXSZUrl = null;
                xszBar.setVisibility(View.VISIBLE);
                showToast(getString(R.string.error_upload_img, getString(R.string.xueshengzheng)));
                break;
        }
    }

    /**
     * Order of checks: the subclass body comes first, where null means validation failed. Pending
     * uploads come next, and only then the request with arguments {operateType, body}. On success,
     * the first result is cast to UserInfo and stored.
     */
    private void startCommit() {
        Object body = getRequestBody();
        if (body != null) {
            // The null checks cover subclasses that never called initImageView or whose layout
            // lacks a given box.
            if ((byzBar != null && byzBar.getVisibility() == View.VISIBLE)
                    || (zgzBar != null && zgzBar.getVisibility() == View.VISIBLE)
                    || (sfzBar != null && sfzBar.getVisibility() == View.VISIBLE)
                    || (xszBar != null && xszBar.getVisibility() == View.VISIBLE)) {
                showToast("证件图片暂未上传完成,请稍等");
            } else {
                getNetHelper().reqNet(getRequestId(), new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        stopProgressBar();
                        UserManager userManager = getUserManager();
                        userManager.setUserInfo((UserInfo) obj[0]);
                        showHint();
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
                }, new Object[]{operateType, body});
            }
        }
    }

    @Override
    protected void cropImageReturn(String path, Bitmap bitmap) {
        switch (mImageFromType) {
            case R.id.view_upload_sfz:
                mIvSFZ.setVisibility(View.VISIBLE);
                sfzBar.setVisibility(View.VISIBLE);
                mIvSFZ.setImageBitmap(bitmap);
                break;
            case R.id.view_upload_byz:
                mIvBYZ.setVisibility(View.VISIBLE);
                byzBar.setVisibility(View.VISIBLE);
                mIvBYZ.setImageBitmap(bitmap);
                break;
            case R.id.view_upload_zgz:
                mIvZGZ.setVisibility(View.VISIBLE);
                zgzBar.setVisibility(View.VISIBLE);
                mIvZGZ.setImageBitmap(bitmap);
                break;
            case R.id.view_upload_xsz:
                mIvXSZ.setVisibility(View.VISIBLE);
                xszBar.setVisibility(View.VISIBLE);
                mIvXSZ.setImageBitmap(bitmap);
                break;
        }
        // The binder call goes to the upload service, so a RemoteException can occur. It is only
        // printed.
        try {
            if (mUploadFileBinder != null) {
                mUploadFileBinder.addUploadFile(mImageFromType, path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载地址信息
     */
    private void initData() {
        // Set on the calling thread before the task starts, so an address focus during loading
        // queues the picker. The database is read only when provinceVos is still null or empty, so
        // a repeat call reuses the loaded data.
        mInitData = true;
        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (provinceVos == null || provinceVos.isEmpty()) {
                    provinceVos = MyCityDBHelper.newInstance(getContext()).getProvinceCityRegion(option1, option2, option3);
                }
                // The picker, progress indicator and queued show all touch views, so they run on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitData = false;
                        stopProgressBar();
                        mAddressDataSelector.setPicker(option1, option2, option3);
                        if (mShowRun != null) {
                            mShowRun.run();
                            mShowRun = null;
                        }
                    }
                });
            }
        });
    }


    /**
     * The popup is built once and reused. Each show dims the background to 0.6, and its dismiss
     * listener restores full opacity.
     */
    private void showHint() {
        if (mPwRoleInfoResult == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_commit_role_hint, null);
            contentView.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
            if (getRequestId() == 5) {
                contentView.findViewById(R.id.tv_title2).setVisibility(View.GONE);
            }
            mPwRoleInfoResult = PopupWindowTool.getPopupWindow2(contentView);
            mPwRoleInfoResult.setOnDismissListener(onDismissListener);
        }
        backgroundAlpha(0.6f);
        mPwRoleInfoResult.showAtLocation(findViewById(R.id.common_head_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks name, nickname, birthday and address in that order, and stops at the first empty one
     * with focus and a toast. For example, a filled name and empty nickname focuses the nickname,
     * returns false and leaves the role untouched. On pass, it copies the texts and the address
     * ids, and sex is MAN only when the male button is checked.
     */
    protected boolean setBaseRoleData(BaseRole mRoleInfo) {
        boolean isPass = false;
        String name = mEtName.getText().toString();
        if (StringTool.isEmpty(name)) {
            mEtName.requestFocus();
            showToast(R.string.name_no);
        } else {
            String nickName = mEtNickName.getText().toString();
            if (StringTool.isEmpty(nickName)) {
                mEtNickName.requestFocus();
                showToast(R.string.nickname_no);
            } else {
                String birtday = mEtBirtday.getText().toString();
                if (StringTool.isEmpty(birtday)) {
                    mEtBirtday.requestFocus();
                    showToast(R.string.brithday_no);
                } else {
                    String address = mEtAddress.getText().toString();
                    if (StringTool.isEmpty(address)) {
                        mEtAddress.requestFocus();
                        showToast(R.string.address_no);
                    } else {
                        mRoleInfo.setName(name);
                        mRoleInfo.setBirthday(birtday);
                        mRoleInfo.setNickname(nickName);
                        mRoleInfo.setAddress(address);
                        mRoleInfo.setProvinceId(provinceVo.getId());
                        mRoleInfo.setCityId(cityVo.getId());
                        mRoleInfo.setDistrictId(regionVo.getId());
                        mRoleInfo.setSex(mRbMan.isChecked() ? SexType.MAN.getCode() : SexType.WOMAN.getCode());
                        isPass = true;
                    }
                }
            }
        }
        return isPass;
    }

    /**
     * 检查用户身份
     */
    protected void checkRoleStutas() {
        // Only roles whose certification is not NOT_APPLIED are fetched. A null result leaves the
        // form as it is.
        int roleCertification = getRoleCertification();
        if (roleCertification != CertificationType.NOT_APPLIED.getCode().intValue()) {
            getNetHelper().reqNet(getRoleInfoRequestId(), new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    stopProgressBar();
                    if (obj != null) {
                        // Later commits send "edit" instead of "add".
                        operateType = "edit";
                        BaseRole roleInfo = (BaseRole) obj[0];
                        // The subclass hook runs before the shared fields are filled.
                        initOtherView(roleInfo);
                        initForBaseRoleView(roleInfo);
                        DialogTools dialogTools = new DialogTools();
                        // The dialog's first action does nothing, and its second closes the
                        // activity.
                        dialogTools.showAutenticateDialog(getContext(), roleInfo, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                finishActivity();
                            }
                        });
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
            }, new Object[0]);
        }
    }

    /**
     * Certification code of the current user's role, compared with CertificationType codes.
     */
    public abstract int getRoleCertification();

    /**
     * Request id used by checkRoleStutas to fetch the existing role.
     */
    public abstract int getRoleInfoRequestId();

    /**
     * The popup is built once, with a status text and edit button chosen by the certification code
     * at that moment. Waiting hides the edit button, while success and any other code show it.
     * Each call appends the failure reason only when the given role's own certification is
     * FAIL_CERTIFICATED.
     */
    private void showAuthenticateStatusInfo(BaseRole roleInfo) {
        if (mPwAuthenticateStatus == null) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_authenticate_status, null);
            TextView tvStatus = (TextView) rootView.findViewById(R.id.tv_current_status);

            if (CertificationType.WAIT_CERTIFICATION.getCode() == getRoleCertification()) {
                rootView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                tvStatus.setText(getString(R.string.hint_certification_status, CertificationType.WAIT_CERTIFICATION.getValue()));
                tvStatus.setTextColor(getResources().getColor(R.color.color4));
            } else if (CertificationType.SUCCESS_CERTIFICATED.getCode() == getRoleCertification()) {
                rootView.findViewById(R.id.btn_edit).setOnClickListener(onClickListener);
                tvStatus.setText(getString(R.string.hint_certification_status, CertificationType.SUCCESS_CERTIFICATED.getValue()));
                tvStatus.setTextColor(getResources().getColor(R.color.normal_btn_bg));
            } else {
                rootView.findViewById(R.id.btn_edit).setOnClickListener(onClickListener);
                tvStatus.setText(getString(R.string.hint_certification_status, CertificationType.FAIL_CERTIFICATED.getValue()));
                tvStatus.setTextColor(getResources().getColor(R.color.color2));
            }

            rootView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

            // The popup size is 280 by 304 dp, converted to pixels.
            mPwAuthenticateStatus = PopupWindowTool.getPopupWindow2(rootView, DensityUtil.dip2px(getContext(), 280), DensityUtil.dip2px(getContext(), 304));
            mPwAuthenticateStatus.setOnDismissListener(onDismissListener);
            // The root view must be focusable in touch mode to receive the key events handled
            // below.
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The first Back press closes the activity and returns false, while every
                    // other key event returns true and is consumed.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        finishActivity();
                        return false;
                    }
                    return true;
                }
            });
        }
        if (roleInfo != null && mPwAuthenticateStatus != null) {
            if (roleInfo.getCertification().intValue() == CertificationType.FAIL_CERTIFICATED.getCode()) {
                TextView textView = (TextView) mPwAuthenticateStatus.getContentView().findViewById(R.id.tv_current_status);
                textView.setText(getString(R.string.hint_certification_status, CertificationType.FAIL_CERTIFICATED.getValue()) + '\n' + "原因:" + roleInfo.getComments());
            }
        }
        mPwAuthenticateStatus.showAtLocation(findViewById(R.id.common_head_view), Gravity.CENTER, 0, 0);
        backgroundAlpha(0.6f);

    }

    /**
     * Fills the shared fields from a loaded role. The address objects get only ids, which is all
     * setBaseRoleData reads, and the address text comes straight from the role.
     */
    private void initForBaseRoleView(BaseRole roleInfo) {
        mEtName.setText(roleInfo.getName());
        mEtNickName.setText(roleInfo.getNickname());
        mEtAddress.setText(roleInfo.getAddress());

        provinceVo = new ProvinceVo();
        provinceVo.setId(roleInfo.getProvinceId());

        cityVo = new CityVo();
        cityVo.setId(roleInfo.getCityId());

        regionVo = new RegionVo();
        regionVo.setId(roleInfo.getDistrictId());

        mEtBirtday.setText(roleInfo.getBirthday());

        // The male button is checked only when the role's sex equals MAN's code. Any other value
        // checks the female button.
        if (SexType.MAN.getCode().intValue() == roleInfo.getSex().shortValue()) {
            mRbMan.setChecked(true);
            mRbWoment.setChecked(false);
        } else {
            mRbMan.setChecked(false);
            mRbWoment.setChecked(true);
        }

        // Each optional section is filled only when its view was initialized and the role has a
        // value. Codes are mapped back to picker items, and a code that matches nothing leaves the
        // field blank.
        if (mEtFormal != null && roleInfo.getDegrees() != null) {
            mFormalProperInfo = PropertyHelper.codeToPropertyInfo(roleInfo.getDegrees(), mFormalPropertys);
            if (mFormalProperInfo != null) {
                mEtFormal.setText(mFormalProperInfo.getValue());
            }
        }

        if (roleInfo.getSpecialty1() != null && mEtSubject1 != null) {
            // The lookup uses the subject list loaded at this moment, so subjects must be loaded
            // by initSubjectInfo or a grade before prefill.
            mSubjectProperInfo1 = PropertyHelper.codeToPropertyInfo(roleInfo.getSpecialty1(), mSubjectPropertys);
            if (mSubjectProperInfo1 != null) {
                mEtSubject1.setText(mSubjectProperInfo1.getValue());
            }
        }

        if (roleInfo.getSpecialty2() != null && mEtSubject2 != null) {
            mSubjectProperInfo2 = PropertyHelper.codeToPropertyInfo(roleInfo.getSpecialty2(), mSubjectPropertys);
            if (mSubjectProperInfo2 != null) {
                mEtSubject2.setText(mSubjectProperInfo2.getValue());
            }
        }
        if (roleInfo.getSpecialty3() != null && mEtSubject3 != null) {
            mSubjectProperInfo3 = PropertyHelper.codeToPropertyInfo(roleInfo.getSpecialty3(), mSubjectPropertys);
            if (mSubjectProperInfo3 != null) {
                mEtSubject3.setText(mSubjectProperInfo3.getValue());
            }
        }

        // Keeping the server URLs lets the certificate validators pass without a new upload.
        if (!StringTool.isEmpty(roleInfo.getIdentityCertificate()) && mIvSFZ != null) {
            ImageLoaderHelper.displayImage(roleInfo.getIdentityCertificate(), mIvSFZ);
            mSFZUrl = roleInfo.getIdentityCertificate();
        }

        if (!StringTool.isEmpty(roleInfo.getGraduationCertificate()) && mIvBYZ != null) {
            ImageLoaderHelper.displayImage(roleInfo.getGraduationCertificate(), mIvBYZ);
            mBYZUrl = roleInfo.getGraduationCertificate();
        }
    }

    /**
     * Does what a grade pick does, but from a code. It needs initGradeInfo and initSubjectView to
     * have run, and the code must be in mGradePropertys.
     */
    protected void setGradeInfo(Integer gradeCode) {
        mGradePropertyInfo = PropertyHelper.codeToPropertyInfo(gradeCode, mGradePropertys);
        mEtGrade.setText(mGradePropertyInfo.getValue());
        mSubjectPropertys = PropertyHelper.newInstance().getFollowSubjectList(mGradePropertyInfo.getCode());
        mSubjectDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSubjectPropertys));
    }

    /**
     * Used only when the student-card view exists and the URL is non-empty. Otherwise it has no
     * effect.
     */
    protected void setStudentStudentCertificate(String studentStudentCertificate) {
        if (!StringTool.isEmpty(studentStudentCertificate) && mIvXSZ != null) {
            mXSZUrl = studentStudentCertificate;
            ImageLoaderHelper.displayImage(mXSZUrl, mIvXSZ);
        }
    }

    /**
     * Same rule as the student-card setter, applied to the qualification certificate.
     */
    protected void setRoleZGZCertificate(String roleZGZCertificate) {
        if (!StringTool.isEmpty(roleZGZCertificate) && mIvZGZ != null) {
            mZGZUrl = roleZGZCertificate;
            ImageLoaderHelper.displayImage(mZGZUrl, mIvZGZ);
        }
    }

    /**
     * Empty hook for subclass-specific fields. checkRoleStutas calls it before the base fields are
     * filled.
     */
    protected void initOtherView(BaseRole roleInfo) {

    }

}
