/*
 * Shows a one-to-one chat for a single legal (orderType 0) or psychological (orderType 1)
 * consultation order, using the Rong IM ConversationFragment. onCreate runs initData, then
 * initMessageLayout, then initZixunHeaderView. initData reads the extras, builds the order object
 * and replaces the app-wide BaseApplication.messageTypeVo; the other two steps depend on the
 * targetId and order object it sets. initMessageLayout registers user info and points the fragment
 * at the conversation. initZixunHeaderView picks the header, the confirm bar and input visibility
 * from orderState and whether the viewer is on the service side. Confirming an order or returning
 * from the evaluation screen changes the order status and inserts a notice into the chat.
 */
package com.fy.aixuewen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.sdk.MySendMessageListener;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.user.UserManager;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

/**
 * After initData, at most one of the two order objects is non-null, and several methods tell the
 * order type by checking psychologicalCounselingOrdersVo against null instead of reading
 * orderType.
 */
public class ZixunActivity extends BaseActivity implements View.OnClickListener {
	private String infoId;
	private int urlId;
	/**
	 * Following the branch comments in initZixunHeaderView, 0 means not yet confirmed and 1 means
	 * confirmed; 2 leaves the input hidden.
	 */
	private int orderState;
	private int orderType;
	private boolean isOwner;
	private LegalServiceOrdersVo legalServiceOrdersVo;
	private PsychologicalCounselingOrdersVo psychologicalCounselingOrdersVo;
	/**
	 * Starts false, so onWindowFocusChanged hides the input bar unless initZixunHeaderView or
	 * querenOrder sets this to true.
	 */
	private boolean isShowInputView = false;
	/**
	 * True when the current user's lawyer or psychologist certification is anything other than -1;
	 * that user is then treated as the service side of the order.
	 */
	private boolean isServerHuman;
	/**
	 * Rong user id of the other party, taken from the order's customerId or from the "targetId"
	 * extra.
	 */
	private String targetId;
	private TextView timeView;

	@Override
	protected int getLayoutId() {
		return R.layout.zixun_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftView(this);
		// Must come first, because initMessageLayout and initZixunHeaderView read targetId and the
		// order object set here.
		initData();
		initMessageLayout();
		initZixunHeaderView();
	}

	private void initData() {
		// The launch intent must carry extras; if it has none, bundle is null and the reads below
		// throw.
		Bundle bundle = getIntent().getExtras();
		infoId = bundle.getString(Parms.INFO_ID.getValue());
		urlId = bundle.getInt(Parms.URL_ID.getValue());
		orderState = bundle.getInt(Parms.ORDER_STATE.getValue());
		orderType = bundle.getInt(Parms.ORDER_TYPE.getValue());
		isOwner = bundle.getBoolean(Parms.ORDER_EDIT.getValue(), false);

		// Any orderType other than 0 or 1 leaves both order objects and targetId null and skips
		// initMessageVo.
		if (orderType == 0) {
			setHeadTitle("法务咨询");
			legalServiceOrdersVo = (LegalServiceOrdersVo) bundle.getSerializable("obj");
			// With no serialized "obj", a minimal order is built from the "order_id" and
			// "targetId" extras, and its avatar is set to an empty string; its name is filled
			// later from the Rong user cache if that is available.
			if (legalServiceOrdersVo == null) {//传入参数拼接
				legalServiceOrdersVo = new LegalServiceOrdersVo();
				legalServiceOrdersVo.setCounselingOrderId(bundle.getString("order_id"));
				targetId = bundle.getString("targetId");
				legalServiceOrdersVo.setCustomerId(targetId);
				legalServiceOrdersVo.setAvatar("");
			} else {
				targetId = legalServiceOrdersVo.getCustomerId();
			}
			isServerHuman = getUserManager().getUserInfo().getLawyerCertification() == -1 ? false : true;
			initMessageVo();
		} else if (orderType == 1) {
			setHeadTitle("心理咨询");
			psychologicalCounselingOrdersVo = (PsychologicalCounselingOrdersVo) bundle.getSerializable("obj");
			if (psychologicalCounselingOrdersVo == null) {
				psychologicalCounselingOrdersVo = new PsychologicalCounselingOrdersVo();
				psychologicalCounselingOrdersVo.setCounselingOrderId(bundle.getString("order_id"));
				targetId = bundle.getString("targetId");
				psychologicalCounselingOrdersVo.setCustomerId(targetId);
				psychologicalCounselingOrdersVo.setAvatar("");
			} else {
				targetId = psychologicalCounselingOrdersVo.getCustomerId();
			}
			isServerHuman = getUserManager().getUserInfo().getPsychologistCertification() == -1 ? false : true;
			initMessageVo();
		}
	}

	/**
	 * Overwrites the static BaseApplication.messageTypeVo each time the screen opens. The text is
	 * the customer-side message when the current user is the order's customer, and otherwise the
	 * lawyer or doctor reply message.
	 */
	private void initMessageVo() {
		if (orderType == 0) {
			BaseApplication.messageTypeVo = new MessageTypeVo();
			BaseApplication.messageTypeVo.setModular(7);
			BaseApplication.messageTypeVo.setOrder_id(legalServiceOrdersVo.getCounselingOrderId());
			BaseApplication.messageTypeVo.setOrder_status(orderState);
			// The legal owner id is legalServiceId, while the psychological branch below uses the
			// order's customerId.
			BaseApplication.messageTypeVo.setOwnerUserId(legalServiceOrdersVo.getLegalServiceId());
			if (legalServiceOrdersVo.getCustomerId().equals(getUserManager().getCustomerId())) {
				BaseApplication.messageTypeVo.setMsg("客户发来了一条咨询消息");
			} else {
				BaseApplication.messageTypeVo.setMsg("律师回复了您的咨询信息");
			}
		} else {
			BaseApplication.messageTypeVo = new MessageTypeVo();
			BaseApplication.messageTypeVo.setModular(8);
			BaseApplication.messageTypeVo.setOrder_status(orderState);
			BaseApplication.messageTypeVo.setOwnerUserId(psychologicalCounselingOrdersVo.getCustomerId());
			BaseApplication.messageTypeVo.setOrder_id(psychologicalCounselingOrdersVo.getCounselingOrderId());
			if (psychologicalCounselingOrdersVo.getCustomerId().equals(getUserManager().getCustomerId())) {
				BaseApplication.messageTypeVo.setMsg("客户发来了一条咨询消息");
			} else {
				BaseApplication.messageTypeVo.setMsg("医生回复了您的咨询信息");
			}
		}

	}

	/**
	 * Cases: state 0 for a non-service user shows the chat header with input. State 0 for a
	 * service user shows the counterpart header when info is known, plus the confirm bar. State 1
	 * shows the counterpart header and input, and adds detail and an end button for the
	 * non-service user. State 2, or any other value, shows no header and keeps input hidden.
	 */
	private void initZixunHeaderView() {
		View headerView;
		if (orderState == 0) {
			if (!isServerHuman) {//闲聊
				isShowInputView = true;
				headerView = findViewById(R.id.zixun_legal_fragment_layout);
				headerView.setVisibility(View.VISIBLE);
				timeView = (TextView) headerView.findViewById(R.id.tv_answer_time);
			} else {//未确认
				boolean isshowUsreInfo = false;
				// Name and avatar are treated as known when a serialized order was passed.
				// Otherwise they come from the Rong cache for targetId and are copied into the
				// order; with neither, no header is shown.
				if (getIntent().getExtras().getSerializable("obj") != null) {
					isshowUsreInfo = true;
				} else {
					UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
					if (userInfo != null) {
						isshowUsreInfo = true;
						if (orderType == 0) {
							legalServiceOrdersVo.setName(userInfo.getName());
							legalServiceOrdersVo.setAvatar(userInfo.getPortraitUri().toString());
						} else if (orderType == 1) {
							psychologicalCounselingOrdersVo.setName(userInfo.getName());
							psychologicalCounselingOrdersVo.setAvatar(userInfo.getPortraitUri().toString());
						}
					}
				}
				if (isshowUsreInfo) {
					headerView = findViewById(R.id.zixun_legal_ing_fragment_layout);
					headerView.setVisibility(View.VISIBLE);
					TextView textView = (TextView) headerView.findViewById(R.id.tv_name);
					ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_item_icon);

					if (orderType == 0) {
						textView.setText(legalServiceOrdersVo.getName());
						ImageLoader.getInstance().displayImage(legalServiceOrdersVo.getAvatar(), imageView);
					} else if (orderType == 1) {
						textView.setText(psychologicalCounselingOrdersVo.getName());
						ImageLoader.getInstance().displayImage(psychologicalCounselingOrdersVo.getAvatar(), imageView);
					}
				}
				// The confirm bar is shown even when no header info was found; btn_submit leads to
				// querenOrder.
				findViewById(R.id.queren_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_submit).setOnClickListener(this);
			}
		} else if (orderState == 1) {// 已确认
			boolean isshowUsreInfo = false;
			if (getIntent().getExtras().getSerializable("obj") != null) {
				isshowUsreInfo = true;
			} else {
				UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
				if (userInfo != null) {
					isshowUsreInfo = true;
					if (orderType == 0) {
						legalServiceOrdersVo.setName(userInfo.getName());
						legalServiceOrdersVo.setAvatar(userInfo.getPortraitUri().toString());
					} else if (orderType == 1) {
						psychologicalCounselingOrdersVo.setName(userInfo.getName());
						psychologicalCounselingOrdersVo.setAvatar(userInfo.getPortraitUri().toString());
					}
				}
			}
			if (isshowUsreInfo) {
				headerView = findViewById(R.id.zixun_legal_ing_fragment_layout);
				headerView.setVisibility(View.VISIBLE);
				TextView textView = (TextView) headerView.findViewById(R.id.tv_name);
				ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_item_icon);

				if (orderType == 0) {
					textView.setText(legalServiceOrdersVo.getName());
					ImageLoader.getInstance().displayImage(legalServiceOrdersVo.getAvatar(), imageView);
				} else if (orderType == 1) {
					textView.setText(psychologicalCounselingOrdersVo.getName());
					ImageLoader.getInstance().displayImage(psychologicalCounselingOrdersVo.getAvatar(), imageView);
				}
				// Only the non-service user fetches the counselor's rating and level and gets the
				// end-consultation button.
				if (!isServerHuman) {
					getInfoDetail(headerView);
					showEndZixunView();
				}
			}
			isShowInputView = true;
		} else if (orderState == 2) {

			// isShowInputView is already false by default; state 2 keeps the conversation
			// read-only.
			isShowInputView = false;
		}
	}

	private void initMessageLayout() {
		RongIM.getInstance().setSendMessageListener(MySendMessageListener.instance());
		UserManager userManager = getUserManager();
		RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
		RongContext.getInstance().setCurrentUserInfo(
				new UserInfo(userManager.getCustomerId(), userManager.getUserName(), Uri
						.parse(userManager.getUserInfo().getAvatar())));
		// Seeds the cache only when targetId is missing from it, so an existing cached name and
		// avatar take precedence over the order data.
		if (RongUserInfoManager.getInstance().getUserInfo(targetId) == null) {
			if (orderType == 0) {
				RongUserInfoManager.getInstance().setUserInfo(
						new UserInfo(legalServiceOrdersVo.getCustomerId(), legalServiceOrdersVo.getName(), Uri
								.parse(legalServiceOrdersVo.getAvatar())));
			} else {
				RongUserInfoManager.getInstance().setUserInfo(
						new UserInfo(psychologicalCounselingOrdersVo.getCustomerId(), psychologicalCounselingOrdersVo
								.getName(), Uri.parse(psychologicalCounselingOrdersVo.getAvatar())));
			}
		}
		// The layout must contain a ConversationFragment with id conversation_answer; otherwise
		// fragment is null and setUri throws.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(
				R.id.conversation_answer);
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", "咨询").build();
		fragment.setUri(uri);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain. When input is off, it hides the child fragment at
		// android.R.id.toggle, which the show and hide methods treat as the input bar, and checks
		// for any history.
		if (hasFocus) {
			if (!isShowInputView) {
				ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(
						R.id.conversation_answer);
				fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle).getView()
						.setVisibility(View.GONE);
				doNoMessage();
			}
		}
	}

	/**
	 * Besides re-showing the input bar, this swaps the empty-state layout1 back to the
	 * conversation if showNothingView had displayed it.
	 */
	private void showInputView() {
		isShowInputView = true;
		if (findViewById(R.id.layout1).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout1).setVisibility(View.GONE);
			ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
			fragment.getView().setVisibility(View.VISIBLE);
		}
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(
				R.id.conversation_answer);
		fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle).getView().setVisibility(View.VISIBLE);
	}

	private void hiddenInputView() {
		isShowInputView = false;
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(
				R.id.conversation_answer);
		fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle).getView().setVisibility(View.GONE);
	}

	private void hiddenQuerenView() {
		findViewById(R.id.queren_layout).setVisibility(View.GONE);
	}

	/**
	 * Sends request type 100 for legal and 99 for psychological orders, passing legalServiceId or
	 * counselingId. On success it copies level, name, avatar and evaluation into the order and
	 * fills the praise row of headerView.
	 */
	private void getInfoDetail(final View headerView) {
		int type = orderType == 0 ? 100 : 99;
		getNetHelper().reqNet(type, new NetHelper.NetCallBack() {

			@Override
			public void success(Object... obj) {
				if (orderType == 1) {
					PsychologicalCounselingVo psychologicalCounselingVo = (PsychologicalCounselingVo) obj[0];
					psychologicalCounselingOrdersVo.setLevel(psychologicalCounselingVo.getLevel());
					psychologicalCounselingOrdersVo.setName(psychologicalCounselingVo.getLaywerName());
					psychologicalCounselingOrdersVo.setAvatar(psychologicalCounselingVo.getLaywerAvatar());
					psychologicalCounselingOrdersVo.setEvaluate(psychologicalCounselingVo.getLaywerEvaluate());
				} else if (orderType == 0) {
					LegalServiceVo legalServiceVo = (LegalServiceVo) obj[0];
					legalServiceOrdersVo.setLevel(legalServiceVo.getLevel());
					legalServiceOrdersVo.setName(legalServiceVo.getLaywerName());
					legalServiceOrdersVo.setAvatar(legalServiceVo.getLaywerAvatar());
					legalServiceOrdersVo.setEvaluate(legalServiceVo.getLaywerEvaluate());
				}
				headerView.findViewById(R.id.layout_praise).setVisibility(View.VISIBLE);
				TextView evaView = (TextView) headerView.findViewById(R.id.tv_guojia);
				TextView contentView = (TextView) headerView.findViewById(R.id.tv_content);
				// This branches on which order object exists rather than on orderType. The rating
				// shows as evaluate plus "分", so an evaluate of 4.5 displays "4.5分".
				if (psychologicalCounselingOrdersVo != null) {
					evaView.setText(psychologicalCounselingOrdersVo.getEvaluate() + "分");
					// A null psychological level hides the level row. Otherwise the level indexes
					// the psychological_jobs array, so level 2 shows the third entry.
					if (psychologicalCounselingOrdersVo.getLevel() == null) {
						((View) contentView.getParent()).setVisibility(View.GONE);
					} else {
						contentView.setText(getResources().getStringArray(R.array.psychological_jobs)[psychologicalCounselingOrdersVo.getLevel()]);
					}
				} else if (legalServiceOrdersVo != null) {
					evaView.setText(legalServiceOrdersVo.getEvaluate() + "分");
					contentView.setText(getResources().getStringArray(R.array.legal_jobs)[legalServiceOrdersVo.getLevel()]);
				}
			}

			// A failed request leaves the praise layout hidden and the header showing only name
			// and avatar.
			@Override
			public void fail(String errorCode) {

			}

			@Override
			public boolean preExecute() {
				// Returns true with no progress bar, unlike the one in querenOrder.
				return true;
			}
		}, orderType == 1 ? psychologicalCounselingOrdersVo.getCounselingId()
				: legalServiceOrdersVo.getLegalServiceId());
	}

	private void showEndZixunView() {
		setRightView("结束咨询", this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_left:
			finish();
			break;
		// Opens the evaluation screen with the current order. Request code 1000 is matched in
		// onActivityResult.
		case R.id.common_head_right:
			Bundle bundle = new Bundle();
			bundle.putSerializable("module", FragmentType.ZIXUN_ANSWER_PINGJIA);
			bundle.putSerializable("obj", orderType == 0 ? legalServiceOrdersVo
					: psychologicalCounselingOrdersVo);
			startActivityForResult(new Intent(this, FragmentContentActivity.class).putExtras(bundle),1000);
			break;
		case R.id.btn_submit:
			querenOrder();
			break;

		default:
			break;
		}

	}

	/**
	 * Confirms the order: request 95 with the psychological order id, or 97 with the legal order
	 * id. Any other orderType sends request 0 with an empty id.
	 */
	private void querenOrder() {// 确认订单
		int reqId = 0;
		String reqOrderId = "";
		if (orderType == 1) {
			reqId = 95;
			reqOrderId = psychologicalCounselingOrdersVo.getCounselingOrderId();
		} else if (orderType == 0) {
			reqId = 97;
			reqOrderId = legalServiceOrdersVo.getCounselingOrderId();
		}
		getNetHelper().reqNet(reqId, new NetHelper.NetCallBack() {

			@Override
			public void success(Object... obj) {
				stopProgressBar();
				// On success the field and the order's status both become 1. The chat then gets a
				// confirmation notice, the input bar appears and the confirm bar is hidden.
				orderState = 1;
				if (orderType == 1) {
					psychologicalCounselingOrdersVo.setOrder_status(orderState);
				} else if (orderType == 0) {
					legalServiceOrdersVo.setOrder_status(orderState);
				}
				resetMessageList();
				showInputView();
				hiddenQuerenView();
			}

			@Override
			public void fail(String errorCode) {
				showToast("确认失败,请稍后再试");
				stopProgressBar();
			}

			@Override
			public boolean preExecute() {
				// The progress bar shown here is stopped in both success and fail.
				startProgressBar(null, null);
				return true;
			}
		}, reqOrderId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the evaluation screen (code 1000) counts. The order's
		// status becomes 2, the end button and input bar are hidden, and an evaluation notice is
		// added.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1000:
				if (orderType == 0) {
					legalServiceOrdersVo.setOrder_status(2);
				} else if (orderType == 1) {
					psychologicalCounselingOrdersVo.setOrder_status(2);
				}
				hideRightView();
				hiddenInputView();
				// 发送消息 你评价了订单
				pingjiaSend();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds a "你评价了…订单" notice and attaches the Base64 extra through sendTextMessage. It then
	 * inserts the notice into the private conversation with the order's customer, with the current
	 * user as sender.
	 */
	private void pingjiaSend() {
		InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("你评价了"
				+ (psychologicalCounselingOrdersVo != null ? "心理咨询" : "律师咨询")+"订单");
		sendTextMessage(informationNotificationMessage);
		RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE,
				psychologicalCounselingOrdersVo != null ? psychologicalCounselingOrdersVo.getCustomerId()
						: legalServiceOrdersVo.getCustomerId(), getUserManager().getCustomerId(),
				informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {

					@Override
					public void onSuccess(Message message) {
						// Posting the inserted Message on the Rong event bus lets the open
						// ConversationFragment show it without reloading.
						RongContext.getInstance().getEventBus().post(message);
					}

					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}

	private void resetMessageList() {
		// The wording here follows orderType, whereas pingjiaSend picks its wording by which order
		// object is non-null.
		InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("你确定了"
				+ (orderType == 1 ? "心理咨询" : "律师咨询") + "订单");
		sendTextMessage(informationNotificationMessage);
		RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE,
				psychologicalCounselingOrdersVo != null ? psychologicalCounselingOrdersVo.getCustomerId()
						: legalServiceOrdersVo.getCustomerId(), getUserManager().getCustomerId(),
				informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {

					@Override
					public void onSuccess(Message message) {
						RongContext.getInstance().getEventBus().post(message);
					}

					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}

	/**
	 * Sends nothing itself. It builds a MessageTypeVo with modular 8 for psychological or 7 for
	 * legal, the order id and the customerId, serializes it to JSON, stores the Base64 of that
	 * JSON as the message extra and returns the same instance.
	 */
	private InformationNotificationMessage sendTextMessage(InformationNotificationMessage message) {

		MessageTypeVo messageTypeVo = new MessageTypeVo();
		messageTypeVo.setModular(psychologicalCounselingOrdersVo != null ? 8
				: 7);
		messageTypeVo.setOrder_id(psychologicalCounselingOrdersVo != null ? psychologicalCounselingOrdersVo
				.getCounselingOrderId() : legalServiceOrdersVo.getCounselingOrderId());
		messageTypeVo.setOwnerUserId(psychologicalCounselingOrdersVo != null ? psychologicalCounselingOrdersVo
				.getCustomerId() : legalServiceOrdersVo.getCustomerId());
		// The status written into this extra is fixed at 1, whatever the order's current status.
		messageTypeVo.setOrder_status(1);
		String extra = JsonUtlis.objToJson(messageTypeVo);
		message.setExtra(Base64.encode(extra));
		return message;
	}

	@Override
	public void finish() {
		// Every exit, including the back button in the header, reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}

	private void doNoMessage() {
		// Asks for at most one latest message with targetId. An error or an empty result switches
		// to the placeholder; any message leaves the conversation visible.
		RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1,
				new RongIMClient.ResultCallback<List<Message>>() {
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						showNothingView();
					}

					@Override
					public void onSuccess(List<Message> messages) {
						if (messages == null || messages.size() <= 0) {
							showNothingView();
						}
					}

				});
	}

	private void showNothingView() {
		findViewById(R.id.layout1).setVisibility(View.VISIBLE);
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
		fragment.getView().setVisibility(View.GONE);
	}

	/**
	 * Keys for the launch extras; getValue returns the key string, for example ORDER_STATE gives
	 * "order_state". initData also reads "obj", "order_id" and "targetId" as literal strings.
	 */
	public static enum Parms {

		USER_ID("userId"), ORDER_ID("orderId"), INFO_ID("infoId"), URL_ID("urlId"), ORDER_TYPE("orderType"), OBJ(
				"obj"), ORDER_EDIT("orderEdit"), ORDER_STATE("order_state");

		String userId;

		Parms(String userId) {
			this.userId = userId;
		}

		public String getValue() {
			return userId;
		}
	}

}
