/*
 * Shows one question with its answer messages below it, and lets the user add text and image
 * answers while the question is open. Once the base class has loaded the question, onLoadInfoEnd
 * builds the header and the bottom bar from questionVo and loads page 1 of the messages through
 * request 49. Each sent message goes through sendMsg: it is shown in the list right away and
 * removed again if request 50 fails. The question's status, kept in type, decides which controls
 * are shown. For status 2 it also starts a one-second countdown driven by handler and runnable,
 * which onStop pauses and onStart resumes.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.MessageReqVo;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.welnorio.aixuexi.entry.MessageVo;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import io.rong.imkit.activity.PictureSelectorActivity;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class AnswerFromQdFragment extends AnswerBaseFragment {
	/**
	 * Holds the question's status, set in initBottomView. onClick and onStart read it, so 2 means
	 * answering is still open.
	 */
	private int type;

	/**
	 * Seconds left to answer; it starts at 1800 and initBottomView replaces it for status 2.
	 * runnable lowers it by one each tick.
	 */
	private long answerTime = 30 * 60;
	private MyAdapter adapter;
	/**
	 * Last page asked for. It goes up before each request and back down if that request fails.
	 */
	private int mCurrentPage = 0;
	private PullToRefreshListView listView;
	private TextView tvAnswerTime;
	private TextView tvAnswerTipsTime;

	@Override
	protected int getLayoutID() {
		return R.layout.answer_from_qd_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		findViewById(R.id.share_layout).setVisibility(View.GONE);
		setHeadTitle("答题");
		setLeftView(this);
	}

	/**
	 * 加载数据完成
	 */
	@Override
	protected void onLoadInfoEnd() {
		// The list is set up only here, after the question has loaded, because the header and
		// bottom bar read questionVo.
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(onRefreshListener);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);

		// The header is added before setAdapter, which older ListView versions require.
		initHeaderView();
		initBottomView();
		adapter = new MyAdapter();
		listView.getRefreshableView().setAdapter(adapter);
		// Resets paging and loads page 1, which replaces any earlier rows.
		pullDownToRefresh();
	}

	private void initHeaderView() {
		View headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.answer_from_qd_list_header_layout,
				listView.getRefreshableView(), false);
		tvAnswerTime = (TextView) headerView.findViewById(R.id.tv_reward);
		tvAnswerTipsTime = (TextView) headerView
				.findViewById(R.id.tv_answer_time);
		// Shows grade plus subject when both maps know the code, the grade alone when only the
		// grade is known, and empty text otherwise.
		if (mGradeMap != null && mGradeMap.containsKey(questionVo.getGrade())) {
			if (mSubjectMap != null && mSubjectMap.containsKey(questionVo
            .getSubject())) {
				((TextView) headerView.findViewById(R.id.tv_grade_subject)).setText(mGradeMap
						.get(questionVo.getGrade()) + mSubjectMap
						.get(questionVo.getSubject()));
			}else{
				((TextView) headerView.findViewById(R.id.tv_grade_subject)).setText(mGradeMap
						.get(questionVo.getGrade()));
			}
		} else {
			((TextView) headerView.findViewById(R.id.tv_grade_subject))
					.setText("");
		}
		((TextView) headerView.findViewById(R.id.tv_title)).setText(questionVo
				.getTitle());
		TextView tvContent = (TextView) headerView
				.findViewById(R.id.tv_content);
		final TextView tvVoice = (TextView) headerView
				.findViewById(R.id.tv_voice);
		final ImageView ivContent = (ImageView) headerView
				.findViewById(R.id.iv_content);

		// Question type 1 shows text, 2 an image and 3 a voice entry, and the other views are
		// hidden. Any other type leaves the views as the layout set them.
		switch (questionVo.getType()) {
		case 1: {
			tvContent.setVisibility(View.VISIBLE);
			ivContent.setVisibility(View.GONE);
			tvVoice.setVisibility(View.GONE);
			if (!StringTool.isEmpty(questionVo.getContentText())) {
				tvContent.setText(questionVo.getContentText());
			}
			break;
		}
		case 2: {
			tvContent.setVisibility(View.GONE);
			ivContent.setVisibility(View.VISIBLE);
			tvVoice.setVisibility(View.GONE);
			if (!StringTool.isEmpty(questionVo.getImageLink())) {
				ImageLoaderHelper.displayImage(questionVo.getImageLink(),
						ivContent);
			}
			// Tapping the image opens a full-screen viewer, passing the link under the "path" key.
			ivContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("path", questionVo.getImageLink());
					startActivity(new Intent(getActivity(),
							ImageViewActivity.class).putExtras(bundle));
				}
			});
			break;
		}
		case 3: {
			tvContent.setVisibility(View.GONE);
			ivContent.setVisibility(View.GONE);
			tvVoice.setVisibility(View.VISIBLE);
			if (!StringTool.isEmpty(questionVo.getVoiceLink())) {
				// The voice link is kept as the view's tag so voiceClickListener can read which
				// clip to play.
				tvVoice.setTag(questionVo.getVoiceLink());
				tvVoice.setOnClickListener(voiceClickListener);
			}
			break;
		}
		}

		// AbsListView layout params are needed because the header becomes a row of the ListView.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);
		listView.getRefreshableView().addHeaderView(headerView);
	}

	/**
	 * 初始化底部视图
	 */
	private void initBottomView() {
		// Status 0 or 1 hides input and sharing, and the owner gets a delete button. Status 2
		// opens the answer bar with a countdown. Status 4 lets only the owner share. Status 3
		// hides all actions, including the header's right button.
		type = questionVo.getStatus();
		if (type == 0 || type == 1) {
			findViewById(R.id.send_layout).setVisibility(View.GONE);
			findViewById(R.id.share_layout).setVisibility(View.GONE);
			if (isOnwer) {
				setRightView("删除提问", this);
			}
		} else if (type == 2) {// 答复问题倒计时
			// The time stamp difference is divided by 1000, giving the seconds that the handler
			// counts down.
			answerTime = (questionVo.getAskTime() - getNetHelper().getCurrentDate()) / 1000;
			// The time-up dialog calls this again with the status unchanged, so the countdown
			// starts only while time remains.
			if (answerTime > 0) {
				jishi();
			}
			findViewById(R.id.send_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.answer).setOnClickListener(this);
			findViewById(R.id.photo_btn).setOnClickListener(this);
			findViewById(R.id.voice_btn).setOnClickListener(this);
			findViewById(R.id.share_layout).setVisibility(View.GONE);
		} else if (type == 4) {
			findViewById(R.id.send_layout).setVisibility(View.GONE);
			if (isOnwer) {
				findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.share_btn).setOnClickListener(this);
			}
		} else if (type == 3) {
			findViewById(R.id.send_layout).setVisibility(View.GONE);
			findViewById(R.id.share_layout).setVisibility(View.GONE);
			findViewById(R.id.common_head_right).setVisibility(View.GONE);
		}
	}

	private void jishi() {
		// Starts the tick chain: runnable runs after one second, lowers answerTime and sends
		// message 1. The handler then shows the new value and schedules the next tick.
		handler.postDelayed(runnable, 1000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// Values from 61 to 3599 show whole minutes, for example 125 becomes "2分钟". Values
				// from 1 to 60 show seconds. Any other value ends the countdown and opens the
				// time-up dialog.
				if (answerTime > 60 && answerTime < (60 * 60)) {
					tvAnswerTime.setText((answerTime / 60) + "分钟");
					handler.postDelayed(runnable, 1000);
				} else if (answerTime <= 60 && answerTime > 0) {
					tvAnswerTime.setText((answerTime) + "秒");
					handler.postDelayed(runnable, 1000);
				} else {
					tvAnswerTipsTime.setVisibility(View.GONE);
					tvAnswerTime.setText("答题时间到");
					// Stops any tick still queued so the time-up dialog is not shown twice.
					handler.removeCallbacks(runnable);
					showAnswerTimeEndDialog();
				}
				break;
			}
			default: {
				break;
			}
			}
		};

	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The decrement happens before the message is sent, so the first value shown is one
			// second below the start value.
			answerTime--;
			handler.sendEmptyMessage(1);
		}
	};

	private void showAnswerTimeEndDialog() {
		new AlertDialog.Builder(getActivity())
				.setMessage("答题时间已经到了!")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Rebuilds the bottom bar from the current status. The countdown
								// restarts only if time remains, as noted in initBottomView.
								initBottomView();
							}
						}).setCancelable(false).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes the countdown that onStop halted, while answering is still open.
		if (type == 2 && tvAnswerTime != null && answerTime > 0) {
			// Removing first keeps a second tick chain from starting next to one already queued.
			handler.removeCallbacks(runnable);
			jishi();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pausing here stops ticks, and the time-up dialog, while the fragment is not visible.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_left: {// 返回键
			finishActivity();
			break;
		}
		case R.id.common_head_right: {// 评价
			// While answering is open the right button opens the rating screen. For the other
			// statuses it is the delete button.
			if (type == 2) {
				jumpToFragment(FragmentType.ANSWER_PINGJIA.getCode(), questionVo);
			} else {// 删除问题
				deleteQuestion();
			}
			break;
		}
		case R.id.answer: {// 回答问题
			sendTextMsg();
			break;
		}
		case R.id.voice_btn: {// 语音
			// Recording is handed to the chat library's audio manager, anchored to this fragment's
			// root view.
			AudioRecordManager.getInstance().startRecord(getView(),
					Conversation.ConversationType.CHATROOM, "");
			break;
		}
		case R.id.photo_btn: {// 选择图片
			// Request code 10001 is the one onActivityResult matches to send the chosen pictures.
			startActivityForResult(new Intent(getActivity(),
					PictureSelectorActivity.class), 10001);
			break;
		}
		case R.id.share_btn: {// 分享问题
			shareQuestion();
			break;
		}
		}
	}

	/**
	 * 删除问题
	 */
	private void deleteQuestion() {
		new AlertDialog.Builder(getActivity())
				.setTitle("确定放弃解答吗")
				.setMessage("放弃解答后,问题将被系统删除")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {// 点击删除时触发事件

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the confirm button sends the delete request; cancel just
								// closes the dialog.
								deleteQuestionRequest();
							}
						})
				.setNeutralButton("取消", new AlertDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(true).create().show();
	}

	/**
	 * 删除请求
	 */
	private void deleteQuestionRequest() {
		// The request takes a list of id strings, here holding only this question's id.
		List<String> questionIdArray = new ArrayList<>();
		questionIdArray.add(String.valueOf(questionVo.getId()));
        getNetHelper().reqNet(54, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
				showToast("放弃解答成功");
				// After a successful delete the screen is closed, since the question is gone.
				finishActivity();
            }

            @Override
            public void fail(String errorCode) {
                showToast("放弃解答失败");
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        },new Object[]{questionIdArray});
	}

	/**
	 * 发送文字消息
	 */
	private void sendTextMsg() {
		MessageVo messageVo = new MessageVo();
		EditText editText = (EditText) findViewById(R.id.et_title);
		String contentStr = editText.getText().toString().trim();
		// Input that is blank after trimming is not sent, and the user is asked for content.
		if (contentStr.length() == 0) {
			showToast("请输入内容");
		} else {
			messageVo.setTextContent(contentStr);
			messageVo.setType(1);
			MessageTypeVo messageTypeVo = new MessageTypeVo();
			messageTypeVo.setModular(2);
			// The local message's extra is encoded before the order id is set, so only the
			// request's extra, encoded below, includes the order id.
			messageVo.setExtra(Base64.encode(JsonUtlis.objToJson(messageTypeVo)));
            messageTypeVo.setOrder_id(questionVo.getQuestionId());
			InputMethodManager imm = (InputMethodManager) getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard, and the field is then cleared, before the message is
			// sent.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setText("");
            MessageReqVo messageReqVo = new MessageReqVo();
            messageReqVo.setTextContent(contentStr);
            messageReqVo.setType(1);
            messageReqVo
                    .setExtra(Base64.encode(JsonUtlis.objToJson(messageTypeVo)));
			// messageVo is what the list shows; messageReqVo is what goes to the server.
			sendMsg(messageVo, messageReqVo);
		}
	}

	/**
	 * 发送图片消息
	 */
	private void sendImageMsg(final String path) {
		// Runs on a pool thread because the image file is read and converted to bytes. sendMsg
		// still updates the list on the UI thread through updataListView.
		ThreadPoolTask.newInstance().execute(new Runnable() {

			@Override
			public void run() {
				MessageVo messageVo = new MessageVo();
				messageVo.setImageContent("file://" + path);
				messageVo.setType(2);
				messageVo.setImageLink("file://" + path);
				MessageTypeVo messageTypeVo = new MessageTypeVo();
				messageTypeVo.setModular(2);
				messageVo.setExtra(Base64.encode(JsonUtlis.objToJson(messageTypeVo)));
				messageTypeVo.setOrder_id(questionVo.getQuestionId());
				MessageReqVo messageReqVo = new MessageReqVo();
				// The image bytes are sent both raw and Base64-encoded (DEFAULT flags) as the text
				// content.
				messageReqVo.setImageContent(PictureUtil.bitmapToBytes(path));
				messageReqVo
						.setTextContent(android.util.Base64.encodeToString(
								messageReqVo.getImageContent(), android.util.Base64.DEFAULT));
				messageReqVo.setType(2);
				messageReqVo.setImageLink("file://" + path);
				messageReqVo
						.setExtra(Base64.encode(JsonUtlis.objToJson(messageTypeVo)));
				sendMsg(messageVo, messageReqVo);
			}
		});
	}

	private void sendVoiceMag() {
	}

	@Override
	protected void playStartVoice() {
	}

	@Override
	protected void playEndVoice() {
	}

	/**
	 * Holds the message rows. Rows from the current user, or with no sender id, use view type 0;
	 * other senders use type 1, each with its own layout.
	 */
	class MyAdapter extends BaseAdapter {
		private List<MessageVo> dataList = new ArrayList<MessageVo>();
		/**
		 * Read once when the adapter is built; it is used to tell the user's own messages from
		 * other senders.
		 */
		private String myUserId = getUserManager().getCustomerId();
		private FrameLayout.LayoutParams imageLap;

		public MyAdapter() {
			imageLap = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 80),
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public MessageVo getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Vh {
			private TextView textView;
			private TextView tv_content;
			private TextView tv_voice;
			private ImageView iv_content;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This local type is the row's view type, not the question status held in the field of
			// the same name.
			int type = this.getItemViewType(position);
			Vh vh;
			if (convertView == null) {
				vh = new Vh();
				// Type 1, other senders, inflates answer_qd_list_layout. Type 0 inflates
				// answer_qd_list_other_layout, so a recycled view always matches its row's kind.
				if (type == 1) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.answer_qd_list_layout, null);
				} else {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.answer_qd_list_other_layout, null);
				}
				vh.textView = (TextView) convertView
						.findViewById(R.id.textView);
				vh.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				vh.tv_voice = (TextView) convertView
						.findViewById(R.id.tv_voice);
				vh.iv_content = (ImageView) convertView
						.findViewById(R.id.iv_content);
				convertView.setTag(vh);
			} else {
				vh = (Vh) convertView.getTag();
			}
			// This local questionVo is the row's message and hides the fragment's field inside
			// this method.
			MessageVo questionVo = this.getItem(position);
			if (questionVo.getType() == 1) {
				vh.tv_content.setVisibility(View.VISIBLE);
				vh.iv_content.setVisibility(View.GONE);
				vh.tv_voice.setVisibility(View.GONE);
				vh.tv_content.setText(questionVo.getTextContent());
			} else if (questionVo.getType() == 2) {
				vh.tv_content.setVisibility(View.GONE);
				vh.iv_content.setVisibility(View.VISIBLE);
				vh.tv_voice.setVisibility(View.GONE);
				// An image row with a null link keeps whatever image the recycled view last
				// showed.
				if (questionVo.getImageLink() != null) {
					ImageLoaderHelper.displayImageWithListener(
							questionVo.getImageLink(), vh.iv_content);
				}
			} else if (questionVo.getType() == 3) {
				vh.tv_content.setVisibility(View.GONE);
				vh.iv_content.setVisibility(View.GONE);
				vh.tv_voice.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			if (dataList.get(position).getCustomerId() == null
					|| dataList.get(position).getCustomerId().equals(myUserId)) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, or view recycling breaks.
			return 2;
		}

		public void setGroup(List<MessageVo> dataList) {
			// Appends, so rows from later pages follow earlier ones. A refresh clears the list
			// first in startTask.
			this.dataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void addData(MessageVo vo) {
			dataList.add(vo);
			notifyDataSetChanged();
		}

		public void removeData(MessageVo vo) {
			// Removes the exact object that was added, which is how sendMsg takes out a failed
			// message.
			dataList.remove(vo);
			notifyDataSetChanged();
		}
	}

	private void updataListView(final MessageVo messageVo) {
		// Posting to the UI thread lets sendMsg be called from the image thread pool.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.addData(messageVo);
				((ListView) listView.getRefreshableView())
						.setSelection(adapter.getCount() - 1);
			}
		});
	}

	/**
	 * 发送消息
	 * 
	 * @param messageVo
	 *            本地显示
	 * @param messageReqVo
	 *            请求数据
	 */
	synchronized private void sendMsg(final MessageVo messageVo,
			MessageReqVo messageReqVo) {

		// The request carries the question id, the asker's id as a string, and the message
		// payload.
		Object[] reqObjs = new Object[]{
				questionVo.getQuestionId(),
				String.valueOf(questionVo.getCustomerId()), messageReqVo};

		// The message is added to the list before the request is made. If the send fails, it is
		// taken out of the list again and the user is told.
		updataListView(messageVo);
        getNetHelper().reqNet(50, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
            }

            @Override
            public void fail(String errorCode) {
                adapter.removeData(messageVo);
                showToast("发送失败");
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        },reqObjs);
	}

	/**
	 * 分享问题
	 */
	private void shareQuestion() {
        getNetHelper().reqNet(53, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                showToast("已分享成功");
            }

            @Override
            public void fail(String errorCode) {
                showToast("分享失败");
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        },new Object[]{String.valueOf(questionVo.getId())});
	}

	/**
	 * 列表刷新监听器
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
	 * 下拉刷新
	 */
	protected void pullDownToRefresh() {
		mCurrentPage = 0;
		startTask();
	}

	/**
	 * 请求查询列表数据
	 */
	private void startTask() {
		// The page is raised before the request and lowered again in fail, so a failed load can be
		// retried with the same page.
		mCurrentPage++;
		Object[] reqObjs = new Object[]{mCurrentPage, questionVo.getQuestionId()};
        getNetHelper().reqNet(49, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                // The first result is compared with the current page to decide if more pages
                // remain. The second result is the list of messages.
                int pageSize = (Integer) obj[0];
                if (mCurrentPage == 1) {
                    if (adapter != null) {
						adapter.dataList.clear();
					}
                    listView.setLastUpdatedLabel(StringTool.formatDate(System.currentTimeMillis()));
                }

				// For example, with a result of 3, pages 1 and 2 leave loading more switched on
				// and page 3 turns it off. A result of 0 turns it off and adds no rows.
				if (mCurrentPage >= pageSize) {
					listView.setPullLoadEnabled(false);
					listView.setScrollLoadEnabled(false);
				} else {
					listView.setPullLoadEnabled(true);
					listView.setScrollLoadEnabled(true);
				}

				if (pageSize > 0) {
					if (adapter != null) {
						adapter.setGroup((List<MessageVo>) obj[1]);
					}
				}
				// Both indicators are reset because this request may have come from either a pull
				// down or a pull up.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
            }

            @Override
            public void fail(String errorCode) {
                mCurrentPage--;
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                // The base class handles the error code after the indicators stop.
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        },reqObjs);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns without a result, so nothing is sent.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			// 如果是直接从相册获取
			case 10001:
				@SuppressWarnings("deprecation")
				List<Uri> extra = (List<Uri>) data
						.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
				// Each chosen picture is sent as its own message, one pool task each.
				for (Uri uri : extra) {
					sendImageMsg(uri.getPath());
				}
				break;

			default:
				break;
			}
		}
	}
}
