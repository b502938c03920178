/*
 * Lists the current user's posts with pull to refresh under request id 75. The list switches
 * between a browse mode and an edit mode, held in the adapter's editable flag. In browse mode,
 * tapping a row opens the post detail, and the bottom button opens the add-post screen. In edit
 * mode, row taps toggle checkboxes, and the bottom button shows the checked count and deletes.
 * editList() is the only place that enters edit mode. A confirmed delete leaves edit mode, sends
 * request 76 with the checked ids, and refreshes the list on success.
 */
package com.fy.aixuewen.fragment.shbk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.PostItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.PostVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

import java.util.List;

/**
 * 大话西游
 */
public class MyPostListFragment extends PullRefreshFragment implements View.OnClickListener{

    /**
     * Created lazily in getAdapterGroup(). It is the same list the base fills, so clickListItem
     * can index it by row position.
     */
    private Group<PostVo> group;
    private PostItemAdapter postItemAdapter;
    /**
     * The bottom button serves both modes. Its colour and text are swapped in editList(),
     * clickListItem and delete(), and it is found under the id R.id.answer.
     */
    private Button button;

    @Override
    protected int getLayoutID() {
        return R.layout.myacticle_list_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setRightView("编辑",this);
        setLeftView(this);
        setHeadTitle("大话西游");
        // Puts 12dp of space between rows, converted to pixels for the screen's density.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(),12));
        findViewById(R.id.common_head_view).setVisibility(View.VISIBLE);
        button = (Button) findViewById(R.id.answer);
        button.setBackgroundColor(getResources().getColor(R.color.main));
        button.setOnClickListener(this);
        button.setText("发表帖子");
    }



    @Override
    protected int getListRequestId() {
        return 75;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(postItemAdapter==null){
            postItemAdapter = new PostItemAdapter(getActivity());
            // Flags the adapter as showing the user's own posts. This is set once, when the
            // adapter is first built.
            postItemAdapter.setMyself(true);
        }
        return postItemAdapter;
    }

    @Override
    protected void clickListItem(int position) {
        // In edit mode a tap only toggles that row's checkbox. The button label is then read from
        // getCheckIds() right after the toggle, so three checked rows give a count of 3 in the
        // label.
        if(postItemAdapter.isEditable()){
            // getChildAt counts visible child views, so the first visible position is taken off.
            View view = mPullToRefreshLayout.getRefreshableView().getChildAt(position - mPullToRefreshLayout.getRefreshableView().getFirstVisiblePosition());
            // The row view fetched above holds checkbox cb_1. For example, list position 7 with
            // position 5 first on screen gives child 2.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_1);
            checkBox.setChecked(!checkBox.isChecked());
            if(postItemAdapter.getCheckIds().size()>0){
                button.setText("删除("+postItemAdapter.getCheckIds().size()+")");
            }else{
                button.setText("删除");
            }
        }else{
            // In browse mode the tapped post and isMyself=true go to the post detail screen.
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj",group.get(position));
            bundle.putBoolean("isMyself",true);
            jumpToFragment(FragmentType.POST_DETAIL_INFO.getCode(),bundle);
        }

    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null)
            group = new Group<>();
        return group;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                editList((TextView) view);
                break;
            case R.id.answer:
                // The same button adds in browse mode and deletes in edit mode. The add screen
                // gets isMyself=false.
                if(!postItemAdapter.isEditable()){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMyself",false);
                    jumpToFragment(FragmentType.POST_ADD.getCode(),bundle);
                }else{
                    delete();
                }
                break;
        }
    }

    private void delete(){
        final List<String> ids = postItemAdapter.getCheckIds();
        // With nothing checked, no dialog or request is made and only a toast is shown.
        if(ids.size()==0){
            showToast("请选择要删除的条目");
        }else{
            new AlertDialog.Builder(getActivity())
                    .setMessage("确定删除所选记录吗?")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    // Edit mode is left, and the button and header labels are
                                    // reset, before the request is sent. The list is therefore
                                    // back in browse mode whether the delete succeeds or fails.
                                    startProgressBar(null,null);
                                    button.setBackgroundColor(getResources().getColor(R.color.main));
                                    button.setText("发表文章");
                                    setRightViewText("编辑");
                                    postItemAdapter.setEditable(false);
                                    getNetHelper().reqNet(76, new NetHelper.NetCallBack() {
                                        @Override
                                        public boolean preExecute() {
                                            return true;
                                        }

                                        @Override
                                        public void success(Object... o) {
                                            // Checked ids are cleared only on success, and
                                            // pullDownToRefresh then reloads the list from the
                                            // server. On failure the ids stay in the adapter.
                                            postItemAdapter.getCheckIds().clear();
                                            stopProgressBar();
                                            pullDownToRefresh();
                                        }

                                        @Override
                                        public void fail(String s) {
                                            showToast("删除失败,请稍后再试");
                                            stopProgressBar();
                                        }
                                    },ids);
                                }
                            }
                    ).setNegativeButton("取消",null)
                    .show();
        }
    }

    /**
     * Toggles edit mode by swapping the bottom button's colour and text, the given header label,
     * and the adapter's editable flag. onClick passes the header's right view as textView, so the
     * label reads cancel while editing and edit otherwise.
     */
    public void editList(TextView textView){
        if(!postItemAdapter.isEditable()){
            button.setBackgroundColor(getResources().getColor(R.color.color2));
            button.setText("删除");
            textView.setText("取消");
            postItemAdapter.setEditable(true);
        }else{
            button.setBackgroundColor(getResources().getColor(R.color.main));
            button.setText("发表文章");
            textView.setText("编辑");
            postItemAdapter.setEditable(false);
        }
    }

}
