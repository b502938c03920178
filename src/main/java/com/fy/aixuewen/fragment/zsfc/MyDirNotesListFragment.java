/*
 * Lists the notes inside one directory, which arrives in the arguments under "obj", and adds a
 * header action that also works as a multi-delete control. getListRequestObject reads the
 * directory and supplies its id for request 70; initView later uses the same directory for the
 * title. onRefreshEnd installs the right-header action once the list has items. The first tap
 * enters edit mode; a second tap either leaves edit mode when nothing is checked, or confirms and
 * sends request 94 with the checked ids. Row taps toggle checkboxes in edit mode and open a note
 * detail otherwise.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.NotesItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.DirectoriesVo;
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

import java.util.List;

/**
 * 文字笔记
 */
public class MyDirNotesListFragment extends PullRefreshFragment {

    /**
     * Created in getListAdapter; its editable flag and check-id list drive both row taps and the
     * header action.
     */
    private NotesItemAdapter notesItemAdapter;
    private Group<NotesVo> group;
    /**
     * Assigned only in getListRequestObject from the "obj" argument, and read by initView for the
     * title.
     */
    private DirectoriesVo notesVo;

    @Override
    protected int getLayoutID() {
        return R.layout.translate_human_order_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 8));
        mPullToRefreshLayout.setBackgroundResource(R.color.white);
        mPullToRefreshLayout.getRefreshableView().setSelector(R.drawable.list_item_bg_state);
        // notesVo is set only in getListRequestObject, so that method must have run before this
        // line.
        setHeadTitle(notesVo.getDirectoriesName());
        // The back arrow leaves through fragmentExit instead of finishing the activity.
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
    }

    @Override
    protected Object[] getListRequestObject() {
        notesVo = (DirectoriesVo) getArguments().getSerializable("obj");
        // The request arguments are a null first slot followed by the directory id.
        Object[] obj={null,notesVo.getDirectoriesId()};
        return obj;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (notesItemAdapter == null) {
            notesItemAdapter = new NotesItemAdapter(getActivity());
        }
        return notesItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 70;
    }

    @Override
    protected void clickListItem(int position) {
        if (notesItemAdapter.isEditable()) {
            // Converts the adapter position to a child index among visible rows; with first
            // visible 5 and position 7, the cb_2 in child 2 is toggled.
            CheckBox checkBox = (CheckBox) mPullToRefreshLayout.getRefreshableView().getChildAt(position - mPullToRefreshLayout.getRefreshableView().getFirstVisiblePosition()).findViewById(R.id.cb_2);
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", group.get(position));
            // The detail screen is opened with isCanSendAble=false.
            bundle.putBoolean("isCanSendAble", false);
            jumpToFragment(FragmentType.NOTES_DETAIL_INFO.getCode(), bundle);
        }
    }

    @Override
    protected void onRefreshEnd() {
        // An empty list gets no delete action.
        if (group==null||group.size()==0){
            return;
        }
        setRightView("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only enters edit mode and relabels the action 完成.
                if (!notesItemAdapter.isEditable()) {
                    setRightViewText("完成");
                    notesItemAdapter.setEditable(true);
                } else {
                    final List<String> ids=notesItemAdapter.getCheckIds();
                    // With nothing selected, the second tap just leaves edit mode and restores the
                    // 删除 label.
                    if(ids.size()==0){
                        setRightViewText("删除");
                        notesItemAdapter.setEditable(false);
                    }else {
                        new AlertDialog.Builder(getActivity()).setMessage("确定删除所选笔记吗?").
                                setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startProgressBar(null, null);
                                        getNetHelper().reqNet(94, new NetHelper.NetCallBack() {
                                                    @Override
                                                    public boolean preExecute() {
                                                        return true;
                                                    }

                                                    @Override
                                                    public void success(Object... object) {
                                                        // Clears the list obtained from getCheckIds and then
                                                        // reloads; edit mode and the 完成 label are not reset
                                                        // here.
                                                        ids.clear();
                                                        stopProgressBar();
                                                        pullDownToRefresh();
                                                    }

                                                    @Override
                                                    public void fail(String errorCode) {
                                                        // Failure leaves both the selection and edit mode
                                                        // unchanged.
                                                        showToast("删除失败,请稍后再试");
                                                        stopProgressBar();
                                                    }
                                                }, ids);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
            }
        });
    }
}
