/*
 * Shows one article and its paged comments in a pull-to-refresh list: the article itself (title,
 * author, source, like count, then either an image pager or text) is inflated as the list header,
 * and the comments fill the adapter. The "obj" and "isMyself" arguments set everything up. In
 * owner mode the bottom bar offers edit and publish/delete actions. Otherwise it offers a comment
 * box, and the like counter can be clicked. Comment paging is driven by mCurrentPage, which
 * pullDownToRefresh and startTask share. Each network call goes through getNetHelper().reqNet with
 * a NetCallBack, whose success or fail branch updates the views.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.ArticlePinglunAdapter;
import com.fy.aixuewen.adapte.ImageViewPagerAdapter;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.welnorio.aixuexi.entry.CommentVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper.NetCallBack;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libview.imageview.round.RoundedImageView;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class ArticleInfoFragment extends BaseFragment implements OnClickListener {

	private PullToRefreshListView listView;
	/**
	 * Last comment page requested; startTask increments it before sending, so after a reset to 0
	 * the first request asks for page 1, and a failure steps it back.
	 */
	private int mCurrentPage = 0;

	/**
	 * Read from the arguments and mutated in place by the like toggle and by changeState, so
	 * header labels and later requests see the changed values.
	 */
	private ArticleVo articleVo;
	private ArticlePinglunAdapter articlePinglunAdapter;
	/**
	 * Assigned only in owner mode; changeState is reached only through this button's listener,
	 * which is also set only in that mode.
	 */
	private Button submitOnlineBtn;

	// 是否是自己的资源
	private boolean isMyself;

	@Override
	protected int getLayoutID() {
		return R.layout.article_info_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		setHeadTitle("详情");
		setLeftView(this);
		// Must be an ArticleVo: the header, the adapter and every request read from it.
		articleVo = (ArticleVo) getArguments().get("obj");
		isMyself = getArguments().getBoolean("isMyself");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(onRefreshListener);
		// The header is added before the adapter is set, which older ListView versions require for
		// addHeaderView.
		initHeaderView();
		articlePinglunAdapter = new ArticlePinglunAdapter(getContext(),
				articleVo.getCustomerId());
		articlePinglunAdapter.setFragment(this);
		listView.getRefreshableView().setAdapter(articlePinglunAdapter);
		pullDownToRefresh();
		initBottomView();
	}

	/**
	 * 初始底部View
	 */
	private void initBottomView() {
		// Owner mode shows the action bar and hides the comment input; reader mode only wires the
		// answer button and leaves visibility to the layout.
		if (isMyself) {
			findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			findViewById(R.id.send_layout).setVisibility(View.GONE);
			findViewById(R.id.btn_submit).setOnClickListener(this);
			submitOnlineBtn = (Button) findViewById(R.id.btn_purchase);
			submitOnlineBtn.setOnClickListener(this);
			// Status 1 labels the button "上线", 2 hides the edit button and labels it "删除", 3
			// disables it; any other value keeps the layout defaults.
			if (articleVo.getStatus() == 1) {
				// 可上线但未上线
				submitOnlineBtn.setText("上线");
			} else if (articleVo.getStatus() == 2) {
				// 已上线
				findViewById(R.id.btn_submit).setVisibility(View.GONE);
				submitOnlineBtn.setText("删除");
			} else if (articleVo.getStatus() == 3) {

				submitOnlineBtn.setEnabled(false);
				submitOnlineBtn.setText("被禁止");
			}
		} else {
			findViewById(R.id.answer).setOnClickListener(this);
		}
	}

	/**
	 * 初始化头部view
	 */
	@SuppressWarnings("deprecation")
	private void initHeaderView() {
		// Inflating with the list as parent but attachToRoot false resolves layout params without
		// attaching; addHeaderView attaches it at the end.
		View headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.article_info_header_fragment_layout,
				listView.getRefreshableView(), false);
		TextView titleView = (TextView) headerView.findViewById(R.id.tv_title);
		titleView.setText(articleVo.getTitleName());
		TextView titleView1 = (TextView) headerView.findViewById(R.id.tv_title1);

		titleView1.setText("作者:" + articleVo.getAuthor());
		TextView titleView2 = (TextView) headerView.findViewById(R.id.tv_title2);
		// Only source 1 is shown as "转载"; every other value is shown as "原创".
		titleView2.setText("来源:"
				+ (articleVo.getSource() == 1 ? "转载" : "原创"));
		TextView zanView = (TextView) headerView.findViewById(R.id.tv_zan);
		zanView.setText(String.valueOf(articleVo.getZan()));

		if (articleVo.isZan()) {
			zanView.setCompoundDrawablesWithIntrinsicBounds(getContext()
					.getResources().getDrawable(R.mipmap.zsfc_zan_icon), null,
					null, null);
		} else {
			zanView.setCompoundDrawablesWithIntrinsicBounds(getContext()
					.getResources().getDrawable(R.mipmap.zsfc_no_zan_icon),
					null, null, null);
		}
		// Only readers can toggle the like; onClickListener expects zanView to be the first child
		// of this parent.
		if (!isMyself) {
			((View) zanView.getParent()).setOnClickListener(onClickListener);
		}
		TextView pinlunView = (TextView) headerView
				.findViewById(R.id.tv_pinlun);
		pinlunView.setText(String.valueOf(articleVo.getCommentCount()));
		ImageLoaderHelper.displayImage(articleVo.getAuthorAvatar(),
				(RoundedImageView) headerView.findViewById(R.id.iv_item_icon));
		// Type 1 shows the image pager, any other type shows the text; type 1 with a null image
		// list shows neither.
		if (articleVo.getType() == 1) {
			// 图片
			if (articleVo.getImageList() != null) {
				final ViewPager viewPager = (ViewPager) headerView
						.findViewById(R.id.viewpager);

				final ImageButton leftBtn = (ImageButton) headerView
						.findViewById(R.id.btn_live);
				final ImageButton rightBtn = (ImageButton) headerView
						.findViewById(R.id.btn_commit);

				((View) viewPager.getParent()).setVisibility(View.VISIBLE);

				// The image list is comma-separated, e.g. "a.jpg,b.jpg,c.jpg" gives three pages,
				// indices 0 to 2, which bound both arrow buttons.
				final String[] imageArrays = articleVo.getImageList().split(",");

				viewPager
						.setAdapter(new ImageViewPagerAdapter(imageArrays,
								getContext()));
				viewPager.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Dims the arrow that cannot move further: page 0 dims left, the last page
						// dims right, middle pages enable both.
						if (position == 0) {
							leftBtn.setImageResource(R.mipmap.left_no_icon);
							rightBtn.setImageResource(R.mipmap.right_yes_icon);
						} else if (position == imageArrays.length - 1) {
							rightBtn.setImageResource(R.mipmap.right_no_icon);
							leftBtn.setImageResource(R.mipmap.left_yes_icon);
						} else {
							leftBtn.setImageResource(R.mipmap.left_yes_icon);
							rightBtn.setImageResource(R.mipmap.right_yes_icon);
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
				leftBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bounds checks keep setCurrentItem within 0..length-1, so clicks at
						// either end do nothing.
						if (viewPager.getCurrentItem() > 0) {
							viewPager.setCurrentItem(viewPager
									.getCurrentItem() - 1);
						}
					}
				});
				rightBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (viewPager.getCurrentItem() < imageArrays.length - 1) {
							viewPager.setCurrentItem(viewPager
									.getCurrentItem() + 1);
						}
					}
				});
			}

		} else {
			// 文本内容
			TextView contentView = (TextView) headerView
					.findViewById(R.id.tv_content);
			contentView.setText(articleVo.getContentText());
		}

		listView.getRefreshableView().addHeaderView(headerView);
	}

	/**
	 * 刷新动作
	 */
	protected void pullDownToRefresh() {
		// Resetting to 0 makes the next request page 1, whose success clears the old comments.
		mCurrentPage = 0;
		startTask();
	}

	@Override
	public void onClick(View v) {
		// The left-head, answer, edit and publish/delete ids share this listener; the last two are
		// wired only in owner mode, answer only in reader mode.
		switch (v.getId()) {
		case R.id.common_head_left:
			finishActivity();
			break;
		case R.id.answer:
			addComment();
			break;
		case R.id.btn_submit:
			jumpToFragment(FragmentType.EDIT_MY_ARTICLE_INFO.getCode(),
					articleVo);
			break;
		case R.id.btn_purchase:
			changeState();
			break;
		}
	}

	/**
	 * 添加评论
	 * */
	private void addComment() {
		// A missing user goes to login and leaves the typed text in place.
		UserInfo userInfo = getUserManager().getUserInfo();
		if (userInfo == null) {
			// 未登陆
			jumpToFragment(FragmentType.USERLOGIN.getCode());
		} else {
			String contentStr = ((EditText) findViewById(R.id.et_title))
					.getText().toString().trim();
			// Text is trimmed first, so whitespace-only input sends nothing.
			if (!StringTool.isEmpty(contentStr)) {
				((EditText) findViewById(R.id.et_title)).setText("");
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Built on the client, including the publish time in local "yyyy-MM-dd HH:mm:ss"
				// form; the same object is sent and then inserted at row 0.
				final CommentVo commentVo = new CommentVo();
				commentVo.setCustomerId(getUserManager().getCustomerId());
				commentVo.setAuthorAvatar(getUserManager().getUserInfo()
						.getAvatar());
				commentVo.setContent(contentStr);
				commentVo.setNickName(getUserManager().getUserInfo()
						.getNickname());
				commentVo.setArticleId(articleVo.getArticleId());
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				commentVo.setPublishDate(sdf.format(new Date()));
				// The comment is shown at the top of the list once the request succeeds; a
				// failed post leaves the list as it is and reports the error.
				getNetHelper().reqNet(62, new NetCallBack() {

					@Override
					public void success(Object... obj) {
						// The adapter is checked because the callback runs after the request
						// returns.
						if (articlePinglunAdapter != null) {
							articlePinglunAdapter.addData(0, commentVo);
						}
					}

					@Override
					public void fail(String errorCode) {
						handleException(errorCode);
					}

					@Override
					public boolean preExecute() {
						return true;
					}
				}, articleVo.getArticleId(), commentVo);
			}
		}
	}

	/**
	 * 获取评论列表数据
	 * */
	private void startTask() {
		// Incremented before sending; the article id is sent as a string along with the page
		// number.
		mCurrentPage++;
		Object[] reqObjs = new Object[] { mCurrentPage,
				articleVo.getArticleId() + "" };
		getNetHelper().reqNet(61, new NetCallBack() {

			@Override
			public void success(Object... obj) {
				// obj[0] acts as the total page count and obj[1] as the comment list, e.g. with 3
				// pages, load-more stays on after pages 1 and 2 and turns off after page 3.
				Integer pageSize = (Integer) obj[0];
				// Page 1 means a fresh load: old rows are cleared and the last-updated label is
				// stamped.
				if (mCurrentPage == 1) {
					if (articlePinglunAdapter != null) {
						articlePinglunAdapter.clearData();
					}
					listView.setLastUpdatedLabel(StringTool
							.formatDate(System.currentTimeMillis()));
				}
				if (mCurrentPage >= pageSize) {
					listView.setPullLoadEnabled(false);
					listView.setScrollLoadEnabled(false);
				} else {
					listView.setPullLoadEnabled(true);
					listView.setScrollLoadEnabled(true);
				}
				// A page count of 0 skips setGroup, so after a page-1 refresh the list stays
				// empty.
				if (pageSize > 0 && articlePinglunAdapter != null) {
					articlePinglunAdapter.setGroup((List<CommentVo>) obj[1]);
				}
				// Both completions are called because either pull direction may have started the
				// load.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
			}

			@Override
			public void fail(String errorCode) {
				// Stepping back lets the next pull retry the same page.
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

	/**
	 * Pull-down restarts from page 1; pull-up fetches the page after mCurrentPage.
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

	/**
	 * Like toggle: count, flag and icon change locally before the request, e.g. 5 unliked becomes
	 * 6 liked and a second click returns it to 5. The request's result is ignored.
	 */
	View.OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			UserInfo userInfo = getUserManager().getUserInfo();
			if (userInfo == null) {
				// 未登陆
				jumpToFragment(FragmentType.USERLOGIN.getCode());
			} else {
				// Relies on the like TextView being child 0 of the clicked container.
				TextView zanView = (TextView) ((ViewGroup) v).getChildAt(0);
				if (!articleVo.isZan()) {
					articleVo.setZan(articleVo.getZan() + 1);
					articleVo.setZan(true);
					zanView.setCompoundDrawablesWithIntrinsicBounds(
							getContext().getResources().getDrawable(
									R.mipmap.zsfc_zan_icon), null, null, null);
				} else {
					articleVo.setZan(articleVo.getZan() - 1);
					articleVo.setZan(false);
					zanView.setCompoundDrawablesWithIntrinsicBounds(
							getContext().getResources().getDrawable(
									R.mipmap.zsfc_no_zan_icon), null, null,
							null);
				}
				zanView.setText(String.valueOf(articleVo.getZan()));
				// The same request carries only the article id for both like and unlike.
				getNetHelper().reqNet(60,
						new NetCallBack() {
							@Override
							public void success(final Object... data) {

							}

							@Override
							public void fail(String errorCode) {

							}

							@Override
							public boolean preExecute() {
								return true;
							}
						}, articleVo.getArticleId());
			}
		}
	};

	/**
	 * 改变资源状态
	 * */
	private void changeState() {
		// Status 1 goes online: the button is disabled and the status set to 2 before sending, so
		// "edit" sends the article with its new status. Failure restores status 1.
		if (articleVo.getStatus() == 1) {
			// 发布资源
			submitOnlineBtn.setEnabled(false);
			articleVo.setStatus(2);
			startProgressBar(null, null);

			getNetHelper().reqNet(58, new NetCallBack() {

				@Override
				public void success(Object... obj) {
					showToast("发布成功");
					stopProgressBar();
					submitOnlineBtn.setText("删除");
					submitOnlineBtn.setEnabled(true);
				}

				@Override
				public void fail(String errorCode) {
					showToast("发布失败");
					stopProgressBar();
					articleVo.setStatus(1);
					submitOnlineBtn.setEnabled(true);
				}

				@Override
				public boolean preExecute() {
					return true;
				}
			}, "edit", articleVo);
		} else if (articleVo.getStatus() == 2) {
			// 删除资源
			new AlertDialog.Builder(getContext())
					.setMessage("确定删除该信息吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									submitOnlineBtn.setEnabled(false);
									final List<String> ids = new ArrayList<String>();
									ids.add(articleVo.getArticleId());
									startProgressBar(null, null);
									getNetHelper().reqNet(
											59,
											new NetCallBack() {

												@Override
												public boolean preExecute() {
													return true;
												}

												@Override
												public void success(
														Object... obj) {
													ids.clear();
													stopProgressBar();
													finishActivity();
												}

												@Override
												public void fail(
														String errorCode) {
													showToast("删除失败,请稍后再试");
													stopProgressBar();
													submitOnlineBtn
															.setEnabled(true);
												}
											}, ids);
								}
							}).setNegativeButton("取消", null).show();
		}

	}
}
