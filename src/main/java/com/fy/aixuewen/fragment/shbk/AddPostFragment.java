/*
 * Builds the screen for writing a new post, or editing one passed in under "obj", with a title, a
 * content field edited on a separate screen, an anonymity checkbox and a grid of pictures. The
 * grid is backed by imageUrls, whose last entry is a placeholder that opens the picture picker.
 * Picked pictures go to the front of the list, get the next mImageFromType key in imageInfoMap,
 * and are handed to the bound UploadService binder. Upload broadcasts come back through the
 * receiver, which either stores the server address on the matching entry or drops the entry, and
 * then clears the key. check() validates the form and fills postVo, and submitArticle then sends
 * it as a draft or as a published post.
 */
package com.fy.aixuewen.fragment.shbk;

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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.PostVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.ScreenUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libutils.upload.UploadFileBinder;
import com.valsavel.libutils.upload.UploadService;

import io.rong.imkit.activity.PictureSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 百科界面  新增  发表帖子
 *
 * */
public class AddPostFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Grid contents in display order: picked or loaded pictures first, then the placeholder entry
     * whose url is empty.
     */
    private List<ImageInfo> imageUrls = new ArrayList<>();

    private MyAdapter adapter;
    private GridView gridView;

    private EditText et_title;

    private TextView et_content;
    private CheckBox nimingCheckBox;


    private Button submitBtn;  //发表帖子
    private Button caogaoBtn;  //草稿箱

    /**
     * Registered in initUploadInfo and unregistered in onDestroy; the null check there keeps it
     * from being registered twice.
     */
    private BroadcastReceiver mUploadActionReceiver;
    /**
     * Set and cleared only by mServiceConnection, so it stays null until the service has
     * connected. Any picture picked before that fails at once.
     */
    private UploadFileBinder mUploadFileBinder;
    /**
     * Upload key to local path for each upload still running. An entry here means the picture is
     * pending: the grid shows a spinner for it and check() refuses to submit.
     */
    private Map<Integer, String> imageInfoMap = new HashMap<>();

    /**
     * Counter used for upload keys. It is incremented before use, so the first key is 1 and the
     * receiver's default key of 0 never matches an entry.
     */
    private int mImageFromType = 0;

    /**
     * Null when creating a new post until check() creates one. When editing, it holds the post
     * passed in.
     */
    private PostVo postVo;


    @Override
    protected int getLayoutID() {
        return R.layout.posts_add_fragment_layout;
    }

    private void viewIntoId(){
        et_title =  (EditText)findViewById(R.id.et_title);
        et_content = (TextView)findViewById(R.id.et_jieshao);
        nimingCheckBox = (CheckBox)findViewById(R.id.cb_1);
        gridView = (GridView)findViewById(R.id.gridview);
        submitBtn =(Button)findViewById(R.id.btn_submit);
        caogaoBtn = (Button)findViewById(R.id.btn_purchase);

        submitBtn.setOnClickListener(this);
        caogaoBtn.setOnClickListener(this);

        // The content field is not typed into directly. A tap opens the large editor screen with
        // the current text, and the result comes back in onActivityResult under request 10001.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putSerializable("module", FragmentType.BIGEDITTEXT);
                b.putString("title", "帖子内容");
                b.putString("content",et_content.getText().toString());
                jumpForResultActivity(10001, b);
            }
        });
    }

    /**
     * True only when a post arrived in the arguments. submitArticle then sends "edit" instead of
     * "add".
     */
    private boolean isEditInfo;

    /**
     * Needs initGridView to have run first, because inserting at imageUrls.size() - 1 relies on
     * the placeholder already being in the list. With an empty list the index would be -1.
     */
    private void initViewToData(){

        et_title.setText(postVo.getTitleName());
        et_content.setText(postVo.getContentText());
        nimingCheckBox.setChecked(postVo.getAnonymous());

        if(postVo.getImageList() != null){

            // Each entry is inserted before the placeholder, so the order is kept. For "a,b" the
            // grid becomes [a, b, placeholder], and check() rebuilds the list as "a,b".
            String[] imageUrlArray = postVo.getImageList().split(",");

            for(String url : imageUrlArray){

                if(url == null){
                    continue;
                }

                ImageInfo imageInfo = new ImageInfo();
                // Loaded pictures are already on the server, so the address serves as both the
                // local and the network url. State is 1, and with no key in imageInfoMap the entry
                // counts as uploaded.
                imageInfo.setNetUrl(url);
                imageInfo.setUrl(url);
                imageInfo.setState(1);
                imageUrls.add(imageUrls.size() - 1, imageInfo);
            }

            adapter.notifyDataSetChanged();
        }

    }



    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("发表帖子");
        setLeftView(this);

        postVo = (PostVo) getArguments().getSerializable("obj");

        viewIntoId();
        // Order matters: the adapter and placeholder must exist before initViewToData fills them,
        // and the receiver must be set up before any picture can be picked.
        initGridView();
        initUploadInfo();

        if(postVo != null){
            isEditInfo = true;
            initViewToData();
        }
    }


    private void initGridView(){
        // Placeholder entry: its url is null, so getUrl() returns "" and getView draws it as the
        // add-picture button.
        imageUrls.add(new ImageInfo());
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
    }


    /**
     * Registers for the three upload actions and binds UploadService. Binding is asynchronous, so
     * mUploadFileBinder is only set later, in onServiceConnected.
     */
    private void initUploadInfo() {
        if (mUploadActionReceiver == null) {
            mUploadActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A broadcast without "key" yields 0, which is never a key in imageInfoMap, so
                    // such a broadcast is ignored by both handlers.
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
            intentFilter.addAction("valsavel_upload_start");
            // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, which limits
            // delivery to broadcasts sent from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mUploadActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mUploadActionReceiver, intentFilter);
            }
        }

        if (mUploadFileBinder == null) {
            Intent serviceIntent = new Intent(getActivity(), UploadService.class);
            getActivity().bindService(serviceIntent, mServiceConnection,getActivity().BIND_AUTO_CREATE);
        }
    }

    /**
     * Matches the upload back to its grid entry through the local path stored under the key. Only
     * the first entry with that path is updated. Removing the key hides the spinner and lets
     * check() accept the picture on the next redraw.
     */
    private void uploadComplate(Integer key, String url) {
        if (imageInfoMap.containsKey(key)) {
            String urlLocal = imageInfoMap.get(key);

            for (ImageInfo info : imageUrls) {
                if (info.getUrl().equals(urlLocal)) {
                    info.setNetUrl(url);
                    info.setState(1);
                    break;
                }
            }

            imageInfoMap.remove(key);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Drops the failed picture from the grid and forgets its key. An unknown key changes nothing.
     * It is also called directly when no binder is connected, so such a picture appears briefly
     * and then vanishes.
     */
    private void uploadError(Integer key) {
        if (imageInfoMap.containsKey(key)) {
            String url = imageInfoMap.get(key);

            for (ImageInfo info : imageUrls) {
                if (info.getUrl().equals(url)) {
                    imageUrls.remove(info);
                    break;
                }
            }

            imageInfoMap.remove(key);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Adds one cropped picture and starts its upload. The key is recorded in imageInfoMap before
     * the upload call, so a completion broadcast can always find the path.
     */
    @Override
    protected void cropImageReturn(String imagePath, Bitmap bitmap) {



        ImageInfo info = new ImageInfo();
        info.setUrl(imagePath);
        info.setState(0);
        info.setBitmap(bitmap);

        // Inserted at index 0, so the newest picture shows first and the placeholder stays last.
        imageUrls.add(0, info);
        mImageFromType++;

        if (imageInfoMap == null) {
            imageInfoMap = new HashMap<>();
        }

        imageInfoMap.put(mImageFromType, imagePath);

        adapter.notifyDataSetChanged();

        if (mUploadFileBinder == null) {
            uploadError(mImageFromType);
            return;
        }

        try {
            mUploadFileBinder.addUploadFile(mImageFromType, imagePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {

        // The draft and publish buttons differ only in the status passed to submitArticle: 1 for
        // the draft box, 2 for publishing.
        switch (v.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.btn_submit:  //发表帖子
                submitArticle(2);
                break;
            case R.id.btn_purchase: //草稿箱
                submitArticle(1);
                break;
        }

    }



    /**
     * Does nothing unless check() passes, since check() also fills postVo. On success the screen
     * closes; on failure it stays open with the form as it was.
     */
    private void submitArticle(int status){

        if(check()){
            startProgressBar(null, null);
            postVo.setStatus(status);
            // The payload is the action string followed by the filled postVo. For an edited post,
            // "edit" is sent with the same object that was loaded.
            getNetHelper().reqNet(77, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... objs) {
                    showToast("发布成功");
                    stopProgressBar();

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
            }, new Object[]{isEditInfo ? "edit" : "add", postVo});
        }


    }

    /**
     * Returns false after showing the first problem it meets. Fields already copied into postVo
     * stay there, so a failing check can leave postVo partly updated.
     */
    private boolean check(){
        if(postVo == null){
            postVo = new PostVo();
        }

        String title = et_title.getText().toString().trim();
        if(StringTool.isEmpty(title)){
            showToast("请填写标题");
            return false;
        }
        postVo.setTitleName(title);

        String content = et_content.getText().toString().trim();
        if(StringTool.isEmpty(content)){
            showToast("请填写帖子内容");
            return false;
        }

        // The limit applies to the trimmed text, so "  abcdefghi " counts as 9 characters and is
        // rejected.
        if(content.length() < 10){
            showToast("帖子内容字数不能少于10个");
            return false;
        }
        postVo.setContentText(content);

        postVo.setAnonymous(nimingCheckBox.isChecked());

        // Each post sent from this screen has source 1.
        postVo.setSource(1);

        // A size of 1 means only the placeholder is present, so at least one real picture is
        // required.
        if(imageUrls.size() > 1){

            StringBuilder stringBuilder = new StringBuilder();
            for(ImageInfo info : imageUrls){
                // The pending check runs before the placeholder is skipped, so any upload still in
                // progress blocks submission wherever it sits in the list.
                if(imageInfoMap.containsValue(info.getUrl())){
                    showToast("图片未上传完毕，请稍后");
                    return false;
                }

                // 跳过添加图片的占位项
                if(info.getUrl().equals("")){
                    continue;
                }

                if(stringBuilder.length() > 0){
                    stringBuilder.append(",");
                }
                // Joins the server addresses in grid order. For example, [new picture n2, new
                // picture n1, placeholder] becomes "n2,n1".
                stringBuilder.append(info.netUrl);
            }

            postVo.setImageList(stringBuilder.toString());
        }else{
            showToast("请上传图片");
            return false;
        }

        return true;
    }

    /**
     * The bound service's interface is stored on connect and cleared on disconnect. Uploads
     * started while it is null fail at once through uploadError.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mUploadFileBinder = UploadFileBinder.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mUploadFileBinder = null;
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering and nulling the receiver lets initUploadInfo's guard register it afresh if
        // the fragment is set up again.
        if (mUploadActionReceiver != null) {
            getActivity().unregisterReceiver(mUploadActionReceiver);
            mUploadActionReceiver = null;
        }
        // Unbinding is skipped while the binder is null, for example if the service never
        // connected.
        if (mUploadFileBinder != null) {
            getActivity().unbindService(mServiceConnection);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that were cancelled or not OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10001 && data != null) {

            String jianjie = data.getStringExtra("content");
            et_content.setText(jianjie);
        } else if (requestCode == 10002 && data != null) {
            List<Uri> file = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");

            // The limit adds the number of uploads still pending to the number just picked. For
            // example, 3 pending and 7 picked gives 10, so the whole selection is refused.
            if (imageInfoMap != null && imageInfoMap.size() + file.size() > 9) {
                showToast("最多添加9张图片");
                return;
            }

            // Each picture is decoded and added on the UI thread after a 100 ms delay. Because
            // each one is inserted at index 0, the last picture in the selection ends up first in
            // the grid.
            for (final Uri uri : file) {
                et_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropImageReturn1(uri.getPath(), PictureUtil.getSmallBitmap(uri.getPath()));
                    }
                }, 100);
            }
        }

    }

    /**
     * Same steps as cropImageReturn, for pictures that come from the picker instead of the crop
     * screen.
     */
    protected void cropImageReturn1(String imagePath, Bitmap bitmap) {

        if (imageInfoMap == null) {
            imageInfoMap = new HashMap<>();
        }

        ImageInfo info = new ImageInfo();
        info.setUrl(imagePath);
        info.setState(0);
        info.setBitmap(bitmap);
        imageUrls.add(0, info);
        mImageFromType++;
        imageInfoMap.put(mImageFromType, imagePath);
        adapter.notifyDataSetChanged();

        if (mUploadFileBinder == null) {
            uploadError(mImageFromType);
            return;
        }

        try {
            mUploadFileBinder.addUploadFile(mImageFromType, imagePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    /**
     * One grid entry. url is the local path, or the server address for loaded pictures. netUrl is
     * what check() sends, and bitmap is set only for pictures picked on this device.
     */
    private class ImageInfo{
        private String url;
        private int state; // 0：待上传 1：上传完毕
        private Bitmap bitmap;
        private String netUrl;

        /**
         * The placeholder is told apart from real pictures by this empty string, both in getView
         * and in check().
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


    /**
     * Draws imageUrls as square cells and wires each cell's click to preview, delete, or open the
     * picker.
     */
    private class MyAdapter extends BaseAdapter{

        private int w;
        private LayoutInflater inflater;

        public MyAdapter() {
            inflater = LayoutInflater.from(getContext());
            ScreenUtil.getInstance(getContext());
            int width = ScreenUtil.width;
            // Cell side is the screen width minus DensityUtil.dip2px(40), split into four. For
            // example, a 1080 px width with 120 px taken off gives 960 / 4 = 240 px cells.
            w = (int) ((width - DensityUtil.dip2px(getContext(), 40)) / 4);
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
         * Removes by position. Since getView hides the delete button while an upload is pending,
         * only finished pictures can be removed this way.
         */
        public void removeItem(int position) {
            imageUrls.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final Vh vh;
            if(view == null){
                vh = new Vh();
                view = inflater.inflate(R.layout.item_gridview_imageview_layout,null);

                vh.imageView = (ImageView)view.findViewById(R.id.imageView);
                vh.deleteView = (ImageView)view.findViewById(R.id.iv_delete);
                vh.pBar = (ProgressBar)view.findViewById(R.id.progress_bar);
                view.setTag(vh);
            }else{
                vh = (Vh)view.getTag();
            }



            final ImageInfo info = (ImageInfo)getItem(i);

            // Layout params are set on every bind, since a recycled view may come from a different
            // cell.
            view.setLayoutParams(new AbsListView.LayoutParams(w, w));
            if(info != null && !info.getUrl().equals("")){

                // Pictures picked on this device show their decoded bitmap. Pictures loaded for
                // editing have none, so they are fetched from their address.
                if(info.getBitmap() != null){
                    vh.imageView.setImageBitmap(info.getBitmap());
                }else{
                    ImageLoaderHelper.displayImage(info.getUrl(),vh.imageView);
                }


                vh.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("path", info.getUrl());
                        jumpToActivity(ImageViewActivity.class, bundle, false);
                    }
                });

                // Listeners are reassigned on every bind, because a recycled view may still hold
                // handlers for another position.
                vh.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(i);
                    }
                });

                // A path still present in imageInfoMap means the upload is running, so a spinner
                // is shown in place of the delete button.
                if (imageInfoMap.containsValue(info.getUrl())) {
                    vh.pBar.setVisibility(View.VISIBLE);
                    vh.deleteView.setVisibility(View.GONE);

                } else {
                    vh.pBar.setVisibility(View.GONE);
                    vh.deleteView.setVisibility(View.VISIBLE);
                }

            }else{
                // Placeholder cell: no spinner and no delete button. A tap opens the picker, and
                // its result returns under request 10002.
                vh.pBar.setVisibility(View.GONE);
                vh.deleteView.setVisibility(View.GONE);
                vh.imageView.setImageResource(R.drawable.add_image_icon);
                vh.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(getActivity(), PictureSelectorActivity.class), 10002);
                    }
                });
            }

            return view;
        }


        class Vh{
            private ImageView imageView;
            private ImageView deleteView;
            private ProgressBar pBar;
        }
    }



}
