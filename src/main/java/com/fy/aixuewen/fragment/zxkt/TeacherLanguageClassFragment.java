/*
 * Shows a teacher's language courses in a pull-to-refresh list, loaded into a Group that the
 * adapter's two button callbacks read by position. The "isFromMyAction" argument picks the header
 * and what the add button does: open an editor activity for a result, or push an edit fragment.
 * Starting a class sends request 116 and, on a non-null response, sets the chat user info and
 * opens the camera activity with the returned live URL. Toggling status sends request 113 and, on
 * success, flips the item's status locally and redraws the list.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.TeacherCameraAcitivty;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TeacherLanguageAdapter;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

public class TeacherLanguageClassFragment extends PullRefreshFragment {
    private TeacherLanguageAdapter languageAdapter;

    private Group<LanguageCoursesVo> group;

    /**
     * Set at the end of initView and cleared by initViewData, so initViewData skips its refresh
     * right after the view is built and refreshes on every later call.
     */
    private boolean initView = false;

    /**
     * Stores the flag in the arguments bundle; initView reads it back to choose the header and the
     * add button's behavior.
     */
    public static TeacherLanguageClassFragment instance(boolean isFromMyAction) {
        TeacherLanguageClassFragment teacherLanguageclassFragment = new TeacherLanguageClassFragment();
        // 传递数据
        Bundle data = new Bundle();
        data.putBoolean("isFromMyAction", isFromMyAction);
        teacherLanguageclassFragment.setArguments(data);
        return teacherLanguageclassFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_my_ztkt_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        Bundle data = getArguments();
        Button btnAdd = (Button) findViewById(R.id.btn_add);
        // Missing arguments count as false, which takes the branch with the title and the in-place
        // edit fragment.
        if (data != null && data.getBoolean("isFromMyAction")) {
            fixHeadView();
            btnAdd.setText("发布视频课程");
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("module", FragmentType.TEACHER_LANGUAGECLASS_EDIT_FRAGMENT);
                    bundle.putBoolean("isFrom", true);
                    // Request code 10001 is matched in onActivityResult, which reloads the list
                    // when the editor returns RESULT_OK.
                    jumpForResultActivity(10001, bundle);
                }
            });
        } else {
            setHeadTitle(R.string.waiyupeixun, R.color.black);
            btnAdd.setText("发布" + getString(R.string.waiyupeixun));
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentAdd(new TeacherLanguageclassEditFragment(), TeacherLanguageClassFragment.this);
                }
            });
        }
        initView = true;
    }


    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Built once; the listeners are registered only at creation, so later calls return the
        // same configured adapter.
        if (languageAdapter == null) {
            languageAdapter = new TeacherLanguageAdapter(getActivity());
            languageAdapter.setButtonClickListener(new TeacherLanguageAdapter.ButtonClickListener() {
                @Override
                public void onClick(Integer position) {
                    // The position indexes the same group returned by getAdapterGroup, so it must
                    // match the row the adapter drew.
                    final LanguageCoursesVo languageCoursesVo = group.get(position);
                    // Calls equals on the course's status, so the status must be non-null here.
                    if (languageCoursesVo.getStatus().equals(InfoStatusType.OFFLINE.getCode())) {
                        showToast("下线状态的课程不能上课");
                    } else {
                        // Sends the course id and a call name built as
                        // "call_<customerId>_<courseId>_1"; customer 7 and course 42 give
                        // "call_7_42_1", the same string later passed to the camera activity.
                        getNetHelper().reqNet(116, new NetHelper.NetCallBack() {
                            @Override
                            public void success(Object... obj) {
                                stopProgressBar();
                                RespMapInfo respMapInfo = (RespMapInfo) obj[0];
                                // A null response only stops the progress bar; no activity opens.
                                if (respMapInfo != null) {
                                    // Registers the course's customer id with the current user's
                                    // avatar as the chat user before the camera activity starts.
                                    RongContext.getInstance().setCurrentUserInfo(new UserInfo(languageCoursesVo.getCustomerId(), "老师", Uri.parse(getUserManager().getUserInfo().getAvatar())));
                                    TeacherCameraAcitivty.startActivity(getActivity(), 0, respMapInfo.getLive_url(), 15, 800, 48, 1, false, 3, false, languageCoursesVo.getLanguageCoursesId(), "call_" + languageCoursesVo.getCustomerId() + "_" + languageCoursesVo.getLanguageCoursesId() + "_1");
                                }
                            }

                            @Override
                            public void fail(String errorCode) {
                                handleException(errorCode);
                                stopProgressBar();
                            }


                            @Override
                            public boolean preExecute() {
                                startProgressBar(null, null);
                                return true;
                            }
                        }, new Object[]{languageCoursesVo.getLanguageCoursesId(), "call_" + languageCoursesVo.getCustomerId() + "_" + languageCoursesVo.getLanguageCoursesId() + "_1"});
                    }
                }
            });
            languageAdapter.setStatusClickListener(new TeacherLanguageAdapter.ButtonClickListener() {
                @Override
                public void onClick(final Integer position) {
                    // The request carries the target status, the opposite of the current one,
                    // together with the course object itself.
                    getNetHelper().reqNet(113, new NetHelper.NetCallBack() {
                        @Override
                        public void success(Object... obj) {
                            stopProgressBar();
                            showToast("状态更新成功！");
                            // Applies the same flip used for the request arguments, but only after
                            // success; an OFFLINE course becomes ONLINE and any other status
                            // becomes OFFLINE.
                            if (InfoStatusType.OFFLINE.getCode().equals(group.get(position).getStatus())) {
                                group.get(position).setStatus(InfoStatusType.ONLINE.getCode());
                            } else {
                                group.get(position).setStatus(InfoStatusType.OFFLINE.getCode());
                            }
                            // Redraws the rows so the changed status shows without reloading the
                            // list.
                            languageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void fail(String errorCode) {
                            handleException(errorCode);
                            stopProgressBar();
                        }

                        @Override
                        public boolean preExecute() {
                            startProgressBar(null, null);
                            return true;
                        }
                    }, new Object[]{
                            InfoStatusType.OFFLINE.getCode().equals(group.get(position).getStatus()) ? InfoStatusType.ONLINE.getCode() : InfoStatusType.OFFLINE.getCode(),
                            group.get(position)});
                }
            });
        }
        return languageAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // Created on first use so the base class and the adapter callbacks share one instance.
        if (group == null)
            group = new Group<>();
        return group;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        if (!initView) {
            pullDownToRefresh();
        }
        initView = false;
    }

    @Override
    protected int getListRequestId() {
        // Request id returned to the base class for loading the list.
        return 39;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled editor or any other request code leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    pullDownToRefresh();
                    break;
            }
        }
    }
}
