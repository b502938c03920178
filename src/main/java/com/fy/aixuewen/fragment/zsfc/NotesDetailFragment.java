/*
 * Shows one note with its comments: the note's author, title, text, image, like count and comment
 * count fill a list header, and comments load page by page from the server into a pull-to-refresh
 * list. The note and the isCanSendAble flag come from the fragment arguments. When the flag is
 * true a comment box is shown; otherwise the box is hidden, the header's like area becomes
 * clickable and the title bar gets a delete action. mCurrentPage is shared by pullDownToRefresh
 * and startTask: a pull down resets it so the next request asks for page 1, while a pull up asks
 * for the page after the last one loaded.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.adapte.NotesPinglunAdapter;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.CommentVo;
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libview.imageview.round.RoundedImageView;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 笔记详情
 */
public class NotesDetailFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView listView;

    private Button submitOnlineBtn;

    private NotesPinglunAdapter notesPinglunAdapter;

    private NotesVo notesVo;

    /**
     * Last comment page requested. startTask raises it before each request and fail lowers it
     * again, so it only stays raised after a successful load; 0 means nothing has been loaded yet.
     */
    private int mCurrentPage = 0;

    /**
     * True enables commenting; false enables deleting and liking instead (see initBottomView and
     * initHeaderView).
     */
    private boolean isCanSendAble;

    @Override
    protected int getLayoutID() {
        return R.layout.article_info_fragment_layout;
    }

    /**
     * 下拉刷新与上拉加载
     */
    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            pullDownToRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Asks for the page after mCurrentPage; since that is not page 1, success keeps the
            // comments already shown.
            startTask();
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("笔记详情");
        setLeftView(this);
        // The note must be read before initHeaderView, because the header is filled from it.
        notesVo = (NotesVo) getArguments().get("obj");
        isCanSendAble = getArguments().getBoolean("isCanSendAble");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(onRefreshListener);
        // The header is added before setAdapter, which older ListView versions require for header
        // views to appear.
        initHeaderView();
        notesPinglunAdapter = new NotesPinglunAdapter(getContext(), notesVo);
        notesPinglunAdapter.setFragment(this);
        listView.getRefreshableView().setAdapter(notesPinglunAdapter);
        // Loads page 1 of the comments.
        pullDownToRefresh();

        initBottomView();
    }

    private void initBottomView() {
        if (isCanSendAble) {
            // 提交按钮
            findViewById(R.id.answer).setOnClickListener(this);
        } else {
            // Without commenting, the input row is hidden and the right title button becomes the
            // delete action handled in onClick.
            findViewById(R.id.send_layout).setVisibility(View.GONE);
            setRightView("删除", this);
        }
    }

    private void initHeaderView() {
        // Inflated against the list with attachToRoot false so it gets list layout params;
        // addHeaderView at the end is what attaches it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.notes_detail_info_fragment_layout, listView.getRefreshableView(), false);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_name);

        textView.setText("作者:" + notesVo.getAuthor());
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_role);

        titleView.setText("标题:" + notesVo.getTitleName());

        // The content view is only filled and made visible when the note has text; otherwise it
        // keeps the visibility set in its layout.
        if (notesVo.getContentText() != null) {
            TextView contentView = (TextView) headerView.findViewById(R.id.tv_content);
            contentView.setText(notesVo.getContentText());
            contentView.setVisibility(View.VISIBLE);
        }

        TextView zanView = (TextView) headerView.findViewById(R.id.tv_zan);

        zanView.setText(String.valueOf(notesVo.getZan()));
        // The icon shows whether the current user has already liked the note.
        if (notesVo.isZan()) {
            zanView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_zan_icon), null, null, null);
        } else {
            zanView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_no_zan_icon), null, null, null);
        }
        // Only this mode makes the like area clickable. The click handler casts the clicked view
        // to a ViewGroup and takes child 0 as the count text, so zanView must stay the first child
        // of its parent.
        if (!isCanSendAble) {
            ((View) zanView.getParent()).setOnClickListener(onClickListener);
        }

        TextView pinglunView = (TextView) headerView.findViewById(R.id.tv_pinlun);
        pinglunView.setText(String.valueOf(notesVo.getCommentCount()));

        ImageView ivContent = (ImageView) headerView.findViewById(R.id.iv_content);

        ImageLoaderHelper.displayImage(notesVo.getAuthorAvatar(), (RoundedImageView) headerView.findViewById(R.id.iv_item_icon));
        // The image is shown and tappable only when getImageList is non-null; the same string is
        // passed as "path" to ImageViewActivity.
        if (notesVo.getImageList() != null) {
            ImageLoaderHelper.displayImage(notesVo.getImageList(), ivContent);

            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", notesVo.getImageList());
                    jumpToActivity(ImageViewActivity.class, bundle, false);
                }
            });
        }
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /** 点击点赞触发的事件 */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            UserInfo userInfo = getUserManager().getUserInfo();
            // A user who is not logged in goes to the login screen, and the like state is left
            // unchanged.
            if (userInfo == null) {
                jumpToFragment(FragmentType.USERLOGIN.getCode());
            } else {
                ViewGroup parentView = (ViewGroup) v;
                TextView tv_zan = (TextView) parentView.getChildAt(0);
                // Toggles the like. For example, 5 likes while not liked becomes 6 and liked, and
                // a second tap returns it to 5 and not liked. The int setZan overload sets the
                // count and the boolean overload sets the flag.
                if (!notesVo.isZan()) {
                    notesVo.setZan(notesVo.getZan() + 1);
                    notesVo.setZan(true);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_zan_icon), null, null, null);
                } else {
                    notesVo.setZan(notesVo.getZan() - 1);
                    notesVo.setZan(false);

                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_no_zan_icon), null, null, null);
                }

                tv_zan.setText(String.valueOf(notesVo.getZan()));

                // Request 71 is sent with the note id after the local change. Both callbacks are
                // empty, so the shown count stays as changed whatever the reply.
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
                }, notesVo.getNotesId());
            }
        }
    };

    protected void pullDownToRefresh() {
        // Resetting to 0 makes startTask ask for page 1, whose success clears the old comments
        // before the new ones are set.
        mCurrentPage = 0;
        startTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                deleteInfo();
                break;
            case R.id.answer:
                addComment();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void addComment() {

        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
        } else {
            // Trimmed text. If the check below finds it empty, nothing is sent and the input is
            // left as it is.
            final String contentStr = ((EditText) findViewById(R.id.et_title)).getText().toString().trim();

            if (!StringTool.isEmpty(contentStr)) {
                ((EditText) findViewById(R.id.et_title)).setText("");
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
                // The comment is built from the logged-in user's id, avatar and nickname. Its
                // publish time comes from the device clock in yyyy-MM-dd HH:mm:ss form.
                final CommentVo commentVo = new CommentVo();
                commentVo.setCustomerId(getUserManager().getCustomerId());
                commentVo.setAuthorAvatar(getUserManager().getUserInfo().getAvatar());
                commentVo.setContent(contentStr);
                commentVo.setNickName(getUserManager().getUserInfo().getNickname());
                commentVo.setNotesId(notesVo.getNotesId());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                commentVo.setPublishDate(sdf.format(new Date()));

                // The new comment is placed at the top of the list right away, before the server
                // replies; if the send fails, an error is shown and the list is reloaded from the
                // server, which drops it.
                if (notesPinglunAdapter != null) {
                    notesPinglunAdapter.addData(0, commentVo);
                }

                // Request 65 carries the note id and the comment. Success does nothing because the
                // comment is already in the list.
                getNetHelper().reqNet(65, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... results) {
                    }

                    @Override
                    public void fail(String errorCode) {
                        showToast("评论失败,请稍后再试");
                        pullDownToRefresh();
                    }

                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                }, notesVo.getNotesId(), commentVo);

            }

        }
    }

    private void startTask() {
        // Raised before the request, so the call asks for page mCurrentPage; after a pull down
        // that is 0 to 1.
        mCurrentPage++;
        Object[] reqObjs = null;

        reqObjs = new Object[] { mCurrentPage, String.valueOf(notesVo.getNotesId()) };

        getNetHelper().reqNet(66, new NetHelper.NetCallBack() {

            @Override
            public void success(Object... results) {

                // results[0] is compared with the current page, so it acts as the number of pages.
                // With 3, loading page 3 turns pull-up and scroll loading off, while pages 1 and 2
                // leave it on. With 0, page 1 clears the list, turns loading off and adds nothing.
                Integer pageSize = (Integer) results[0];
                if (mCurrentPage == 1) {
                    if (notesPinglunAdapter != null) {
                        notesPinglunAdapter.clearData();
                    }
                    listView.setLastUpdatedLabel(StringTool.formatDate(System.currentTimeMillis()));
                }
                if (mCurrentPage >= pageSize) {
                    listView.setPullLoadEnabled(false);
                    listView.setScrollLoadEnabled(false);
                } else {
                    listView.setPullLoadEnabled(true);
                    listView.setScrollLoadEnabled(true);
                }

                // The adapter only gets results[1] when pageSize is above 0.
                if (pageSize > 0) {
                    if (notesPinglunAdapter != null) {
                        notesPinglunAdapter.setGroup((List) results[1]);
                    }
                }
                // Both completion calls are made so that either a pull down or a pull up refresh
                // ends.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }

            @Override
            public void fail(String errorCode) {
                // Rolling back lets the next pull request the same page again.
                mCurrentPage--;
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                // Error code "6" shows a note-not-found message; any other code goes to
                // handleException.
                if (errorCode.equals("6")) {
                    showToast("笔记不存在");
                } else {
                    handleException(errorCode);
                }
            }

            @Override
            public boolean preExecute() {
                return true;
            }

        }, reqObjs);

    }

    /**
     * Nothing is sent unless the user confirms in this dialog with the delete button.
     */
    private void deleteInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定删除所选笔记吗?").setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final List<String> ids = new ArrayList<String>();
                ids.add(notesVo.getNotesId());

                // Request 94 gets a list holding this note's id. preExecute shows the progress bar
                // before sending. On success the activity closes; on failure a toast appears and
                // the screen stays open.
                getNetHelper().reqNet(94, new NetHelper.NetCallBack() {

                    @Override
                    public void success(Object... results) {
                        ids.clear();
                        stopProgressBar();
                        finishActivity();
                    }

                    @Override
                    public void fail(String errorCode) {
                        showToast("删除失败,请稍后再试");
                        stopProgressBar();
                    }

                    @Override
                    public boolean preExecute() {
                        startProgressBar(null, null);
                        return true;
                    }
                }, ids);
            }
        }).setNegativeButton("取消", null).show();
    }

}
