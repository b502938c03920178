/*
 * Collects a new note's title, directory, grade, subject, text content and one cropped image, then
 * uploads the image through a bound upload service and submits the note over the network. initView
 * builds the form, registers a broadcast receiver for upload events and starts binding the upload
 * service. Picking a grade loads that grade's subjects into the subject picker. The add button
 * validates the form, shows progress and queues the image upload; the completion broadcast then
 * stores the returned URL on the shared notesVo and sends the add request, whose success callback
 * closes the activity. The directory and the long text content come back from other screens
 * through onActivityResult under request codes 10002 and 10001.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.FileTool;
import com.welnorio.aixuexi.entry.DirectoriesVo;
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.upload.UploadFileBinder;
import com.valsavel.libutils.upload.UploadService;
import com.valsavel.libview.selector.DataSelector;

import java.io.File;
import java.util.List;

public class AddImageNotesFragment extends BaseFragment implements
		View.OnClickListener {

	/** the notes's simple info **/
	private NotesVo notesVo;

	/** image path **/
	private String imagePath;

	/** notes's view,include title,address,grade,subject,content**/
	private TextView dirView, gradeView, subjectView, contentView;

	/** notes's title**/
	private EditText titleView;

	private ImageView imageView;

	/** when add bitmap,use this **/
	private boolean isAddBitmap;

	/**
	 * 该类封装各种属性信息
	 */
	private List<PropertyInfo> mGradePropertys, mSubjectPropertys;
	/**
	 * Both stay null until the user picks from the pickers, and checkData requires both.
	 */
	private PropertyInfo mGradePropertyInfo, mSubjectProperInfo;
	private DataSelector mGradeDataSelector, mSubjectDataSelector;

	@Override
	protected int getLayoutID() {
		return R.layout.notes_add_imagenotes_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		setHeadTitle("添加图片笔记");
		setLeftView(this);
		setRightView("添加", this);

		// A new NotesVo is built on each initView, so earlier input is not carried over.
		notesVo = new NotesVo();
		notesVo.setSource(2);
		notesVo.setStatus(2);

		imagePath = FileTool.getCacheImagePath();

		dirView = (TextView) findViewById(R.id.et_address);
		gradeView = (TextView) findViewById(R.id.et_grade);
		subjectView = (TextView) findViewById(R.id.et_subject);
		titleView = (EditText) findViewById(R.id.et_title);
		contentView = (TextView) findViewById(R.id.et_jieshao);
		imageView = (ImageView) findViewById(R.id.iv_content);

		dirView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		subjectView.setOnClickListener(this);
		imageView.setOnClickListener(this);

		// Content is edited on a separate large-text screen; its result arrives in
		// onActivityResult under code 10001 and replaces the field's text.
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("module", FragmentType.BIGEDITTEXT);
				bundle.putString("title", "笔记内容");
				bundle.putString("content", contentView.getText().toString());
				jumpForResultActivity(10001, bundle);
			}
		});

		// Binding is asynchronous, so mUploadFileBinder stays null until onServiceConnected runs,
		// and addNotes does nothing before then.
		initUploadInfo();

		// 初始化年级科目相关
		initGradeInfo();
		initSubjectView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.common_head_left:
			finishActivity();
			break;

		case R.id.common_head_right:
			addNotes();
			break;

		case R.id.iv_content:
		    DialogTools dialogTools = new DialogTools();
			dialogTools.showImageSelectDialog(getActivity(), new Runnable() {
				
				@Override
				public void run() {
					startCamera(imagePath);
				}
			}, new Runnable() {
				
				@Override
				public void run() {
					startLocalAlbum();
				}
			});
			break;

		// 年级
		case R.id.et_grade:
			mGradeDataSelector.show();
			break;

		// 弹出目录数据
		case R.id.et_address:
			Bundle bundle = new Bundle();
			bundle.putSerializable("module",
					FragmentType.MY_NOTES_DIRECTORIES_LIST);
			bundle.putInt("type", 3);
			// The chosen directory returns under code 10002 as a DirectoriesVo extra named "obj".
			jumpForResultActivity(10002, bundle);
			break;

		// 科目
		case R.id.et_subject:
			// The subject list is loaded only after a grade is picked, so the user is prompted to
			// choose a grade first.
			if (mSubjectPropertys == null) {
				showToast(R.string.grade_p_s);
				return;
			}

			mSubjectDataSelector.show();
			break;

		default:
			break;

		}

	}

	/**
	 * 初始化科目数据
	 */
	protected void initSubjectView() {
		mSubjectDataSelector = new DataSelector(getActivity(),
				new DataSelector.ResultHandler() {
					@Override
					public void handle(int first, int second, int three) {
						// The index matches mSubjectPropertys because the picker was filled from
						// that same list.
						mSubjectProperInfo = mSubjectPropertys.get(first);
						subjectView.setText(mSubjectProperInfo.getValue());
					}
				});
	}

	/**
	 * 初始化年级数据
	 */
	protected void initGradeInfo() {
		mGradePropertys = PropertyHelper.newInstance().getPropertyList(
				PropertyType.GRADE.getCode(), getContext());

		mGradeDataSelector = new DataSelector(getActivity(),
				new DataSelector.ResultHandler() {
					@Override
					public void handle(int first, int second, int three) {
						mGradePropertyInfo = mGradePropertys.get(first);
						gradeView.setText(mGradePropertyInfo.getValue());

						// Each grade pick reloads the subject list and the subject picker.
						mSubjectPropertys = PropertyHelper.newInstance()
								.getSubjectList(mGradePropertyInfo.getCode());
						mSubjectDataSelector
								.setPicker(PropertyHelper
										.translatePropertyToString(mSubjectPropertys));
						// A one-entry list is auto-selected, so a grade with a single subject
						// fills the subject field without opening the picker.
						if (mSubjectPropertys.size() == 1) {
							mSubjectProperInfo = mSubjectPropertys.get(0);
							subjectView.setText(mSubjectProperInfo.getValue());
						}
					}
				});

		// When no grade list is returned, the picker is left without data.
		if (mGradePropertys != null) {
			mGradeDataSelector.setPicker(PropertyHelper
					.translatePropertyToString(mGradePropertys));
		}
	}

	@Override
	protected void cameraImageReturn(String canFlag) {
		super.cameraImageReturn(canFlag);

		// The camera wrote to imagePath; the same URI is used as crop input and output, so the
		// crop overwrites the photo.
		if (imagePath != null) {
			Uri locaUri = Uri.fromFile(new File(imagePath));
			crop(locaUri, locaUri);
		}

	}

	@Override
	protected void cropImageReturn(String cameraImagePath, Bitmap bitmap) {
		super.cropImageReturn(cameraImagePath, bitmap);
		// Pointing imagePath at the cropped file makes the upload send the cropped image.
		imagePath = cameraImagePath;
		imageView.setImageBitmap(bitmap);
		isAddBitmap = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, leaving the fields unchanged.
		if (Activity.RESULT_OK == resultCode) {

			if (requestCode == 10002
					&& data != null) {

				DirectoriesVo dirVo = (DirectoriesVo) data
						.getSerializableExtra("obj");

				notesVo.setDirectoriesId(dirVo.getDirectoriesId());
				notesVo.setDirectoriesName(dirVo.getDirectoriesName());

				dirView.setText(dirVo.getDirectoriesName());

			} else if (requestCode == 10001 && data != null) {

				String content = data.getStringExtra("content");
				contentView.setText(content);

			}

		}

	}

	/** 文件上传相关 **/
	private BroadcastReceiver mUploadActionReceiver;
	/**
	 * The binder is set on connect and cleared on disconnect, and addNotes checks it before
	 * uploading.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName cn, IBinder ib) {
			mUploadFileBinder = UploadFileBinder.Stub.asInterface(ib);
		}

		@Override
		public void onServiceDisconnected(ComponentName cn) {
			mUploadFileBinder = null;
		}
	};
	private UploadFileBinder mUploadFileBinder;

	/** 图片上传相关 **/
	private void initUploadInfo() {
		// The null check keeps repeated calls from registering a second receiver.
		if (mUploadActionReceiver == null) {
			mUploadActionReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					Integer key = intent.getIntExtra("key", 0);

					if ("valsavel_upload_complete".equals(action)) {

						Log.e("EditMyFragment", "onReceive:上传完成 ");
						String url = intent.getStringExtra("url");
						uploadComplate(key, url);

					} else if ("valsavel_upload_fail".equals(action)) {
						uploadError(key);
					} else if ("valsavel_upload_start".equals(action)) {

					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("valsavel_upload_complete");
			intentFilter.addAction("valsavel_upload_fail");
			intentFilter.addAction("valsavel_upload_start"); // 上传开始广播
			// Context.RECEIVER_NOT_EXPORTED is available from API 33 and keeps broadcasts from
			// other apps out of this receiver.
			if (Build.VERSION.SDK_INT >= 33) {
				getActivity().registerReceiver(mUploadActionReceiver,
						intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(mUploadActionReceiver,
						intentFilter);
			}
		}

		// Binding is skipped when a binder is already held.
		if (mUploadFileBinder == null) {
			Intent intent = new Intent(getActivity(), UploadService.class);
			getActivity().bindService(intent, mServiceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	private void uploadComplate(Integer key, String url) {
		// The uploaded image's URL becomes the note's image list before the note is submitted.
		notesVo.setImageList(url);
		addNotesAction();
	}

	private void uploadError(Integer key) {
		// The progress shown in addNotes is closed here, and the note is not submitted.
		showToast("图片上传失败");
		stopProgressBar();
	}

	/** 检测数据 **/
	private boolean checkData() {
		// The checks nest in a fixed order (title, directory, grade, subject, image) and stop at
		// the first failure with a toast; fields that passed before that point are already written
		// to notesVo.
		boolean canAdd = false;

		String title = titleView.getText().toString().trim();
		if (StringTool.isEmpty(title)) {
			showToast("标题不能为空");
		} else {
			notesVo.setTitleName(title);
			if (notesVo.getDirectoriesId() == null) {
				showToast("请选择目录");
			} else {
				// 年级科目
				if (mGradePropertyInfo == null) {
					showToast(R.string.error_grade);
				} else {
					// Concatenating with an empty string turns the numeric code into text, e.g.
					// code 3 becomes "3".
					notesVo.setGradeList("" + mGradePropertyInfo.getCode());
					if (mSubjectProperInfo == null) {
						showToast(R.string.error_subject);
					} else {
						notesVo.setSubjectList("" + mSubjectProperInfo.getCode());
						// 判断是否有值
						String contentStr = contentView.getText().toString()
								.trim();
						if (!StringTool.isEmpty(title)) {
							notesVo.setContentText(contentStr);
						}
						
						// Text content is optional, but an image is required.
						if (!isAddBitmap) {
							showToast("请选择图片");
						}else {
							canAdd = true;
						}
						
					}
				}
			}
		}

		return canAdd;
	}

	/** 添加笔记 **/
	private void addNotes() {
		// Nothing is sent before the upload service has connected.
		if (checkData() && mUploadFileBinder != null) {
			// The progress stays open until the upload-failure broadcast or the add request's
			// callback closes it.
			startProgressBar(null, "正在添加笔记");
			try {
				// On success, submission continues in the broadcast receiver rather than here.
				mUploadFileBinder.addUploadFile(10009, imagePath);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void addNotesAction() {
		// Sends notesVo together with its directory id and the action string "add"; success closes
		// the activity, and failure leaves the form open for another try.
		getNetHelper().reqNet(69,
				new NetHelper.NetCallBack() {

					@Override
					public void success(Object... obj) {
						stopProgressBar();
						showToast("添加笔记成功");
						finishActivity();
					}

					@Override
					public void fail(String errorCode) {
						stopProgressBar();
						showToast("添加笔记失败,请稍后再试");
					}

					@Override
					public boolean preExecute() {
						return true;
					}
				}, new Object[] { notesVo.getDirectoriesId(), "add", notesVo });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering and nulling the receiver keeps a later call from unregistering it twice.
		if (mUploadActionReceiver != null) {
			getActivity().unregisterReceiver(mUploadActionReceiver);
			mUploadActionReceiver = null;
		}
		// The service is unbound only when a binder was received.
		if (mUploadFileBinder != null) {
			getActivity().unbindService(mServiceConnection);
		}
	}

}
