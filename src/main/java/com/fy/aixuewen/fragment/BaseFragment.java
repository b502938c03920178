/*
 * Base class for screens hosted as support-library fragments inside a BaseActivity. onCreateView
 * inflates the layout given by getLayoutID once and tints an optional common header. It calls
 * initView only on that first inflation, calls initViewData on every view creation, and reuses the
 * cached layout afterwards. Navigation, progress, toast, status-bar and window-alpha calls are
 * forwarded by casting getActivity() to BaseActivity, so the host must be one, and most forwarders
 * do nothing while detached. Image picking runs album → UCrop → cropImageReturn through
 * onActivityResult, while camera capture ends in cameraImageReturn.
 */
package com.fy.aixuewen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.BaseActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.libutils.ImageUtils;
import com.valsavel.libutils.PermissionsUtils;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.permissions.PermissionsResultAction;
import com.valsavel.libutils.user.UserManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Request codes stored as boxed Integers; the int comparisons in onActivityResult unbox them.
     */
    private static final Integer IMAGE_FROM_ALBUM = 200;

    private static final Integer IMAGE_FROM_CAMERA = 201;

    private static final Integer IMAGE_FROM_CROP = 202;

    /**
     * Root view kept across view recreations, so a returning fragment gets the same views instead
     * of a new inflation.
     */
    protected View mLayout;

    protected LayoutInflater mInflater;

    private PopupWindow mSPPopupWindow;

    /**
     * Header bar taken from the layout or added by addHeaderLayout; the header setters below
     * dereference it, so it must be set before they run.
     */
    protected View mHeadLayout;

    /**
     * Path of the last camera output file or crop destination.
     */
    private String tempFilePath;

    public int flag = 2;

    /**
     * Restores full window opacity when a popup closes, undoing a background dimmed through
     * backgroundAlpha.
     */
    protected PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    private void dismissSPPopupWindow() {
        // Clearing the field after dismissing makes a repeated call a no-op.
        if (mSPPopupWindow != null && mSPPopupWindow.isShowing()) {
            mSPPopupWindow.dismiss();
            mSPPopupWindow = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugTool.debug(TAG, "[onCreateView]");

        mInflater = inflater;

        View view;
        // A layout id of 0 means the subclass supplies no layout, so the framework's default view
        // is used and neither initView nor initViewData runs.
        if (this.getLayoutID() == 0) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            if (this.mLayout == null) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                mLayout = inflater.inflate(this.getLayoutID(), container, false);

                mHeadLayout = mLayout.findViewById(R.id.common_head_view);
                if (mHeadLayout != null) {
                    mHeadLayout.setBackgroundColor(this.getResources().getColor(R.color.main));
                }

                // Runs only on a fresh inflation, so view lookups and listeners are set up once
                // per cached layout.
                this.initView(inflater);
            } else {
                // The cached view may still belong to the previous container; a view can have only
                // one parent, and adding it again without detaching throws IllegalStateException.
                ViewGroup parent = (ViewGroup) mLayout.getParent();
                if (parent != null) {
                    parent.removeView(mLayout);
                }
            }

            // Runs on every view creation, cached or new, so data set here is refreshed each time
            // the fragment returns.
            this.initViewData();
            view = mLayout;
        }

        return view;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Hands the outcome to PermissionsUtils, the same helper that received the
        // PermissionsResultAction in startCamera.
        PermissionsUtils.notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 初始化需要查找的view
     *
     * @param inflater
     */
    protected abstract void initView(LayoutInflater inflater);

    /**
     * The support library this builds on has no Fragment.getContext(); the host activity is it.
     */
    public Context getContext() {
        return getActivity();
    }

    protected int getHeadColor() {
        return getActivity() != null ? ((BaseActivity) getActivity()).systemStatusColor() : R.color.main;
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutID();

    /**
     * 初始化数据
     */
    protected void initViewData() {
    }

    public void setHeadTitle(int resId, int color) {
        // Sets the text color to the white resource and resolves resId through the host activity,
        // so the fragment must be attached.
        TextView titleTv = (TextView) mHeadLayout.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setText(getActivity().getString(resId));
        }
    }

    public void setHeadTitle(String title, int color) {
        TextView titleTv = (TextView) mHeadLayout.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setText(title);
        }
    }

    /**
     * 添加头布局
     */
    protected void addHeaderLayout(ViewGroup viewGroup, ViewGroup.LayoutParams lp) {
        // Inflates with no parent so that the given LayoutParams decide the size. It replaces
        // mHeadLayout and needs mInflater, which onCreateView sets before initView runs.
        mHeadLayout = mInflater.inflate(R.layout.common_head_layout, null);
        viewGroup.addView(mHeadLayout, lp);
    }

    public void setHeadTitle(int resId) {
        // Unlike the two-argument forms, this leaves the title color as the layout defines it.
        TextView titleTv = (TextView) mHeadLayout.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setText(getActivity().getString(resId));
        }
    }

    public void setHeadTitle(String title) {
        TextView titleTv = (TextView) mHeadLayout.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置左面按钮显示及实现
     *
     * @param listener
     */
    public void setLeftView(View.OnClickListener listener) {
        // Shows the left header button and sets its click handler; a layout without
        // common_head_left is left unchanged.
        View btn = mHeadLayout.findViewById(R.id.common_head_left);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(listener);
        }
    }

    /**
     * 设置右面按钮显示及实现
     *
     * @param description
     * @param listener
     */
    public void setRightView(String description, View.OnClickListener listener) {
        // Shows the right header item with the given label and handler; setRightView(listener)
        // below keeps the existing text.
        TextView view = (TextView) mHeadLayout.findViewById(R.id.common_head_right);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(description);
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边显示文本
     *
     * @param description
     */
    public void setRightViewText(String description) {
        TextView view = (TextView) mHeadLayout.findViewById(R.id.common_head_right);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(description);
        }
    }

    public void setRightView(View.OnClickListener listener) {
        View view = mHeadLayout.findViewById(R.id.common_head_right);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void setHidRightView() {
        View view = mHeadLayout.findViewById(R.id.common_head_right);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setVisibleRightView() {
        View view = mHeadLayout.findViewById(R.id.common_head_right);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void fixHeadView() {
        if (mHeadLayout != null) {
            // Toggles between VISIBLE and GONE; an INVISIBLE header counts as hidden and becomes
            // VISIBLE.
            if (mHeadLayout.getVisibility() == View.VISIBLE) {
                mHeadLayout.setVisibility(View.GONE);
            } else {
                mHeadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * fragment 添加进入 (向左移动)
     *
     * @param openFragment 打开的fragment
     * @param exitFragment 退出fragment
     */
    public void fragmentAdd(BaseFragment openFragment, BaseFragment exitFragment) {
        Activity activity = getActivity();
        // A fragment that is already added is not added again, yet the exit fragment is still
        // recorded on the host for fragmentExit.
        if (activity != null && !openFragment.isAdded()) {
            ((BaseActivity) activity).fragmentLeftIn(openFragment, true);
        }
        setExitOpenFragment(exitFragment);
    }

    /**
     * fragment 添加进入(向右移动)
     *
     * @param openFragment 打开fragment
     * @param exitFragment 退出fragment
     */
    public void fragmentAddExit(BaseFragment openFragment, BaseFragment exitFragment) {
        Activity activity = getActivity();
        if (activity != null && !openFragment.isAdded()) {
            ((BaseActivity) activity).fragmentRightIn(openFragment, true);
        }
        setExitOpenFragment(exitFragment);
    }

    /**
     * 出栈fragment
     */
    public void fragmentExit() {
        BaseFragment baseFragment = getExitOpenFragment();
        Activity activity = getActivity();
        if (activity != null) {
            // Returns to the recorded fragment only when one exists and is not currently added; if
            // none was recorded, or it is already on screen, the host activity finishes.
            if (baseFragment != null && !baseFragment.isAdded()) {
                ((BaseActivity) activity).fragmentRightIn(baseFragment, true);
            } else {
                activity.finish();
            }
        }
    }

    public void setStatusBarAlpha(float alpha) {
        // Forwarded to the host; like the forwarders below, a detached fragment ignores the call.
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).setStatusBarAlpha(alpha);
        }
    }

    /**
     * 跳转Activity
     *
     * @param isFinish 是否关闭当前页面
     */
    public void jumpToActivity(Class<? extends Activity> to, Boolean isFinish) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).jumpToActivity(to, isFinish);
        }
    }

    /**
     * 跳转Activity
     *
     * @param bundle 参数
     */
    protected void jumpToActivity(Class<? extends Activity> to, Bundle bundle, Boolean isFinish) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).jumpToActivity(to, bundle, isFinish);
        }
    }

    /**
     * 跳转Fragment
     */
    public void jumpToFragment(FragmentType fragmentType) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).jumpToFragment(fragmentType);
        }
    }

    /**
     * 跳转Fragment
     *
     * @param obj 参数
     */
    protected void jumpToFragment(FragmentType fragmentType, Serializable obj) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).jumpToFragment(fragmentType, obj);
        }
    }

    /**
     * 跳转Fragment
     *
     * @param bundle 参数
     */
    public void jumpToFragment(FragmentType fragmentType, Bundle bundle) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).jumpToFragment(fragmentType, bundle);
        }
    }

    /**
     * 页面跳转动作
     */
    protected void jumpForResultActivity(int requestCode, Bundle bundle) {
        // Always opens FragmentContentActivity with the bundle as extras; the fragment's own
        // startActivityForResult routes the result back to this fragment's onActivityResult.
        Intent intent = new Intent(getActivity(), FragmentContentActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 页面跳转动作
     */
    protected void jumpForResultActivity(Class<? extends Activity> to, int requestCode) {
        Intent intent = new Intent(getActivity(), to);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置退出后进入的fragment
     *
     * @param baseFragment fragment
     */
    protected void setExitOpenFragment(BaseFragment baseFragment) {
        Activity activity = getActivity();
        // The value is stored on the host, so every fragment of the same host reads it back
        // through getExitOpenFragment.
        if (activity != null) {
            ((BaseActivity) activity).setExitOpenFragment(baseFragment);
        }
    }

    /**
     * 获取退出打开的fragment
     */
    private BaseFragment getExitOpenFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            return ((BaseActivity) activity).getExitOpenFragment();
        } else {
            return null;
        }
    }

    public View findViewById(int id) {
        // Searches only the cached layout, so it needs a non-zero getLayoutID and a completed
        // onCreateView.
        return mLayout.findViewById(id);
    }

    public void startProgressBar(String title, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).startProgressBar(title, message);
        }
    }

    public void handleException(String errcode) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).handleException(errcode);
        }
    }

    /**
     * Runs the task on the UI thread, or not at all once the fragment has left its activity, as
     * when work on a pool thread outlives the screen.
     */
    public void runOnUiThread(Runnable task) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    public void stopProgressBar() {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stopProgressBar();
        }
    }

    public UserManager getUserManager() {
        // Requires an attached fragment whose host is a BaseActivity; the same holds for
        // getNetHelper and getFragmentContentView.
        return ((BaseActivity) getActivity()).getUserManager();
    }

    public NetHelper getNetHelper() {
        return ((BaseActivity) getActivity()).getNetHelper();
    }

    /**
     * 显示提示框
     */
    protected void showToast(int resId) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showToast(getString(resId));
        }
    }

    /**
     * 显示提示框
     */
    protected void showToast(String resId) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showToast(resId);
        }
    }

    /**
     * 打开本地相册
     */
    public void startLocalAlbum() {
        // Without storage permission this only asks for it and returns; the picker opens on a
        // later call once permission is granted.
        if (!PermissionsUtils.hasSDCardVisitPermissions(getContext())) {
            PermissionsUtils.requestSDCardVisitPermissions(this);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The result comes back as IMAGE_FROM_ALBUM, and onActivityResult sends the picked
            // image into the crop flow.
            startActivityForResult(intent, IMAGE_FROM_ALBUM);
        }
    }

    /**
     * Lets the caller choose the request code; onActivityResult here handles only the album, crop
     * and camera codes, so any other code needs handling in a subclass override.
     */
    public void startLocalAlbum2(int requestCode) {
        if (!PermissionsUtils.hasSDCardVisitPermissions(getContext())) {
            PermissionsUtils.requestSDCardVisitPermissions(this);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * startActivityForResult() 调动相机的拍照
     *
     * @param url 照片生成的url
     */
    private void startCamera(int fromCamera, String url) {
        Intent ma = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a url the camera writes the photo to that file and the path is kept in
        // tempFilePath; with null, no output file is requested.
        if (url != null) {
            Uri uri = Uri.fromFile(new File(url));
            ma.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            tempFilePath = url;
        }
        startActivityForResult(ma, fromCamera);
    }

    protected void startCamera(final String url) {
        // Checks storage first, then camera. A missing storage permission only triggers a request
        // and returns. A missing camera permission is requested with a callback that opens the
        // camera on grant and does nothing on denial.
        if (!PermissionsUtils.hasSDCardVisitPermissions(getContext())) {
            PermissionsUtils.requestSDCardVisitPermissions(this);
        } else {
            if (!PermissionsUtils.hasCameraVisitPermissions(getContext())) {
                PermissionsUtils.requestCameraVisitPermissions(this, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        startCamera(IMAGE_FROM_CAMERA, url);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
            } else {
                startCamera(IMAGE_FROM_CAMERA, url);
            }
        }
    }

    protected void crop(Uri sourceUri, Uri destinationUri) {
        // UCrop writes the cropped image to destinationUri; starting it with this fragment routes
        // UCrop.REQUEST_CROP back to onActivityResult here.
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop = advancedConfig(uCrop);
        uCrop.start(getContext(), this);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // PNG output with bottom controls hidden and free-style cropping, so the user can resize
        // the box to any aspect ratio.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }

    public void onBackPressed() {
        // Back goes through fragmentExit: to the recorded fragment, or else the activity finishes.
        fragmentExit();
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public int getFragmentContentView() {
        return ((BaseActivity) getActivity()).getFragmentContentView();
    }

    public void backgroundAlpha(float bgAlpha) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).backgroundAlpha(bgAlpha);
        }
    }

    protected int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // Looks up a platform dimension by name, such as status_bar_height; getIdentifier returns
        // 0 for an unknown name, and the method then returns 0 pixels.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void localImageReturn(String fileName, Bitmap bitmap) {

    }

    /**
     * Called after a successful crop with the cropped file's path and its bitmap; does nothing
     * unless overridden.
     */
    protected void cropImageReturn(String fileName, Bitmap bitmap) {

    }

    /**
     * Always called with null; any photo is in the file whose url was passed to startCamera.
     */
    protected void cameraImageReturn(String fileName) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_FROM_ALBUM) {
                if (data != null) {
                    Uri localUri = data.getData();
                    tempFilePath = FileTool.getCacheImagePath();
                    crop(localUri, Uri.parse("file://" + tempFilePath));
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null) {
                    Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                    // Uses a bitmap from the data extra when present, and otherwise loads a scaled
                    // one from the output file path through ImageUtils.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap == null) {
                        bitmap = ImageUtils.scaleBitmap(resultUri.getPath());
                    }
                    cropImageReturn(resultUri.getPath(), bitmap);
                }
            } else if (requestCode == IMAGE_FROM_CAMERA) {
                // Camera photos are not cropped here; the subclass hook takes over.
                cameraImageReturn(null);
            }
        }
    }
}
