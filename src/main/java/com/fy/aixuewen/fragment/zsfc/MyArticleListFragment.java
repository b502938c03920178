/*
 * Shows the current user's articles in a pull-to-refresh list that has an edit mode for deleting
 * several at once. The bottom button (R.id.answer) opens the article editor in browse mode and
 * calls delete() in edit mode. editList switches between the two modes by recoloring and
 * relabeling that button and flipping the adapter's editable flag; the header's right view that
 * calls it is installed by onRefreshEnd. Row taps toggle a checkbox or open the article detail,
 * depending on the same flag. After the user confirms, request 59 is sent with the checked ids,
 * and a successful reply clears the selection and reloads the list.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.BaseActivity;
import com.fy.aixuewen.adapte.ArticleItemAdapter;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

import java.util.List;

/**
 * 我的文章
 */
public class MyArticleListFragment extends PullRefreshFragment implements View.OnClickListener{

    /**
     * Created once in getListAdapter; its editable flag decides between browse and delete mode,
     * and its check-id list holds the current selection.
     */
    private ArticleItemAdapter articleItemAdapter;
    private Button btn;
    /**
     * Backing list handed to the base class by getAdapterGroup; clickListItem reads it by the
     * tapped position.
     */
    public Group<ArticleVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.myacticle_list_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Spaces rows 8 dp apart, converted to pixels for the screen density.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 8));
        mPullToRefreshLayout.setBackgroundResource(R.color.white);
        mPullToRefreshLayout.getRefreshableView().setSelector(R.drawable.list_item_bg_state);

        // The bottom button starts in browse mode with the main color.
        btn=(Button) findViewById(R.id.answer);
        btn.setOnClickListener(this);
        btn.setBackgroundColor(getResources().getColor(R.color.main));
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Built once and reused, so clickListItem, delete and editList all see the same editable
        // flag and selection that the list renders with.
        if(articleItemAdapter==null){
            articleItemAdapter=new ArticleItemAdapter(getActivity());
            articleItemAdapter.setMyself(true);
        }
        return articleItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // Created on first use so the base class fills the same group that clickListItem later
        // reads.
        if(group==null){
            group=new Group();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 57;
    }

    @Override
    protected void clickListItem(int position) {
        if(articleItemAdapter.isEditable()){
            // The ListView only holds views for visible rows, so the adapter position is shifted
            // by the first visible position: position 12 with first visible 10 reads child 2.
            CheckBox checkBox=(CheckBox) mPullToRefreshLayout.getRefreshableView().getChildAt(position-mPullToRefreshLayout.getRefreshableView().getFirstVisiblePosition()).findViewById(R.id.cb_1);
            checkBox.setChecked(!checkBox.isChecked());
            // The label shows the selection size after the toggle; three checked ids give 删除(3),
            // and none falls back to plain 删除.
            if(articleItemAdapter.getCheckIds().size()>0)
            btn.setText("删除("+articleItemAdapter.getCheckIds().size()+")");
            else
                btn.setText("删除");
        }else {
            Bundle bundle = new Bundle();
            // In browse mode the tapped article and isMyself=true are passed to the detail screen.
            bundle.putSerializable("obj", group.get(position));
            bundle.putBoolean("isMyself", true);
            jumpToFragment(FragmentType.ARTICLE_INFO.getCode(), bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.answer:
                // The same button has two jobs: publish a new article in browse mode, or delete
                // the selection in edit mode.
                if(!articleItemAdapter.isEditable()){
                    // 发表文章
                    jumpToFragment(FragmentType.EDIT_MY_ARTICLE_INFO.getCode());
                }else{
                    delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the selection and shows a toast if it is empty; otherwise it asks for confirmation
     * before sending request 59.
     */
    private void delete(){
        final List<String> ids=articleItemAdapter.getCheckIds();
        if(ids.size()==0){
            showToast("请选择要删除的条目");
        }else{
            new AlertDialog.Builder(getActivity()).setMessage("确定删除所选记录吗?").
                    setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The UI is switched back to browse mode right away, before the server
                            // answers, so the button and header labels do not depend on the
                            // outcome.
                            startProgressBar(null,null);
                            btn.setBackgroundColor(getResources().getColor(R.color.main));
                            btn.setText("发表文章");
                            setRightViewText("编辑");
                            articleItemAdapter.setEditable(false);
                            // The checked id list is passed as the request argument.
                            getNetHelper().reqNet(59, new NetHelper.NetCallBack() {
                                @Override
                                public boolean preExecute() {
                                    return true;
                                }

                                @Override
                                public void success(Object... object) {
                                    // The selection is cleared only on success, and then the list
                                    // is reloaded through pullDownToRefresh.
                                    articleItemAdapter.getCheckIds().clear();
                                    stopProgressBar();
                                    pullDownToRefresh();
                                }

                                @Override
                                public void fail(String errorCode) {
                                    // On failure the list is not reloaded and the checked ids are
                                    // left in place.
                                    showToast("删除失败,请稍后再试");
                                    stopProgressBar();
                            }
                            },ids);
                        }
                    }).setNegativeButton("取消",null).show();
        }
    }

    /**
     * 编辑列表
     */
    public void editList(TextView right){
           // Entering edit mode recolors the button to color2, labels it 删除 and sets the header
           // text to 取消; leaving restores 发表文章 and 编辑. The TextView passed in is the header view
           // clicked in onRefreshEnd.
           if(!articleItemAdapter.isEditable()){
            btn.setBackgroundColor(getResources().getColor(R.color.color2));
            btn.setText("删除");
            right.setText("取消");
            articleItemAdapter.setEditable(true);
        }else{
            btn.setBackgroundColor(getResources().getColor(R.color.main));
            btn.setText("发表文章");
            right.setText("编辑");
            articleItemAdapter.setEditable(false);
            }
    }

    @Override
    protected void onRefreshEnd() {
        // An empty list gets no edit action. getActivity is cast to BaseActivity, so the host must
        // be one.
        if (group==null||group.size()==0){
            return;
        }
        ((BaseActivity)getActivity()).setRightView("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editList((TextView) v);
            }
        });
    }
}
