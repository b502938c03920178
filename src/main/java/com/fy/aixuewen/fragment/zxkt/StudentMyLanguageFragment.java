/*
 * Lists the student's language-course orders, loaded by request 47, in a pull-to-refresh list with
 * 12dp gaps between rows. Tapping a row passes the course id, order id and order status to the
 * course order detail screen.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.StudentLanguageAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

/*****
 *
 *
 * 学生我的语言课堂
 */
public class StudentMyLanguageFragment extends PullRefreshFragment {

    private StudentLanguageAdapter languageItemAdapter;
    private Group<LanguageCoursesVo> group;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // 12dp is converted to pixels for the screen density before it is used as the divider
        // height.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(),12));
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(languageItemAdapter==null){
            languageItemAdapter=new StudentLanguageAdapter(getActivity());
        }
        return languageItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if(group==null){
            group=new Group<>();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        // The base class loads the rows with request 47.
        return 47;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        Bundle bundle=new Bundle();
        LanguageCoursesVo languageCoursesOrdersVo=group.get(position);
        // The keys "id", "orderId" and "status" are the ones MyLanguageDetailFragment reads on its
        // fetch-by-id path.
        bundle.putString("id",languageCoursesOrdersVo.getLanguageCoursesId());
        bundle.putString("orderId",languageCoursesOrdersVo.getLanguageCoursesOrdersId());
        bundle.putInt("status",languageCoursesOrdersVo.getOrderStatus());
        // Opens the MY_CLASSROOM_DETAIL_ORDER screen with the bundle.
        jumpToFragment(FragmentType.MY_CLASSROOM_DETAIL_ORDER.getCode(),bundle);
    }
}
