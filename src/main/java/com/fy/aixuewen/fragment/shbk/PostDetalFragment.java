/*
 * Shows one post with its comments in a pull-to-refresh list and lets the viewer like it or
 * comment on it. When it is their own post, they can edit, publish or delete it. initView takes
 * the PostVo and an isMyself flag from the arguments, builds a list header with the post body,
 * images and like count, attaches the comment adapter and loads page one. startTask pages through
 * the comments using mCurrentPage, which a pull-down resets and a pull-up advances. Likes,
 * comments and publishing change the local PostVo and the screen before the server answers: a
 * failed publish is rolled back, and a failed comment triggers a reload.
 */
package com.fy.aixuewen.fragment.shbk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.ArticlePinglunAdapter;
import com.fy.aixuewen.adapte.ImageViewPagerAdapter;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.CommentVo;
import com.welnorio.aixuexi.entry.PostVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostDetalFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Passed in under "obj"; the like, comment, publish and delete actions all read or change this
     * same object.
     */
    private PostVo postVo;
    /**
     * True when the post belongs to the viewer; it decides which bottom controls initBottomView
     * wires up.
     */
    private boolean isMyself;
    private Button submitOnlineBtn;
    /**
     * Last page requested; it is 0 only before the first request, since startTask increments it
     * before sending.
     */
    private int mCurrentPage = 0;
    private ArticlePinglunAdapter articlePinglunAdapter;
    /**
     * Like state kept only for this screen; it starts false each time the fragment is created.
     */
    private boolean isDing;
    /**
     * Non-null exactly while the empty-comments footer is attached to the list.
     */
    private LinearLayout noCommentView;

    @Override
    protected int getLayoutID() {
        return R.layout.article_info_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("详情");
        setLeftView(this);
        postVo = (PostVo) getArguments().getSerializable("obj");
        // getBoolean falls back to false when "isMyself" is absent, so a missing flag opens the
        // non-owner view.
        isMyself = getArguments().getBoolean("isMyself");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(onRefreshListener);
        // The header is added before setAdapter below, which older ListView versions require for
        // addHeaderView.
        initHeaderView();
        articlePinglunAdapter = new ArticlePinglunAdapter(getContext(), postVo.getCustomerId());
        articlePinglunAdapter.setFragment(this);
        listView.getRefreshableView().setAdapter(articlePinglunAdapter);
        // Loads page one at once, so the list fills without a pull gesture.
        pullDownToRefresh();
        initBottomView();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.post_detal_info_fragment_layout, listView.getRefreshableView(), false);
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(postVo.getTitleName());
        ((TextView) headerView.findViewById(R.id.tv_content)).setText(postVo.getContentText());
        // For anonymous posts the author view keeps whatever text the layout gives it.
        if (!postVo.getAnonymous()) {
            ((TextView) headerView.findViewById(R.id.tv_author)).setText(postVo.getAuthor());
        }
        // The post time arrives with seconds and is shown to the minute. If parsing fails, the
        // error is logged, the time view keeps its layout text and the rest of the header still
        // builds.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((TextView) headerView.findViewById(R.id.tv_answer_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sdf.parse(postVo.getPostTime())));
        } catch (Exception e) {
            DebugTool.error(e.getMessage(), e);
        }
        TextView zanView = (TextView) headerView.findViewById(R.id.tv_zan);
        zanView.setText(String.valueOf(postVo.getDing()));
        ((View) zanView.getParent()).setOnClickListener(onClickListener);
        // Without an image list the pager's parent keeps its layout visibility; with one it is
        // made visible.
        if (postVo.getImageList() != null) {
            final ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
            final ImageButton leftBtn = (ImageButton) headerView.findViewById(R.id.btn_live);
            final ImageButton rightBtn = (ImageButton) headerView.findViewById(R.id.btn_commit);
            ((View) viewPager.getParent()).setVisibility(View.VISIBLE);
            // One pager page per comma-separated entry: "a,b,c" gives three pages, indexed 0 to 2.
            final String[] imageArrays = postVo.getImageList().split(",");
            viewPager.setAdapter(new ImageViewPagerAdapter(imageArrays, getContext()));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The arrow icons show whether another page lies that way: with three images,
                    // page 0 greys the left arrow and page 2 greys the right one. Until the first
                    // page change, the icons come from the layout.
                    leftBtn.setImageResource(i == 0 ? R.mipmap.left_no_icon : R.mipmap.left_yes_icon);
                    rightBtn.setImageResource(i == imageArrays.length - 1 ? R.mipmap.right_no_icon : R.mipmap.right_yes_icon);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bounds checks keep both arrows inside 0 to length minus one.
                    if (viewPager.getCurrentItem() > 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewPager.getCurrentItem() < imageArrays.length - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
            });
        }
        listView.getRefreshableView().addHeaderView(headerView);
    }

    private void initBottomView() {
        // The owner view hides the comment bar and wires the edit and status buttons; other
        // viewers only get the comment send button.
        if (isMyself) {
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.send_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_submit).setOnClickListener(this);
            submitOnlineBtn = (Button) findViewById(R.id.btn_purchase);
            submitOnlineBtn.setOnClickListener(this);
            // Status 1 labels the button for publishing, 2 hides both bars and puts delete in the
            // header, and 3 disables the button; other values leave the layout as it is.
            if (postVo.getStatus() == 1) {
                submitOnlineBtn.setText("发布");
            } else if (postVo.getStatus() == 2) {
                findViewById(R.id.bottom).setVisibility(View.GONE);
                findViewById(R.id.send_layout).setVisibility(View.GONE);
                setRightView("删除", this);
            } else if (postVo.getStatus() == 3) {
                submitOnlineBtn.setEnabled(false);
                submitOnlineBtn.setText("被禁止");
            }
        } else {
            findViewById(R.id.answer).setOnClickListener(this);
        }
    }

    private void showNoCommentView() {
        // The footer is built and added only while the field is null, so several empty loads in a
        // row never add it twice.
        if (noCommentView == null) {
            noCommentView = new LinearLayout(getContext());
            // The footer is 100 dp tall, converted to pixels for the device.
            noCommentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 100)));
            noCommentView.setGravity(Gravity.CENTER);
            TextView textView = new TextView(getContext());
            textView.setText("暂无评论,赶快评论吧");
            textView.setTextColor(getContext().getResources().getColor(R.color.app_hint_color));
            textView.setTextSize(12);
            noCommentView.addView(textView);
            listView.getRefreshableView().addFooterView(noCommentView);
        }
    }

    private void hiddenNoCommentView() {
        if (noCommentView != null) {
            listView.getRefreshableView().removeFooterView(noCommentView);
            // Clearing the field lets showNoCommentView build and attach a fresh footer later.
            noCommentView = null;
        }
    }

    protected void pullDownToRefresh() {
        // Set to 0 so that the increment in startTask requests page 1.
        mCurrentPage = 0;
        startTask();
    }

    private void startTask() {
        mCurrentPage++;
        // The page number goes first, then the post id as a string.
        Object[] reqObjs = {mCurrentPage, String.valueOf(postVo.getPostId())};
        getNetHelper().reqNet(72, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                // obj[0] is compared with the page number as a total page count, and obj[1] holds
                // this page's comments.
                Integer pageSize = (Integer) obj[0];
                // Page 1 replaces the list: old comments are cleared before the new ones are
                // added, and the last-update label is refreshed.
                if (mCurrentPage == 1) {
                    if (articlePinglunAdapter != null) {
                        articlePinglunAdapter.clearData();
                    }
                    listView.setLastUpdatedLabel(StringTool.formatDate(System.currentTimeMillis()));
                }
                // Loading more is turned off once the last page arrives. With a count of 3, pages
                // 1 and 2 leave it on and page 3 turns it off; a count of 0 turns it off on page
                // 1.
                if (mCurrentPage >= pageSize) {
                    listView.setPullLoadEnabled(false);
                    listView.setScrollLoadEnabled(false);
                } else {
                    listView.setPullLoadEnabled(true);
                    listView.setScrollLoadEnabled(true);
                }
                // A count of zero shows the empty footer; otherwise the page's comments are added
                // and any footer is removed.
                if (pageSize > 0) {
                    if (articlePinglunAdapter != null) {
                        articlePinglunAdapter.setGroup((List) obj[1]);
                    }
                    hiddenNoCommentView();
                } else {
                    showNoCommentView();
                }
                // Both refresh indicators are ended because this one callback serves both
                // pull-down and pull-up.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }

            @Override
            public void fail(String errorCode) {
                // Undoes the increment so the next pull-up asks for the same page again.
                mCurrentPage--;
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        }, reqObjs);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Liking needs a signed-in user; without one the login screen opens and nothing else
            // changes.
            UserInfo userInfo = getUserManager().getUserInfo();
            if (userInfo == null) {
                jumpToFragment(FragmentType.USERLOGIN.getCode());
            } else {
                TextView zanView = (TextView) ((ViewGroup) view).getChildAt(0);
                // Each tap flips isDing and moves the count by one, so two taps return it to where
                // it was, e.g. 5 to 6 and back to 5. The change is made locally before request 73,
                // whose callbacks do nothing, so the shown count stays as set whatever the server
                // answers.
                if (!isDing) {
                    postVo.setDing(postVo.getDing() + 1);
                    isDing = true;
                    zanView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_zan_icon), null, null, null);
                } else {
                    postVo.setDing(postVo.getDing() - 1);
                    isDing = false;
                    zanView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.zsfc_no_zan_icon), null, null, null);
                }
                zanView.setText(String.valueOf(postVo.getDing()));
                getNetHelper().reqNet(73, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                    }

                    @Override
                    public void fail(String errorCode) {

                    }

                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                }, postVo.getPostId());
            }
        }
    };

    /**
     * A pull-down restarts at page 1; a pull-up asks for the page after mCurrentPage.
     */
    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            pullDownToRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            startTask();
        }
    };

    private void addComment() {
        // Commenting needs a signed-in user, as liking does.
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
        } else {
            // Blank input is ignored. Before sending, the field is cleared, the keyboard is
            // toggled, and the comment is added at the top of the list, all before the server
            // replies. On a failed send the text is put back and the list is reloaded.
            final String contentStr = ((EditText) findViewById(R.id.et_title)).getText().toString().trim();
            if (!StringTool.isEmpty(contentStr)) {
                ((EditText) findViewById(R.id.et_title)).setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                final CommentVo commentVo = new CommentVo();
                // The new comment is filled from the signed-in user's data so that it looks like a
                // server row, and its date uses the same seconds format the header parses.
                commentVo.setCustomerId(getUserManager().getCustomerId());
                commentVo.setAuthorAvatar(getUserManager().getUserInfo().getAvatar());
                commentVo.setContent(contentStr);
                commentVo.setNickName(getUserManager().getUserInfo().getNickname());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                commentVo.setPublishDate(sdf.format(new Date()));
                if (articlePinglunAdapter != null) {
                    // Index 0 puts the new comment at the top of the list.
                    articlePinglunAdapter.addData(0, commentVo);
                }
                // The first comment on an empty post removes the empty footer at once.
                hiddenNoCommentView();
                getNetHelper().reqNet(74, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {

                    }

                    @Override
                    public void fail(String errorCode) {
                        ((EditText) findViewById(R.id.et_title)).setText(contentStr);
                        // Reloading from page one replaces the list, so the locally inserted row
                        // stays only if the server returns it.
                        pullDownToRefresh();
                        handleException(errorCode);
                    }

                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                }, postVo.getPostId(), commentVo);
            }
        }
    }

    /**
     * 修改状态
     */
    private void changeState() {
        // Disabled first so repeated taps cannot start a second request; success and failure both
        // enable it again.
        submitOnlineBtn.setEnabled(false);
        if (postVo.getStatus() == 1) {
            // The status is set to 2 before sending so the server receives the new value; a
            // failure puts 1 back.
            postVo.setStatus(2);
            startProgressBar(null, null);
            getNetHelper().reqNet(77, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    showToast("发布成功");
                    stopProgressBar();
                    // After publishing, both bars are hidden as in the status 2 layout of
                    // initBottomView, but the header delete button is not added.
                    findViewById(R.id.bottom).setVisibility(View.GONE);
                    findViewById(R.id.send_layout).setVisibility(View.GONE);
                    submitOnlineBtn.setEnabled(true);
                }

                @Override
                public void fail(String errorCode) {
                    showToast("发布失败");
                    stopProgressBar();
                    postVo.setStatus(1);
                    submitOnlineBtn.setEnabled(true);
                }

                @Override
                public boolean preExecute() {
                    return true;
                }
            }, "edit", postVo);
        }
    }

    /**
     * 删除帖子
     */
    private void deleteInfo() {
        // Deletion runs only after the user confirms; cancel closes the dialog without a request.
        new AlertDialog.Builder(getContext()).setMessage("确定删除该信息吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request takes a list of ids; here it holds only this post's id.
                final List<String> ids = new ArrayList<>();
                ids.add(postVo.getPostId());
                startProgressBar(null, null);
                getNetHelper().reqNet(76, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        ids.clear();
                        stopProgressBar();
                        // Closes the whole host activity, not just this fragment.
                        finishActivity();
                    }

                    @Override
                    public void fail(String errorCode) {
                        showToast("删除失败,请稍后再试");
                        stopProgressBar();
                        submitOnlineBtn.setEnabled(true);
                    }

                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                }, ids);
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View view) {
        // The right header button is wired only for the owner's status 2 posts, and btn_submit
        // opens the post editor with this same PostVo.
        switch (view.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                deleteInfo();
                break;
            case R.id.answer:
                addComment();
                break;
            case R.id.btn_submit:
                jumpToFragment(FragmentType.POST_ADD.getCode(), postVo);
                break;
            case R.id.btn_purchase:
                changeState();
                break;
        }
    }
}
