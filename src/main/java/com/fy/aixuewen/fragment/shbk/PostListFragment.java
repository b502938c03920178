/*
 * Lists posts in a pull-to-refresh list built on PullRefreshFragment, which calls back into this
 * class for the layout, adapter, backing group, request id and request arguments. A radio group
 * switches the sort value mOrder between 1 and 2 and reloads from the top. Tapping a row opens
 * that post's detail screen as a non-owner. The header's right button opens the user's own posts,
 * or the login screen when nobody is signed in.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.PostItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.PostVo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.user.UserInfo;

public class PostListFragment extends PullRefreshFragment {
    private Group<PostVo> group;
    private PostItemAdapter postItemAdapter;
    /**
     * The only request argument: 1 for rb_zuixin, 2 for rb_remen, starting at 1.
     */
    private Integer mOrder = 1;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ((RadioGroup)findViewById(R.id.rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zuixin:
                        mOrder = 1;
                        // Reloads from the top so the list never mixes pages fetched with two
                        // different orders.
                        pullDownToRefresh();
                        break;
                    case R.id.rb_remen:
                        mOrder = 2;
                        pullDownToRefresh();
                        break;
                }
            }
        });
        findViewById(R.id.common_head_left).setOnClickListener(onClickListener);
        findViewById(R.id.common_head_right).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    fragmentExit();
                    break;
                case R.id.common_head_right:
                    UserInfo userInfo = getUserManager().getUserInfo();
                    if (userInfo == null) {
                        jumpToFragment(FragmentType.USERLOGIN.getCode());
                    } else {
                        jumpToFragment(FragmentType.POST_MY_LIST.getCode());
                    }
                    break;
            }
        }
    };

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        Bundle bundle = new Bundle();
        // Reads the tapped item from group by row position. isMyself false makes the detail screen
        // show the comment controls instead of the owner controls.
        bundle.putSerializable("obj", group.get(position));
        bundle.putBoolean("isMyself", false);
        jumpToFragment(FragmentType.POST_DETAIL_INFO.getCode(), bundle);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_post_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Created once and reused, so the base class gets the same adapter on every call;
        // getAdapterGroup keeps its group the same way.
        if(postItemAdapter == null){
            postItemAdapter = new PostItemAdapter(getActivity());
        }
        return postItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if(group == null){
            group = new Group<>();
        }
        return group;
    }

    @Override
    protected Object[] getListRequestObject() {
        // Built on each call, so every request carries the current mOrder.
        Object[] objetcs = {mOrder};
        return objetcs;
    }

    @Override
    protected int getListRequestId() {
        return 21;
    }
}
