/*
 * Builds the screen for writing or editing an article: title, summary, grade, category and source
 * pickers, and either a text body or an image grid, then sends the filled ArticleVo to the server
 * as a draft or as published. initView reads an optional ArticleVo from the arguments; when one is
 * present the form is filled from it and the request is sent as "edit", otherwise as "add". Picked
 * images are shown at once, queued on a bound UploadService, and tracked in imageInfoMap under a
 * running counter until the service's broadcasts report completion or failure. imageUrls keeps an
 * empty ImageInfo as its last element, which the grid adapter draws as the add button. check
 * refuses to submit while any image is still uploading.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.ScreenUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libutils.upload.UploadFileBinder;
import com.valsavel.libutils.upload.UploadService;
import com.valsavel.libview.selector.DataSelector;

import io.rong.imkit.activity.PictureSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表文章
 */
public class EditMyArticleInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each selector is a picker built once in its init method; its handler copies the chosen row
     * into the matching selected PropertyInfo and the label shown on screen.
     */
    private DataSelector mTypeDataSelector;
    private DataSelector mGradeDataSelector;
    private DataSelector mSourceDataSelector;

    /**
     * Options for the three pickers: grade comes from PropertyHelper, while category and source
     * come from string arrays with their first entry skipped.
     */
    private List<PropertyInfo> mTypePropertys;//分类
    private List<PropertyInfo> mGradePropertys;//年级
    private List<PropertyInfo> mSourcePropertys;//来源

    /**
     * Current choices, which default to the first option and are overwritten by a picker or by the
     * loaded article; check reads their codes when submitting.
     */
    private PropertyInfo mTypeProperInfo;//选择的分类
    private PropertyInfo mGradeProperInfo;//选择的年级
    private PropertyInfo mSourceProperInfo;//选择的来源

    private EditText et_title, et_content;//标题,摘要
    private TextView et_grade, et_type, et_address, et_jieshao;//年级,类型,来源,风采内容
    private RadioButton rb_image,rb_text;//图片单选按钮
    private RadioGroup rg;
    private GridView gridView;
    private Button submitBtn,caogaoBtn;//提交按钮

    /**
     * Null until an article is passed in or check creates one; check writes the form values into
     * it and submitArticle sends it.
     */
    private ArticleVo articleVo;//文章内容
    private boolean isEditInfo;//true为编辑,false为添加

    private MyAdapter adapter;//适配器
    /**
     * Counter that gives each picked image its upload key; it only grows, so keys are not reused
     * within one fragment.
     */
    private int mImageFromType = 0;//事件标记
    /**
     * Maps an upload key to a local path for images still uploading. An entry is removed on
     * completion or failure. While a path is present, its cell shows a progress bar and check
     * blocks submission.
     */
    private Map<Integer, String> imageInfoMap = new HashMap<>();//记录正在上传的图片
    /**
     * Grid contents: picked images are inserted at the front and loaded ones just before the end,
     * so the empty placeholder drawn as the add button stays last.
     */
    private List<ImageInfo> imageUrls = new ArrayList<>();//展示的图片



    /**
     * 视图
     */
    private void viewIntoId() {
        et_title = (EditText) findViewById(R.id.et_title);//标题
        et_content = (EditText) findViewById(R.id.et_content);//摘要
        et_grade = (TextView) findViewById(R.id.et_grade);//年级
        et_type = (TextView) findViewById(R.id.et_type);//类型
        et_address = (TextView) findViewById(R.id.et_address);//来源
        et_jieshao = (TextView) findViewById(R.id.et_jieshao); //风采内容介绍
        rb_image = (RadioButton) findViewById(R.id.rb_image);//图片单选按钮
        rb_text = (RadioButton) findViewById(R.id.rb_text);
        rg = (RadioGroup) findViewById(R.id.rg);//所有的radioBtn
        gridView = (GridView) findViewById(R.id.gridview);
        submitBtn = (Button) findViewById(R.id.btn_submit);//发布
        caogaoBtn = (Button) findViewById(R.id.btn_purchase);//草稿
        submitBtn.setOnClickListener(this);
        caogaoBtn.setOnClickListener(this);//在onClick方法中进行监听

        // Opens the big-text editor with the current body; the edited text comes back through
        // onActivityResult under request code 10001.
        et_jieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("module", FragmentType.BIGEDITTEXT);
                bundle.putString("title", "风采内容");
                bundle.putString("content", et_jieshao.getText().toString());
                jumpForResultActivity(10001, bundle);
            }
        });

        // These calls must run before initViewToData, which searches the type and source lists and
        // inserts images in front of the placeholder that initGridView adds. initRadioGroup must
        // also be in place, so that checking rb_image there updates visibility.
        initGradeView();
        initTypeView();
        initSourceView();
        initGridView();
        initRadioGroup();

    }

    /**
     * 编辑的地方,数据展示
     */
    private void initViewToData() {
        et_title.setText(articleVo.getTitleName());
        et_content.setText(articleVo.getAbstractContent());

        // The grade label is looked up by code in a map from PropertyHelper rather than in
        // mGradePropertys; a code with no entry gives a null label and value.
        Map<Integer, String> mGradeMap = PropertyHelper.newInstance().getMapFromParentID(getContext(), PropertyType.GRADE.getCode());
        et_grade.setText(mGradeMap.get(articleVo.getGrade()));
        mGradeProperInfo = new PropertyInfo(PropertyType.GRADE.getCode(), articleVo.getGrade(), mGradeMap.get(articleVo.getGrade()));

        // If no option has the article's category code, the default chosen in initTypeView stays
        // selected; the same holds for the source loop below.
        for (PropertyInfo info : mTypePropertys) {
            if (info.getCode() == articleVo.getCategory()) {//当类型的编码一致时
                et_type.setText(info.getValue());
                mTypeProperInfo = info;
                break;
            }
        }

        for (PropertyInfo info : mSourcePropertys) {
            if (info.getCode() == articleVo.getSource()) {
                et_address.setText(info.getValue());
                mSourceProperInfo = info;
                break;
            }
        }

        // Type 1 means an image article and any other value a text article. Checking rb_image
        // fires the radio listener, which shows the grid and hides the body.
        if (articleVo.getType() == 1) {//图片
            rb_image.setChecked(true);
            if (articleVo.getImageList() != null) {
                // The stored value is a comma-separated list of server addresses, as check builds
                // it; for example "a,b" becomes two entries.
                String[] imageUrlArray = articleVo.getImageList().split(",");
                for (String url : imageUrlArray) {
                    if (url != null) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setNetUrl(url);
                        imageInfo.setUrl(url);
                        // Loaded images are already on the server, so url and netUrl hold the same
                        // address, state is 1 and they never enter imageInfoMap. With no bitmap,
                        // the adapter loads them by address.
                        imageInfo.setState(1);
                        // Inserting at size-1 keeps the placeholder last. With only [placeholder],
                        // a goes to index 0, giving [a, placeholder]; then b goes to index 1,
                        // giving [a, b, placeholder].
                        imageUrls.add(imageUrls.size() - 1, imageInfo);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            et_jieshao.setText(articleVo.getContentText());
        }

    }

    /**
     * 展示gridView,添加一个空白的Bean用于展示添加的图标;初始化adapter
     */
    private void initGridView() {
        //先将添加图标  (是一个空的Bean,adapter中判断bean的url为""时,这个位置显示添加图标)
        imageUrls.add(new ImageInfo());
        //展示,让替代处理图片的adpater
        adapter = new MyAdapter();
        // The adapter reads imageUrls directly, so every later change to that list is followed by
        // notifyDataSetChanged.
        gridView.setAdapter(adapter);
    }

    /**
     * 添加监听事件
     */
    private void initRadioGroup() {
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only toggles visibility; the mode actually submitted is read from rb_image in
                // check.
                switch (checkedId) {
                    case R.id.rb_text:
                        gridView.setVisibility(View.GONE);
                        et_jieshao.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_image:
                        gridView.setVisibility(View.VISIBLE);
                        et_jieshao.setVisibility(View.GONE);
                        break;


                }
            }
        });
    }


    @Override
    protected int getLayoutID() {
        return R.layout.edit_my_article_info_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {

        setHeadTitle("发表文章");
        setLeftView(this);

        // A serialized ArticleVo under "obj" means edit mode. Without one, articleVo stays null
        // until check creates it. getArguments must be non-null here.
        articleVo = (ArticleVo) getArguments().getSerializable("obj");
        //初始化视图
        viewIntoId();
        // Registers the upload broadcast receiver and binds the upload service before any image
        // can be picked.
        initUploadInfo();
        if (articleVo != null) {
            isEditInfo = true;
            initViewToData();
        }

    }

    @Override
    public void onClick(View v) {

        // The head-left view and both buttons share this listener; the state passed is 2 for
        // publish and 1 for draft.
        switch (v.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.btn_submit://发布
                submitArticle(2);
                break;
            case R.id.btn_purchase://草稿
                submitArticle(1);
                break;

        }
    }

    private void submitArticle(final int state) {
        // check fills articleVo and returns false after showing a toast when something is missing,
        // so in that case no progress bar or request starts.
        if (check()) {
            startProgressBar(null, null);
            //发布的时候获取状态 状态=1为草稿箱  状态=2为发布；
            articleVo.setStatus(state);
            //向服务器发起请求
            getNetHelper().reqNet(58, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    // On success the screen closes; on failure it stays open with the form intact,
                    // so the user can send again.
                    showToast("发布成功");
                    stopProgressBar();
                    //关闭该窗口
                    finishActivity();
                }

                @Override
                public void fail(String errorCode) {
                    showToast("发布失败");
                    stopProgressBar();
                }

                @Override
                public boolean preExecute() {
                    return true;
                }
            }, isEditInfo ? "edit" : "add", articleVo);

        }
    }

    /**
     * Validates in order: title, then summary, then body or images. It stops at the first problem
     * with a toast. Fields that passed are already written into articleVo even when a later one
     * fails.
     */
    private boolean check() {
        // Stays false on every early exit; only reaching the end of the full path sets it to true.
        boolean isCorrect = false;
        if (articleVo == null) {
            articleVo = new ArticleVo();
        }
        //标题
        String titleStr = et_title.getText().toString().trim();
        if (StringTool.isEmpty(titleStr)) {
            showToast("请填写标题");
        } else {
            articleVo.setTitleName(titleStr);
            //摘要
            String zhaiyaoStr = et_content.getText().toString().trim();
            if (StringTool.isEmpty(zhaiyaoStr)) {
                showToast("请填写摘要");
            } else {
                articleVo.setAbstractContent(zhaiyaoStr);//设置摘要

                //设置年级,类型,来源
                articleVo.setGrade(mGradeProperInfo.getCode());
                // Category and source codes come from the current picker choices, which are given
                // a default in their init methods.
                articleVo.setCategory(mTypeProperInfo.getCode());
                articleVo.setSource(mSourceProperInfo.getCode());

                //是文章还是图文   等于1时为图文...等于0为文章
                int typeInt = 0;
                if (rb_image.isChecked()) {
                    //说明是图文
                    typeInt = 1;

                    StringBuilder sb = new StringBuilder();
                    int index = 0;
                    for (ImageInfo info : imageUrls) {
                        // An image whose local path is still a value in imageInfoMap is uploading,
                        // so submission stops here instead of sending it without a server address.
                        if (imageInfoMap.containsValue(info.getUrl())) {
                            showToast("图片未上传完毕，请稍后");
                            return isCorrect;
                        }
                        // The placeholder has url "" and is skipped. For example, [p1, p2,
                        // placeholder] with server addresses n1 and n2 gives "n1,n2", with commas
                        // only between entries.
                        if (!info.getUrl().equals("")) {
                            if (index > 0) sb.append(",");
                            sb.append(info.getNetUrl());
                            index++;
                        }
                    }
                    //设置Imageurl路径
                    articleVo.setImageList(sb.toString());

                } else {
                    //代表是文章
                    String contentStr = et_jieshao.getText().toString().trim();
                    // Text mode requires a body, whereas image mode accepts an empty grid and
                    // sends an empty string as the image list.
                    if (StringTool.isEmpty(contentStr)) {
                        showToast("请填写文章内容");
                        return isCorrect;
                    }
                    articleVo.setContentText(contentStr);
                }

                //设置文章类型
                articleVo.setType(typeInt);
                isCorrect = true;
            }

        }
        return isCorrect;
    }

    /**
     * 初始化年级选择
     */
    protected void initGradeView() {
        //可以获取年级列表
        mGradePropertys = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), getContext());
        //刚开始时为第一个年级
        mGradeProperInfo = mGradePropertys.get(0);
        // The first grade is taken as the default, so the list from PropertyHelper must be
        // non-empty.
        et_grade.setText(mGradeProperInfo.getValue());//文本显示一年级,或者其他年级

        // The picker reports the chosen row as area1, which indexes the list passed to setPicker
        // below, so list order and picker order match.
        mGradeDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int area1, int area2, int area3) {
                mGradeProperInfo = mGradePropertys.get(area1);
                et_grade.setText(mGradeProperInfo.getValue());
            }
        });

        mGradeDataSelector.setPicker(PropertyHelper.translatePropertyToString(mGradePropertys));

        et_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGradePropertys == null) {
                    showToast(R.string.grade_p_s);
                } else {
                    mGradeDataSelector.show();
                }
            }
        });

    }

    /**
     * 初始化类型选择
     */
    protected void initTypeView() {
        mTypePropertys = new ArrayList<PropertyInfo>();
        String[] typeArray = getContext().getResources().getStringArray(R.array.zsfc_type);
        PropertyInfo typeProperInfo = new PropertyInfo();
        // Entry 0 of the array is skipped and each code equals its array index; an array of four
        // strings yields options with codes 1, 2 and 3.
        for (int index = 1; index < typeArray.length; index++) {
            typeProperInfo = new PropertyInfo();
            typeProperInfo.setCode(index);
            typeProperInfo.setValue(typeArray[index]);
            mTypePropertys.add(typeProperInfo);
        }
        // Needs at least two strings in the array, otherwise get(0) has no element to return.
        mTypeProperInfo = mTypePropertys.get(0);
        et_type.setText(mTypeProperInfo.getValue());

        mTypeDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int area1, int area2, int area3) {
                mTypeProperInfo = mTypePropertys.get(area1);
                et_type.setText(mTypeProperInfo.getValue());
            }
        });

        mTypeDataSelector.setPicker(PropertyHelper.translatePropertyToString(mTypePropertys));
        /**
         * 分类点击监听
         */
        et_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypePropertys == null) {
                    showToast(R.string.article_type_p_s);
                } else {
                    mTypeDataSelector.show();
                }
            }
        });

    }

    /**
     * 初始化来源
     */
    protected void initSourceView() {
        mSourcePropertys = new ArrayList<PropertyInfo>();
        String[] typeArray = getContext().getResources().getStringArray(R.array.zsfc_source);
        PropertyInfo typeProperInfo = new PropertyInfo();
        // Built the same way as the type list: entry 0 is skipped, each code equals its array
        // index, and the first remaining entry is the default.
        for (int index = 1; index < typeArray.length; index++) {
            typeProperInfo = new PropertyInfo();
            typeProperInfo.setCode(index);
            typeProperInfo.setValue(typeArray[index]);
            mSourcePropertys.add(typeProperInfo);
        }
        mSourceProperInfo = mSourcePropertys.get(0);
        et_address.setText(mSourceProperInfo.getValue());

        mSourceDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int area1, int area2, int area3) {
                mSourceProperInfo = mSourcePropertys.get(area1);
                et_address.setText(mSourceProperInfo.getValue());
            }
        });

        mSourceDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSourcePropertys));
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSourcePropertys == null) {
                    showToast(R.string.article_type_p_s);
                } else {
                    mSourceDataSelector.show();
                }
            }
        });

    }


    /**
     * Binder to UploadService, null until onServiceConnected runs and again after a disconnection;
     * cropImageReturn1 treats null as an immediate upload failure.
     */
    private UploadFileBinder mUploadFileBinder;
    /**
     * Created and registered once in initUploadInfo and unregistered in onDestroy.
     */
    private BroadcastReceiver mUploadActionReceiver;

    /**
     * 上传部分控件初始化
     */
    private void initUploadInfo() {
        if (mUploadActionReceiver == null) {
            mUploadActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The key is the mImageFromType value given to addUploadFile, which links each
                    // broadcast to an entry in imageInfoMap. A missing extra yields 0, which no
                    // image uses, since keys start at 1.
                    Integer key = intent.getIntExtra("key", 0);
                    if ("valsavel_upload_complete".equals(action)) {
                        Log.e("EditMyFragment", "onReceive:上传完成 ");
                        String url = intent.getStringExtra("url");
                        //处理完成的过程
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
            // The start action is subscribed, but its branch above does nothing.
            intentFilter.addAction("valsavel_upload_start");
            getActivity().registerReceiver(mUploadActionReceiver, intentFilter);
        }

        if (mUploadFileBinder == null) {
            Intent intent = new Intent(getActivity(), UploadService.class);
            // Binding is asynchronous, so the binder exists only after onServiceConnected; images
            // picked before that fail at once.
            getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw IBinder into the UploadFileBinder interface used to queue files.
            mUploadFileBinder = UploadFileBinder.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mUploadFileBinder = null;
        }
    };

    /**
     * 上传完成
     *
     * @param id
     * @param url
     */
    private void uploadComplate(Integer id, String url) {
        // Ignores ids that are not in imageInfoMap, such as a second broadcast arriving after the
        // entry was removed.
        if (imageInfoMap.containsKey(id)) {
            String urlLocal = imageInfoMap.get(id);
            // Matches the grid entry by local path. The entry keeps the path as url for preview
            // and gets the server address as netUrl, which check sends.
            for (ImageInfo info : imageUrls) {
                if (info.getUrl().equals(urlLocal)) {
                    info.setNetUrl(url);
                    info.setState(1);
                    break;
                }
            }
            // Removing the id ends the uploading state, so the adapter swaps the progress bar for
            // the delete button and check no longer blocks.
            imageInfoMap.remove(id);
            adapter.notifyDataSetChanged();
        }
    }

    private void uploadError(Integer id) {
        // A failed image is dropped from the grid entirely rather than kept for another attempt.
        if (imageInfoMap.containsKey(id)) {
            String url = imageInfoMap.get(id);
            for (ImageInfo info : imageUrls) {
                if (info.getUrl().equals(url)) {
                    // Removing during the for-each is followed at once by break, so the iterator
                    // is not used after the change.
                    imageUrls.remove(info);
                    break;
                }
            }
            imageInfoMap.remove(id);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mUploadActionReceiver != null) {
            // Unregisters from the same Activity that registered the receiver in initUploadInfo.
            getActivity().unregisterReceiver(mUploadActionReceiver);
            mUploadActionReceiver = null;
        }

        // Unbinds only when a connection was established, judged by whether the binder field is
        // set.
        if (mUploadFileBinder != null) {
            getActivity().unbindService(mServiceConnection);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            // 10001 comes from the big-text editor opened by et_jieshao; its content replaces the
            // body.
            if (requestCode == 10001 && data != null) {
                String content = data.getStringExtra("content");
                et_jieshao.setText(content);
            } else if (requestCode == 10002 && data != null) {
                //图片list
                List<Uri> dataList = (List<Uri>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                //已有图片数(去掉添加图标)加上新选的图片数
                if (imageInfoMap != null && (imageUrls.size() - 1 + dataList.size()) > 9) {
                    showToast("最多添加9张图片");
                } else {
                    for (final Uri uri : dataList) {

                        // Each image is handled on the main thread after a 100 ms post on
                        // et_jieshao: a reduced bitmap is decoded from the file path and its
                        // upload is started.
                        et_jieshao.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cropImageReturn1(uri.getPath(), PictureUtil.getSmallBitmap(uri.getPath()));
                            }
                        }, 100);

                    }
                }

            }
        }
    }

    /***************
     * 图片上传部分
     *****************************/
    protected void cropImageReturn1(String path, Bitmap bitmap) {
        if (imageInfoMap == null) {
            imageInfoMap = new HashMap<>();
        }
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(path);
        imageInfo.setState(0);
        imageInfo.setBitmap(bitmap);
        // New images go to the front so the add placeholder stays last.
        imageUrls.add(0, imageInfo);
        // Incremented before use, so the first key is 1 and every image gets a fresh key.
        mImageFromType++;
        //向imageMap中添加该图片
        imageInfoMap.put(mImageFromType, path);
        //刷新适配器,添加了一张元素
        adapter.notifyDataSetChanged();
        // Without a connected service, the entry just added is removed again through uploadError.
        if (mUploadFileBinder == null) {
            uploadError(mImageFromType);
            return;
        }
        try {
            //将该图片path和type加入至uploadService的列表中
            mUploadFileBinder.addUploadFile(mImageFromType, path);
        } catch (RemoteException e) {
            // On RemoteException the stack trace is printed and the entry remains in imageInfoMap.
            e.printStackTrace();
        }


    }

    /**
     * Draws imageUrls as square cells. The empty placeholder becomes the add button. Other entries
     * show their image, open a preview on click, and show either a progress bar or a delete
     * button.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        private int w;

        public MyAdapter() {
            ScreenUtil.getInstance(getContext());
            // Four cells fit across the screen after 24dp of spacing; if 24dp converts to 72 px on
            // a 1080 px wide screen, each cell is (1080-72)/4 = 252 px.
            w = (ScreenUtil.width - DensityUtil.dip2px(getContext(), 24f)) / 4;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public ImageInfo getItem(int i) {
            return imageUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Called only from a cell's delete button, which is hidden for the placeholder and for
         * uploading images, so it removes finished images only.
         */
        public void removeItem(int i) {
            imageUrls.remove(i);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Vh vh;
            // Reuses the recycled cell's holder from its tag, so child views are looked up once
            // per inflated cell.
            if (view == null) {
                vh = new Vh();
                view = inflater.inflate(R.layout.item_gridview_imageview_layout, null);
                vh.imageView = (ImageView) view.findViewById(R.id.imageView);
                vh.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
                vh.pBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                view.setTag(vh);
            } else {
                vh = (Vh) view.getTag();
            }

            final ImageInfo info = getItem(i);
            // Fixed layout params make every cell w by w regardless of image size.
            view.setLayoutParams(new AbsListView.LayoutParams(w, w));
            // An empty url marks the placeholder created by initGridView.
            if (info == null || info.getUrl().equals("")) {
                vh.pBar.setVisibility(View.GONE);
                vh.deleteView.setVisibility(View.GONE);
                vh.imageView.setImageResource(R.drawable.add_image_icon);
                // The picker result returns under request code 10002 in onActivityResult.
                vh.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到图片选择界面
                        startActivityForResult(new Intent(getActivity(), PictureSelectorActivity.class), 10002);

                    }
                });
            } else {
                // Local picks carry a decoded bitmap; images loaded from an existing article have
                // none and are fetched by address.
                if (info.getBitmap() != null) {
                    vh.imageView.setImageBitmap(info.getBitmap());
                } else {
                    ImageLoaderHelper.displayImage(info.getUrl(), vh.imageView);
                }
                vh.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path",info.getUrl());
                        jumpToActivity(ImageViewActivity.class,bundle,false);
                    }
                });
                vh.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured when this cell was bound.
                        removeItem(i);
                    }
                });
                // An image whose path is still in imageInfoMap is uploading: it shows progress and
                // cannot be deleted.
                if (imageInfoMap.containsValue(info.getUrl())) {
                    vh.pBar.setVisibility(View.VISIBLE);
                    vh.deleteView.setVisibility(View.GONE);
                } else {
                    vh.pBar.setVisibility(View.GONE);
                    vh.deleteView.setVisibility(View.VISIBLE);
                }
            }


            return view;
        }

        class Vh {
            private ImageView imageView, deleteView;
            private ProgressBar pBar;
        }

    }

    /**
     * One grid entry. url is the local path or loaded address, used for display and matching.
     * netUrl is the server address sent on submit. bitmap is the decoded preview for local picks.
     * state is 0 while uploading and 1 once netUrl is known.
     */
    private class ImageInfo {
        private String url;
        private int state;
        private Bitmap bitmap;
        private String netUrl;

        /**
         * Returning "" for null lets the placeholder, created without a url, be recognised and
         * compared without null checks.
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getNetUrl() {
            return netUrl;
        }

        public void setNetUrl(String netUrl) {
            this.netUrl = netUrl;
        }
    }

}
