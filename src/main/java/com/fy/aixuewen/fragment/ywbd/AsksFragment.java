/*
 * Builds a form for posting a question in one of three input modes (text, image or voice) along
 * with a grade, subject, title and reward. The value in mType (1 text, 2 image, 3 voice) decides
 * which content layout is visible, what checkData validates and which QuestionVo field commitData
 * fills. Choosing a grade loads that grade's subjects, and the subject picker will not open until
 * a grade is chosen. The image path comes in through cropImageReturn and the voice path is set
 * when recording begins; both tasks report progress through mHandler, which updates the record
 * label. Commit runs a login check, then validation, then a confirmation dialog, and finally opens
 * the order screen with the question and the grade and subject names.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.FileTool;
import com.fy.aixuewen.view.spiner.AbstractSpinerAdapter;
import com.fy.aixuewen.view.spiner.SpinerPopWindow;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.ImageUtils;
import com.valsavel.libutils.PermissionsUtils;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.task.MediaPlayerTask;
import com.valsavel.libutils.task.RecordTask;
import com.valsavel.libutils.user.FileVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libview.selector.DataSelector;
import com.valsavel.libview.view.TitleEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AsksFragment extends BaseFragment {
    /**
     * Recording and playback both build their path from the record directory plus this name, so
     * they point at the same file.
     */
    private static final String RECORD_NAME = "record.amr";
    /**
     * Set by cropImageReturn and cleared by the delete button; when it is empty, checkData rejects
     * image mode.
     */
    private String mImagePath;// 截图地址

    private ImageView mIvContent;
    private TextView mTvRecord;
    private EditText mEtContent;
    private TitleEditText mEtType, mEtGrade, mEtSubject;// 出题类型
    private TextView mTvVoice;
    private TitleEditText mEtPrice;

    private List<PropertyInfo> mGradePropertys;
    private PropertyInfo mGradePropertyInfo;// 选择年级
    private DataSelector mGradeDataSelector;
    private List<PropertyInfo> mSubjectPropertys;
    private PropertyInfo mSubjectProperInfo;
    private DataSelector mSubjectDataSelector;

    private SpinerPopWindow mTypePiner;
    /**
     * One-based code matching mTypeList order, so the spinner row is mType - 1; the default of 2
     * starts the form in image mode.
     */
    private int mType = 2;// 出题类型
    private List<String> mTypeList = new ArrayList<>();
    private List<String> mPriceList;

    /**
     * Created on the first press of the voice button and reset to null on release, so each press
     * starts with a new task.
     */
    private RecordTask mRecordTask;
    private MediaPlayerTask mMediaPlayerTask;
    private String mVoicePath;

    private DialogTools dialogTools;

    /**
     * The lists are filled here, before initView runs, and the order of mTypeList must stay text,
     * image, voice to match type codes 1 to 3.
     */
    public AsksFragment() {
        mTypeList.add("文本上传");
        mTypeList.add("图片上传");
        mTypeList.add("声音上传");
        mPriceList = new ArrayList<>();
        mPriceList.add("5");
        mPriceList.add("6");
        mPriceList.add("7");
        mPriceList.add("8");
        mPriceList.add("9");
        mPriceList.add("10");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ywbd_asks_fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initSubjectView();
        //gradeName
        initGradeInfo();

        mEtType = (TitleEditText) findViewById(R.id.et_question_content);
        mIvContent = (ImageView) findViewById(R.id.iv_content);
        mTvRecord = (TextView) findViewById(R.id.tv_voice_content);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtPrice = (TitleEditText) findViewById(R.id.et_price);
        mEtPrice.setFocusCallBack(new TitleEditText.FocusCallBack() {
            @Override
            public void onFocus() {
            }

            @Override
            public void offFocus() {

            }
        });

        findViewById(R.id.add_image).setOnClickListener(onClickListener);
        mTvVoice = (TextView) findViewById(R.id.voice);
        mTvVoice.setOnTouchListener(recordTouchListener);
        findViewById(R.id.btn_commit).setOnClickListener(onClickListener);
        findViewById(R.id.iv_delete).setOnClickListener(onClickListener);
        mTvRecord.setOnClickListener(onClickListener);

        // The type field acts as a dropdown trigger: gaining focus opens the spinner just below
        // it.
        mEtType.setFocusCallBack(new TitleEditText.FocusCallBack() {
            @Override
            public void onFocus() {
                // The spinner is built only once. Later focus events just mark the current row
                // again and match the field's current width.
                if (mTypePiner == null) {
                    mTypePiner = new SpinerPopWindow(getContext());
                    mTypePiner.refreshData(mTypeList, mType - 1);
                    mTypePiner.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Rows 0 to 2 map back to codes 1 to 3; for example, picking row 2
                            // sets mType to 3 and shows the voice layout.
                            mType = pos + 1;
                            switchAnswerContent(mType);
                        }
                    });
                }
                mTypePiner.refreshData(mType - 1);
                mTypePiner.setWidth(mEtType.getWidth());
                mTypePiner.showAsDropDown(mEtType, 0, DensityUtil.dip2px(getContext(), 2));
            }

            @Override
            public void offFocus() {

            }
        });
    }

    /**
     * 初始化科目
     */
    protected void initSubjectView() {
        mEtSubject = (TitleEditText) findViewById(R.id.et_subject);
        // Only the first position is used, because the picker is given a single list of subject
        // names.
        mSubjectDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int position1, int position2, int position3) {
                mSubjectProperInfo = mSubjectPropertys.get(position1);
                mEtSubject.setText(mSubjectProperInfo.getValue());
            }
        });

        TitleEditText.FocusCallBack subjectEtCallback = new TitleEditText.FocusCallBack() {
            @Override
            public void onFocus() {
                // The subject list stays null until a grade is picked, so the user is asked to
                // choose a grade first.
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
        mEtSubject.setFocusCallBack(subjectEtCallback);
    }

    /**
     * Exactly one of the three content layouts is shown for codes 1 to 3, and the type field shows
     * mTypeList[type - 1]. Any other code leaves the views unchanged.
     */
    private void switchAnswerContent(int type) {
        switch (type) {
            case 1:
                findViewById(R.id.layout_image).setVisibility(View.GONE);
                findViewById(R.id.layout_text).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_voice).setVisibility(View.GONE);
                mEtType.setText(mTypeList.get(type - 1));
                break;
            case 2:
                findViewById(R.id.layout_image).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_text).setVisibility(View.GONE);
                findViewById(R.id.layout_voice).setVisibility(View.GONE);
                mEtType.setText(mTypeList.get(type - 1));
                break;
            case 3:
                findViewById(R.id.layout_image).setVisibility(View.GONE);
                findViewById(R.id.layout_text).setVisibility(View.GONE);
                findViewById(R.id.layout_voice).setVisibility(View.VISIBLE);
                mEtType.setText(mTypeList.get(type - 1));
                break;
            default:

                break;
        }
    }

    /**
     * One DialogTools is reused across commits, and its confirm button moves on to submitOrder.
     * Grade and subject names are read here, which is valid because checkData has already required
     * both.
     */
    private void showInfoDialog(final QuestionVo questionVo) {
        if (dialogTools == null) {
            dialogTools = new DialogTools();
        }
        dialogTools.showInfoDialog(getActivity(), questionVo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder(questionVo);
            }
        }, mGradePropertyInfo.getValue(), mSubjectProperInfo.getValue());
    }

    /**
     * The dialog is dismissed before the jump so that it does not stay over the order screen.
     */
    private void submitOrder(QuestionVo questionVo) {
        dialogTools.dismissInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", questionVo);
        bundle.putString("subject", mSubjectProperInfo.getValue());
        bundle.putString("grade", mGradePropertyInfo.getValue());
        jumpToFragment(FragmentType.ASK_ORDER.getCode(), bundle);
    }

    /**
     * A user who is not logged in is sent to the login screen and nothing is validated; the form
     * keeps its input.
     */
    private void commitData() {
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
            return;
        }
        if (!checkData()) return;
        QuestionVo mQuestionVo = new QuestionVo();
        mQuestionVo.setType(mType);
        // Only the content matching the chosen mode is attached, so content entered in other modes
        // is left out of the question.
        switch (mType) {
            case 1:
                String content = mEtContent.getText().toString();
                mQuestionVo.setContentText(content);
                break;
            case 2:
                FileVo fileVo = new FileVo();
                fileVo.setUrl(mImagePath);
                mQuestionVo.setImageLinkFileVo(fileVo);
                break;
            case 3:
                FileVo voiceFile = new FileVo();
                voiceFile.setUrl(mVoicePath);
                voiceFile.setName(RECORD_NAME);
                mQuestionVo.setVoiceLinkFileVo(voiceFile);
                break;
            default:
                break;
        }
        // The codes go into the question, while the readable names travel separately in the dialog
        // and the order bundle.
        mQuestionVo.setGrade(mGradePropertyInfo.getCode());
        mQuestionVo.setSubject(mSubjectProperInfo.getCode());
        // checkData has made sure the price field holds a whole number above 0.
        mQuestionVo.setReward(Long.valueOf(mEtPrice.getText().toString()));
        mQuestionVo.setTitle(((EditText) findViewById(R.id.et_title)).getText().toString());
        showInfoDialog(mQuestionVo);
    }

    /**
     * The content for the current mode is checked first, then grade, subject and reward. Checking
     * stops at the first failure with a toast, and for some fields the focus moves to that field.
     */
    private boolean checkData() {
        switch (mType) {
            case 1:
                String content = mEtContent.getText().toString();
                if (StringTool.isEmpty(content)) {
                    mEtContent.requestFocus();
                    showToast(R.string.ywbd_hint1);
                    return false;
                }
                break;
            case 2:
                if (StringTool.isEmpty(mImagePath)) {
                    showToast(R.string.ywbd_hint3);
                    return false;
                }
                break;
            case 3:
                if (StringTool.isEmpty(mVoicePath)) {
                    showToast(R.string.ywbd_hint2);
                    return false;
                }
                break;
        }
        if (mGradePropertyInfo == null) {
            showToast(R.string.error_grade);
            mEtGrade.requestFocus();
            return false;
        }
        if (mSubjectProperInfo == null) {
            showToast(R.string.error_subject);
            mEtSubject.requestFocus();
            return false;
        }
        // The pattern allows 1 to 9 digits with no leading zero: "5" and "120" pass, while "0",
        // "05", "" and "12.5" fail. Nine digits keeps the value well within Long for the parse in
        // commitData.
        if (!mEtPrice.getText().toString().matches("[1-9][0-9]{0,8}")) {
            showToast(R.string.error_reward);
            return false;
        }
        return true;
    }

    /**
     * One listener is shared by the add, commit, delete and record-label views, and by the image
     * preview once an image exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_image:
                    startLocalAlbum();
                    break;
                case R.id.btn_commit:
                    commitData();
                    break;
                case R.id.tv_voice_content: // 播放
                    // The player is created on the first tap and then reused. A tap while it is
                    // playing stops it; otherwise the recorded file plays again from the same path
                    // used for recording.
                    if (mMediaPlayerTask == null) {
                        mMediaPlayerTask = new MediaPlayerTask();
                        mMediaPlayerTask.setHandler(mHandler);
                    }
                    // 1: 正在播放
                    if (mMediaPlayerTask.getPlayerState() == 1) {
                        mMediaPlayerTask.stop();
                    } else {
                        try {
                            mMediaPlayerTask.play(FileTool.getRecordPath(getActivity()) + RECORD_NAME);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast(R.string.error_player);
                        }
                    }
                    break;
                case R.id.iv_content:// 查看图片
                    Bundle bundle = new Bundle();
                    bundle.putString("path", mImagePath);
                    jumpToActivity(ImageViewActivity.class, bundle, false);
                    break;
                case R.id.iv_delete:
                    // Deleting restores the add button and clears the path, so image mode fails
                    // validation until a new image is chosen.
                    findViewById(R.id.add_image).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_content).setVisibility(View.GONE);
                    findViewById(R.id.iv_delete).setVisibility(View.GONE);
                    mImagePath = null;
                    break;
            }
        }
    };

    @Override
    protected void cropImageReturn(String path, Bitmap bitmap) {
        // The path is kept for upload. When the crop step gives no bitmap, the preview is decoded
        // from the path instead.
        mImagePath = path;
        if (bitmap == null) {
            mIvContent.setImageBitmap(ImageUtils.scaleBitmap(path));
        } else {
            mIvContent.setImageBitmap(bitmap);
        }
        mIvContent.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
        findViewById(R.id.add_image).setVisibility(View.GONE);
        // The preview becomes tappable to open the full-screen viewer only after an image exists.
        mIvContent.setOnClickListener(onClickListener);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 50) {// 录音
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Integer division by 1000 drops the remainder, so a value of 4500 is shown as
                    // 4'.
                    mTvRecord.setText(String.valueOf(bundle.getInt("record_time") / 1000) + "'");
                }
            } else if (msg.what == 51) {// 播放
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The play position is shown as it is received, with no division.
                    mTvRecord.setText(String.valueOf(bundle.getInt("position")) + "'");
                }
            }
        }
    };

    /**
     * Recording works by press and hold: the press starts recording, and a release or cancel stops
     * it.
     */
    private View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 开始
                    // Without permission, the permission is requested and this press starts
                    // nothing. The matching release then finds no task and does nothing.
                    if (!PermissionsUtils.hasRecordAudioPermissions(getContext())) {
                        PermissionsUtils.requestRecordAudioPermissions(AsksFragment.this);
                        break;
                    }
                    if (mRecordTask == null) {
                        // The voice path is set as soon as a task is created, and it stays set
                        // after the task is released.
                        mVoicePath = FileTool.getRecordPath(getActivity()) + RECORD_NAME;
                        mRecordTask = new RecordTask(mVoicePath);
                        mRecordTask.setHandler(mHandler);
                    }
                    // 1: 正在录音
                    if (mRecordTask.getRecordState() != 1) {
                        try {
                            mRecordTask.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast(R.string.error_record);
                        }
                    }
                    mTvVoice.setText(R.string.zhengzailuyin);
                    break;
                case MotionEvent.ACTION_UP: // 放手
                case MotionEvent.ACTION_CANCEL:
                    if (mRecordTask != null) {
                        try {
                            mRecordTask.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The task is dropped after stopping, so the next press creates a new one
                        // for the same file path.
                        mRecordTask = null;
                        mTvVoice.setText(R.string.anzhush);
                    }
                    break;
            }
            // Returning false leaves the touch to the view's own handling as well.
            return false;
        }
    };

    protected void initGradeInfo() {
        mEtGrade = (TitleEditText) findViewById(R.id.et_grade);
        // The grade list may be null, in which case the picker is left unfilled.
        mGradePropertys = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), getContext());
        mGradeDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int position1, int position2, int position3) {
                mGradePropertyInfo = mGradePropertys.get(position1);
                mEtGrade.setText(mGradePropertyInfo.getValue());
                // Picking a grade reloads the subject list and clears the earlier subject choice,
                // so a subject from another grade cannot stay selected.
                mSubjectPropertys = PropertyHelper.newInstance().getSubjectList(mGradePropertyInfo.getCode());// 年级关联科目
                mSubjectDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSubjectPropertys));

                // A grade with just one subject fills that subject in directly; otherwise the
                // subject is cleared and the user has to pick one.
                if (mSubjectPropertys.size() == 1) {
                    mSubjectProperInfo = mSubjectPropertys.get(0);
                    mEtSubject.setText(mSubjectProperInfo.getValue());
                } else {
                    mSubjectProperInfo = null;
                    mEtSubject.setText("");
                }
            }
        });
        if (mGradePropertys != null)
            mGradeDataSelector.setPicker(PropertyHelper.translatePropertyToString(mGradePropertys));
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

}
