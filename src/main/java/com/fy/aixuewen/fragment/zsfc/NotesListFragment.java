/*
 * Lists notes in the shared pull-to-refresh list and opens a tapped note in the detail fragment
 * with commenting enabled. The base fragment gets its adapter, backing group, request id 64 and
 * request arguments from the overrides here. updataData stores a filter request in objects,
 * empties the list and calls pullDownToRefresh; onRefreshEnd hides the progress bar that
 * updataData shows.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.NotesItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.chemistry.entry.req.ReqNotes;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

public class NotesListFragment extends PullRefreshFragment {

    private NotesItemAdapter notesItemAdapter;

    private Group<NotesVo> group;

    /**
     * Request arguments for loading the list: null until updataData runs, then a single ReqNotes.
     */
    private Object[] objects;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 8));
        mPullToRefreshLayout.setBackgroundResource(R.color.white);
        mPullToRefreshLayout.getRefreshableView().setSelector(R.drawable.list_item_bg_state);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Created once and reused on later calls.
        if (notesItemAdapter == null) {
            notesItemAdapter = new NotesItemAdapter(getActivity());
            notesItemAdapter.setZanAble(true);
            notesItemAdapter.setBaseFragment(this);
            notesItemAdapter.setZanClickListener(new NotesItemAdapter.ZanClickListener() {

                @Override
                public void click(final int position) {
                    // Sends request 71 with the id of the note at the tapped position in group.
                    // Both callbacks ignore the reply.
                    getNetHelper().reqNet(71, new NetHelper.NetCallBack() {
                        @Override
                        public void success(Object... results) {
                        }

                        @Override
                        public void fail(String errorCode) {
                        }

                        @Override
                        public boolean preExecute() {
                            return true;
                        }
                    }, group.get(position).getNotesId());
                }
            });
        }
        return notesItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<NotesVo>();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 64;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", group.get(position));
        // True makes the detail screen show the comment box instead of the delete action and the
        // like click.
        bundle.putBoolean("isCanSendAble", true);
        jumpToFragment(FragmentType.NOTES_DETAIL_INFO.getCode(), bundle);
    }

    @Override
    protected Object[] getListRequestObject() {
        return objects;
    }

    /**
     * Expects at least three values, in the order grade, subject, order; a 0 sets that field to
     * null. For example, (3, 0, 1) sets grade 3, subject null and order 1. Fewer than three values
     * throws ArrayIndexOutOfBoundsException.
     */
    public void updataData(int... values) {
        ReqNotes reqCustomList = new ReqNotes();
        if (values[0] != 0) {
            reqCustomList.setGrade(values[0]);
        } else {
            reqCustomList.setGrade(null);
        }

        if (values[1] != 0) {
            reqCustomList.setSubject(values[1]);
        } else {
            reqCustomList.setSubject(null);
        }

        if (values[2] != 0) {
            reqCustomList.setOrder(values[2]);
        } else {
            reqCustomList.setOrder(null);
        }

        objects = new Object[1];
        objects[0] = reqCustomList;
        startProgressBar(null, null);
        // The old notes are removed and the adapter notified before reloading, so they do not stay
        // visible under the new filter.
        group.clear();
        getListAdapter().notifyDataSetChanged();
        pullDownToRefresh();
    }

    @Override
    protected void onRefreshEnd() {
        super.onRefreshEnd();
        // Pairs with the startProgressBar call in updataData.
        stopProgressBar();
    }
}
