/*
 * Shows a consultation order screen. It has a pull-to-refresh list of chat messages under a
 * header, and the header is chosen by order state and by whether the current user owns the order.
 * A bottom bar below it is for sending, for confirming, or is hidden. initView reads the launch
 * Bundle into fields using the Parms keys, builds the header and then attaches MyAdapter. After
 * that, requests through getNetHelper load the list page by page, post typed messages, fetch
 * counselor details into the header and confirm pending orders. orderType decides which of the two
 * order objects is read, and later code branches on whichever one is non-null.
 */
package com.fy.aixuewen.fragment.shbk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.welnorio.aixuexi.entry.MessageVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ZixunLegalFragment extends BaseFragment implements View.OnClickListener {

	private PullToRefreshListView listView;
	private MyAdapter adapter;
	/**
	 * Last page requested. startTask increments it before each request and its fail callback rolls
	 * it back, so 0 means nothing loaded yet and 1 marks a first-page load that clears the list.
	 */
	private int mCurrentPage = 0;
	private String userId;
	private String infoId;
	private String orderId;
	/**
	 * Request id that sendMsg posts messages under; the caller supplies it, and
	 * ZixunPayOrderFragment passes 78.
	 */
	private int urlId;
	private LegalServiceOrdersVo legalServiceOrdersVo;
	private PsychologicalCounselingOrdersVo psychologicalCounselingOrdersVo;
	private TextView timeView;
	/**
	 * Order state from the Bundle: 0, 1 and 2 each select a different header and bottom bar, and
	 * querenOrder moves it from 0 to 1 after a successful confirmation.
	 */
	private int orderState;
	/**
	 * Read from the ORDER_EDIT key with default false; true selects the owner header built by
	 * initQuerenHeaderView instead of the consultation header.
	 */
	private boolean isOwner;
	/**
	 * 0 reads a LegalServiceOrdersVo from the Bundle and 1 a PsychologicalCounselingOrdersVo; any
	 * other value leaves both order objects null.
	 */
	private int orderType;

	@Override
	protected int getLayoutID() {
		return R.layout.answer_from_qd_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {

		setHeadTitle("咨询");
		setLeftView(this);

		Bundle arg = getArguments();
		userId = arg.getString(Parms.USER_ID.getValue());
		infoId = arg.getString(Parms.INFO_ID.getValue());
		// Only this key has a non-null fallback; the other keys have none, so a missing string is
		// null and a missing int is 0.
		orderId = arg.getString(Parms.ORDER_ID.getValue(), "123");
		urlId = arg.getInt(Parms.URL_ID.getValue());
		orderState = arg.getInt(Parms.ORDER_STATE.getValue());
		orderType = arg.getInt(Parms.ORDER_TYPE.getValue());
		isOwner = arg.getBoolean(Parms.ORDER_EDIT.getValue(), false);
		if (orderType == 0) {
			// The "obj" literal is the same key as Parms.OBJ, which senders use when filling the
			// Bundle.
			legalServiceOrdersVo = (LegalServiceOrdersVo) arg.getSerializable("obj");
		} else if (orderType == 1) {
			psychologicalCounselingOrdersVo = (PsychologicalCounselingOrdersVo) arg.getSerializable("obj");
		}

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(onRefreshListener);
		// Loading more stays off until a page response reports further pages in startTask's
		// success callback.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);

		// The header is added before setAdapter because ListView on older Android releases rejects
		// headers added after an adapter is set.
		initHeaderView();

		adapter = new MyAdapter();
		listView.getRefreshableView().setAdapter(adapter);

	}

	private void initHeaderView() {
		if (isOwner) {
			initQuerenHeaderView();
		} else {
			initZixunHeaderView();
		}

	}

	/**
	 * Consulting-side header chosen by orderState. State 0 shows the waiting layout and the send
	 * bar. State 1 shows the counterpart's name and avatar, loads their rating and level, adds the
	 * end-consultation button and shows the send bar. State 2 hides the whole bottom bar.
	 */
	private void initZixunHeaderView() {
		View headerView = null;
		if (orderState == 0) {
			headerView = LayoutInflater.from(getContext()).inflate(R.layout.zixun_legal_fragment_layout,
					listView.getRefreshableView(), false);
			// timeView is assigned only in state 0 and stays null in the other states.
			timeView = (TextView) headerView.findViewById(R.id.tv_answer_time);
			showSendLayout();
		} else if (orderState == 1) {
			headerView = LayoutInflater.from(getContext()).inflate(R.layout.zixun_legal_ing_fragment_layout,
					listView.getRefreshableView(), false);
			TextView nameView = (TextView) headerView.findViewById(R.id.tv_name);
			ImageView iv_item_icon = (ImageView) headerView.findViewById(R.id.iv_item_icon);
			if (legalServiceOrdersVo != null) {
				nameView.setText(legalServiceOrdersVo.getName());
				ImageLoaderHelper.displayImage(legalServiceOrdersVo.getAvatar(), iv_item_icon);
			} else if (psychologicalCounselingOrdersVo != null) {
				nameView.setText(psychologicalCounselingOrdersVo.getName());
				ImageLoaderHelper.displayImage(psychologicalCounselingOrdersVo.getAvatar(), iv_item_icon);
			}
			// The praise area is filled later, when the detail request returns.
			getInfoDetail(headerView);
			showEndZixunView();
			showSendLayout();
		} else if (orderState == 2) {

			dismissBottomLayout();
		}
		// finished orders have no header in this view
		if (headerView != null) {
			listView.getRefreshableView().addHeaderView(headerView);
		}
	}

	/**
	 * Owner-side header showing the counterpart's name and avatar. The bottom bar then depends on
	 * state: 0 shows the confirmation button, 1 the send bar, and 2 the rating section with no
	 * bottom bar. Unlike the consulting header, this header is added in every state.
	 */
	private void initQuerenHeaderView() {
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.zixun_legal_queren_fragment_layout,
				listView.getRefreshableView(), false);
		TextView nameView = (TextView) headerView.findViewById(R.id.tv_name);
		ImageView iv_item_icon = (ImageView) headerView.findViewById(R.id.iv_item_icon);
		if (legalServiceOrdersVo != null) {
			nameView.setText(legalServiceOrdersVo.getName());
			ImageLoaderHelper.displayImage(legalServiceOrdersVo.getAvatar(), iv_item_icon);
		} else if (psychologicalCounselingOrdersVo != null) {
			nameView.setText(psychologicalCounselingOrdersVo.getName());
			ImageLoaderHelper.displayImage(psychologicalCounselingOrdersVo.getAvatar(), iv_item_icon);
		}
		setHeadTitle("客户咨询");
		if (orderState == 0) {
			showQuerenLayout();
		} else if (orderState == 1) {
			showSendLayout();
		} else if (orderState == 2) {
			showPingjiaLayout(headerView);
			dismissBottomLayout();
		}
		listView.getRefreshableView().addHeaderView(headerView);
	}

	/**
	 * Makes the praise block visible with the order's score followed by a suffix; when the
	 * evaluation text is null, the text's parent row is hidden instead. The psychological order is
	 * checked before the legal one.
	 */
	private void showPingjiaLayout(View headerView) {
		headerView.findViewById(R.id.layout_praise).setVisibility(View.VISIBLE);
		TextView grade = (TextView) headerView.findViewById(R.id.tv_guojia);
		TextView content = (TextView) headerView.findViewById(R.id.tv_content);
		if (psychologicalCounselingOrdersVo != null) {
			grade.setText(psychologicalCounselingOrdersVo.getEvaluate() + "分");
			if (psychologicalCounselingOrdersVo.getEvaluateContent() == null) {
				( (View) content.getParent()).setVisibility(View.GONE);
			} else {
				content.setText(psychologicalCounselingOrdersVo.getEvaluateContent());
			}
		} else if (legalServiceOrdersVo != null) {
			grade.setText(legalServiceOrdersVo.getEvaluate() + "分");
			if (legalServiceOrdersVo.getEvaluateContent() == null) {
				( (View) content.getParent()).setVisibility(View.GONE);
			} else {
				content.setText(legalServiceOrdersVo.getEvaluateContent());
			}
		}
	}

	/**
	 * The three bottom bars share one slot. This hides all three, and each show method makes
	 * exactly one visible.
	 */
	private void dismissBottomLayout() {
		findViewById(R.id.send_layout).setVisibility(View.GONE);
		findViewById(R.id.share_layout).setVisibility(View.GONE);
		findViewById(R.id.queren_layout).setVisibility(View.GONE);
	}

	private void showSendLayout() {
		findViewById(R.id.send_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.share_layout).setVisibility(View.GONE);
		findViewById(R.id.queren_layout).setVisibility(View.GONE);
		// Listeners are attached only here, so the send and voice buttons respond only after this
		// bar has been shown.
		findViewById(R.id.answer).setOnClickListener(this);
		findViewById(R.id.voice_btn).setOnClickListener(this);
	}

	private void showQuerenLayout() {
		findViewById(R.id.send_layout).setVisibility(View.GONE);
		findViewById(R.id.share_layout).setVisibility(View.GONE);
		findViewById(R.id.queren_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	private void showEndZixunView() {
		// The right head button is routed to onClick, which opens PingjiaOrderFragment.
		setRightView("结束咨询", this);
	}

	/**
	 * Fetches counselor details with request 99 and copies level and evaluation into the order
	 * object before drawing them into headerView. The argument is the legal order's counseling
	 * order id, or the psychological order's counseling id when no legal order is set.
	 */
	private void getInfoDetail(final View headerView) {

		getNetHelper().reqNet(99, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {

				if (psychologicalCounselingOrdersVo != null) {
					// obj[0] is cast to the detail type that matches whichever order object is
					// set.
					PsychologicalCounselingVo counselingVo = (PsychologicalCounselingVo) obj[0];
					psychologicalCounselingOrdersVo.setLevel(counselingVo.getLevel());
					psychologicalCounselingOrdersVo.setEvaluate(counselingVo.getLaywerEvaluate());
				} else if (legalServiceOrdersVo != null) {
					LegalServiceVo counselingVo = (LegalServiceVo) obj[0];
					legalServiceOrdersVo.setLevel(counselingVo.getLevel());
					legalServiceOrdersVo.setEvaluate(counselingVo.getLaywerEvaluate());
				}

				headerView.findViewById(R.id.layout_praise).setVisibility(View.VISIBLE);
				TextView grade = (TextView) headerView.findViewById(R.id.tv_guojia);
				TextView content = (TextView) headerView.findViewById(R.id.tv_content);
				if (psychologicalCounselingOrdersVo != null) {
					grade.setText(psychologicalCounselingOrdersVo.getEvaluate() + "分");
					// For a psychological order, a null level hides the content row; otherwise the
					// level indexes psychological_jobs, so a level of 2 shows the array's third
					// entry.
					if (psychologicalCounselingOrdersVo.getLevel() == null) {
						( (View) content.getParent()).setVisibility(View.GONE);
					} else {
						content.setText(getResources().getStringArray(R.array.psychological_jobs)[psychologicalCounselingOrdersVo.getLevel()]);
					}
				} else if (legalServiceOrdersVo != null) {
					grade.setText(legalServiceOrdersVo.getEvaluate() + "分");
					// A legal order shows the legal_jobs entry at index level, in the same way.
					content.setText(getResources().getStringArray(R.array
							.legal_jobs)[legalServiceOrdersVo.getLevel()]);
				}
			}

			@Override
			public void fail(String errorCode) {

			}

			@Override
			public boolean preExecute() {
				return true;
			}
		}, new Object[] {
				legalServiceOrdersVo == null ? psychologicalCounselingOrdersVo.getCounselingId() : legalServiceOrdersVo
			.getCounselingOrderId()
		});

	}

	/**
	 * Resetting to 0 makes startTask's increment request page 1, which the success callback treats
	 * as a full reload.
	 */
	protected void pullDownToRefresh() {
		mCurrentPage = 0;
		startTask();
	}

	/**
	 * Requests page mCurrentPage for infoId with request 80; the callback gets the total page
	 * count in obj[0] and that page's messages in obj[1]. Page 1 replaces the list and updates the
	 * last-updated label, and later pages append. Example: a count of 3 enables loading after page
	 * 1 and disables it again after page 3.
	 */
	private void startTask() {
		mCurrentPage++;
		Object[] reqObjs = new Object[] {
				mCurrentPage, String.valueOf(infoId)
		};
		getNetHelper().reqNet(80, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {

				Integer countPage = (Integer) obj[0];
				if (mCurrentPage == 1) {
					if (adapter != null)
						adapter.dataList.clear();
					listView.setLastUpdatedLabel(StringTool.formatDate(System.currentTimeMillis()));
				}
				if (mCurrentPage >= countPage) {
					listView.setPullLoadEnabled(false);
					listView.setScrollLoadEnabled(false);
				} else {
					listView.setPullLoadEnabled(true);
					listView.setScrollLoadEnabled(true);
				}
				// A count of 0 means there are no messages, so obj[1] is not read.
				if (countPage > 0) {
					if (adapter != null) {
						adapter.setGroup((List<MessageVo>) obj[1]);
					}
				}

				// Both completions are signalled because the same callback serves pull-down and
				// pull-up.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
			}

			@Override
			public void fail(String errorCode) {
				// Undoing the increment makes the next pull-up retry the same page.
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
	 * Pull-down restarts from page 1; pull-up requests the page after the last one loaded.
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
	 * Sends the trimmed text from et_title as a type 1 message from the current customer to
	 * userId. Empty input only shows a toast. The request arguments are infoId, orderId, the
	 * constant 1 and, in the last slot, the MessageVo.
	 */
	private void sendMsg() {
		EditText editText = (EditText) findViewById(R.id.et_title);
		String contentStr = editText.getText().toString().trim();
		if (contentStr.length() == 0) {
			showToast("请输入内容");
			return;
		}
		Object[] reqObjs = new Object[] {
				infoId, orderId, 1, null
		};
		final MessageVo messageVo = new MessageVo();
		messageVo.setTextContent(contentStr);
		messageVo.setType(1);
		messageVo.setCustomerId(getUserManager().getCustomerId());
		messageVo.setToCustomerId(userId);
		MessageTypeVo typeVo = new MessageTypeVo();
		typeVo.setModular(2);
		// The extra field carries the MessageTypeVo, with modular 2, as Base64-encoded JSON.
		messageVo.setExtra(Base64.encode(JsonUtlis.objToJson(typeVo)));
		typeVo.setOrder_id(String.valueOf(System.currentTimeMillis()));

		reqObjs[reqObjs.length - 1] = messageVo;
		// The message is shown immediately, before the request. On failure it is removed from the
		// list again and the error is shown.
		adapter.addData(messageVo);
		editText.setText("");
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		getNetHelper().reqNet(urlId, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {

			}

			@Override
			public void fail(String errorCode) {
				adapter.removeData(messageVo);
				handleException(errorCode);
			}

			@Override
			public boolean preExecute() {
				return true;
			}
		}, reqObjs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_head_left:
				finishActivity();
				break;
			case R.id.common_head_right: {
				// Passes whichever order object is set, preferring the psychological one, to the
				// rating fragment.
				fragmentAdd(PingjiaOrderFragment.instance(psychologicalCounselingOrdersVo == null ? legalServiceOrdersVo : psychologicalCounselingOrdersVo), this);
			}
			break;
			case R.id.answer: {
				sendMsg();
			}
			break;
			case R.id.voice_btn:
				AudioRecordManager.getInstance().startRecord(getView(), Conversation.ConversationType.CHATROOM, "");
				break;
			case R.id.btn_submit:
				querenOrder();
				break;
		}
	}

	/**
	 * Confirms a pending order with its counseling order id, using request 95 for a psychological
	 * order and 97 for a legal one. A progress bar spans the request. On success the state becomes
	 * 1 and is stored on the order object, and the send bar replaces the confirmation bar without
	 * rebuilding the header.
	 */
	private void querenOrder() {

		int reqId = 0;
		String reqOrderId = "";
		if (psychologicalCounselingOrdersVo != null) {
			reqId = 95;
			reqOrderId = psychologicalCounselingOrdersVo.getCounselingOrderId();
		} else if (legalServiceOrdersVo != null) {
			reqId = 97;
			reqOrderId = legalServiceOrdersVo.getCounselingOrderId();
		}
		getNetHelper().reqNet(reqId, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar();
				orderState = 1;
				if (psychologicalCounselingOrdersVo != null) {
					psychologicalCounselingOrdersVo.setOrder_status(orderState);
				} else if (legalServiceOrdersVo != null) {
					legalServiceOrdersVo.setOrder_status(orderState);
				}
				showSendLayout();
			}

			@Override
			public void fail(String errorCode) {
				showToast("确认失败,请稍后再试");
				stopProgressBar();
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}
		}, new Object[] {
				reqOrderId
		});
	}

	/**
	 * Keeps messages in arrival order: setGroup appends a page, addData appends one message and
	 * removeData removes one by equals. Each change calls notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private List<MessageVo> dataList = new ArrayList<>();
		private String myUserId;

		public MyAdapter() {
			myUserId = getUserManager().getCustomerId();
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public MessageVo getItem(int i) {
			return dataList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			int type = getItemViewType(i);
			Vh vh;
			if (convertView == null) {
				vh = new Vh();
				// Type 1, a message from someone else, inflates answer_qd_list_layout, and type 0
				// the other layout. With two view types declared, a recycled view always matches
				// its item's type.
				if (type == 1) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.answer_qd_list_layout, null);
				} else {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.answer_qd_list_other_layout, null);
				}
				vh.textView = (TextView) convertView.findViewById(R.id.textView);
				vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				vh.tv_voice = (TextView) convertView.findViewById(R.id.tv_voice);
				vh.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
				convertView.setTag(vh);
			} else {
				vh = (Vh) convertView.getTag();
			}
			MessageVo question = dataList.get(i);

			// Type 1 shows text, 2 an image slot and 3 a voice slot; only the text case sets
			// content, and any other type keeps the recycled view's visibility.
			if (question.getType() == 1) {
				vh.tv_content.setVisibility(View.VISIBLE);
				vh.iv_content.setVisibility(View.GONE);
				vh.tv_voice.setVisibility(View.GONE);
				vh.tv_content.setText(question.getTextContent());
			} else if (question.getType() == 2) {
				vh.tv_content.setVisibility(View.GONE);
				vh.iv_content.setVisibility(View.VISIBLE);
				vh.tv_voice.setVisibility(View.GONE);
			} else if (question.getType() == 3) {
				vh.tv_content.setVisibility(View.GONE);
				vh.iv_content.setVisibility(View.GONE);
				vh.tv_voice.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			// Compares against the customer id read once in the constructor: matches give type 0
			// and all others type 1.
			boolean isRight = dataList.get(position).getCustomerId().equals(myUserId);
			return isRight ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		public void setGroup(List<MessageVo> list) {
			this.dataList.addAll(list);
			notifyDataSetChanged();
		}

		public void addData(MessageVo bean) {
			this.dataList.add(bean);
			notifyDataSetChanged();
		}

		public void removeData(MessageVo bean) {
			this.dataList.remove(bean);
			notifyDataSetChanged();
		}

		class Vh {
			private TextView textView;
			private ImageView iv_content;
			private TextView tv_content;
			private TextView tv_voice;
		}
	}

	/**
	 * Bundle keys shared with senders such as ZixunPayOrderFragment; getValue returns the key
	 * string held in the field.
	 */
	enum Parms {
		USER_ID("userId"),
		ORDER_ID("orderId"),
		INFO_ID("infoId"),
		URL_ID("urlId"),
		ORDER_TYPE("orderType"),
		OBJ("obj"),
		ORDER_EDIT("orderEdit"),
		ORDER_STATE("order_state");

		String userId;

		Parms(String userId) {
			this.userId = userId;
		}

		public String getValue() {
			return userId;
		}

	}

}
