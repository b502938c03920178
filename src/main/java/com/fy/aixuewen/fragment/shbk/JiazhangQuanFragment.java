/*
 * Shows a pull-to-refresh list of posts whose order is chosen by a radio group. Checking rb_zuixin
 * or rb_remen sets mOrder to 1 or 2 and refreshes. The list request uses id 103 with mOrder as its
 * only argument. The header's left button exits, the right button opens POST_MY_LIST, and tapping
 * a post opens POST_DETAIL_INFO.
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

public class JiazhangQuanFragment extends PullRefreshFragment {
    private PostItemAdapter postItemAdapter;
    private Group<PostVo> group;
    /**
     * The sole request argument; it starts at 1, the value set by rb_zuixin.
     */
    private Integer mOrder = 1;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ((RadioGroup) findViewById(R.id.rg))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any other checked id leaves the order unchanged and triggers no refresh.
                        switch (checkedId) {
                            case R.id.rb_zuixin:
                                mOrder = 1;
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

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);

        // The detail page receives the post under "obj", with "isMyself" false because this list
        // is not limited to the user's own posts.
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", group.get(position));
        bundle.putBoolean("isMyself", false);
        jumpToFragment(FragmentType.POST_DETAIL_INFO.getCode(), bundle);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    fragmentExit();
                    break;

                case R.id.common_head_right:
                    jumpToFragment(FragmentType.POST_MY_LIST.getCode());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.layout_post_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (postItemAdapter == null) {
            postItemAdapter = new PostItemAdapter(getActivity());
        }
        return postItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<>();
        }
        return group;
    }

    @Override
    protected Object[] getListRequestObject() {
        // A new array is built on each call, so every request carries the current mOrder.
        Object[] objects = new Object[]{mOrder};
        return objects;
    }

    @Override
    protected int getListRequestId() {
        return 103;
    }
}
