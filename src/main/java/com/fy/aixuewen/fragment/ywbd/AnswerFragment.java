/*
 * Pull-to-refresh list of questions open for grabbing. The base class loads rows with request 10
 * into the group returned by getAdapterGroup and shows them through an AnswerAdapter. Tapping a
 * row opens the detail screen as type 0 for a result. Tapping a row's button sends a grab request
 * directly; on success it updates that question locally and opens the answer activity. Users who
 * are not logged in are sent to login first.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.adapte.AnswerAdapter;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;

/**
 * 抢答
 */
public class AnswerFragment extends PullRefreshFragment {

    /**
     * Created on the first getAdapterGroup call and returned on every later call.
     */
    private Group<QuestionVo> mQuestionGroup;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Holds the question whose button was last tapped so the grab callback can update it; a second
     * tap before the reply replaces it.
     */
    private QuestionVo tempQuestionVo;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPullToRefreshLayout.setBackgroundResource(R.color.white);
        mPullToRefreshLayout.getRefreshableView().setSelector(R.drawable.list_item_bg_state);
    }

    private void loadData() {
    }

    private AnswerAdapter.ButtonClickListener buttonClickListener = new AnswerAdapter.ButtonClickListener() {
        @Override
        public void onClick(Integer position) {
            UserInfo userInfo = getUserManager().getUserInfo();
            if (userInfo == null) {
                jumpToFragment(FragmentType.USERLOGIN.getCode());
            } else {
                // The position from the adapter indexes straight into mQuestionGroup, so both must
                // hold the same row order.
                tempQuestionVo = mQuestionGroup.get(position);
                // Questions with no id are ignored and no request is sent.
                if (tempQuestionVo.getQuestionId() != null) {
                    qdQuestion(tempQuestionVo.getQuestionId());
                }
            }
        }
    };

    private void qdQuestion(String id) {
        getNetHelper().reqNet(12, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                // Status 2, the server's current date and this customer's id are written to the
                // cached item before it is passed on as type 1 to the answer activity.
                showToast("抢答成功");
                Bundle bundle = new Bundle();
                tempQuestionVo.setStatus(2);
                tempQuestionVo.setAskTime(getNetHelper().getCurrentDate());
                tempQuestionVo.setAnswerCustomerId(getUserManager().getCustomerId());
                bundle.putSerializable("obj", tempQuestionVo);
                bundle.putInt("type", 1);
                startActivityForResult(new Intent(getActivity(), AnswerFromQdActivity.class).putExtras(bundle), REQ_ID);
                stopProgressBar();
            }

            @Override
            public void fail(String errorCode) {
                showToast("抢答失败");
                stopProgressBar();
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, id);
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        Bundle bundle = new Bundle();
        // Detail screen receives the whole question object, so it does not need to fetch it again,
        // and type 0 makes its button send a grab request.
        bundle.putSerializable("obj", mQuestionGroup.get(position));
        bundle.putSerializable("module", FragmentType.ANSWER_DETAIL);
        bundle.putInt("type", 0);
        jumpForResultActivity(REQ_ID, bundle);
    }

    @Override
    protected int getListRequestId() {
        // Request id the pull-to-refresh base uses to fetch the list.
        return 10;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (mAnswerAdapter == null) {
            // Built once, and the button listener is attached here so every row shares
            // buttonClickListener.
            mAnswerAdapter = new AnswerAdapter(getActivity(), Integer.valueOf(1));
            mAnswerAdapter.setButtonClickListener(buttonClickListener);
        }
        return mAnswerAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (mQuestionGroup == null) {
            mQuestionGroup = new Group<>();
            loadData();
        }
        return mQuestionGroup;
    }
}
