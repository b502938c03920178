/*
 * Base for the app's activities. onCreate removes the title bar, tints the system bars with the
 * main color on API 19 and up, inflates the subclass layout from getLayoutId and creates the
 * DialogTools used for the progress dialog. Helpers fill in the shared header view
 * (common_head_view), start other activities or FragmentContentActivity with a FragmentType under
 * "module", swap fragments into fragment_content_view, launch gallery, camera and crop intents,
 * and turn error codes into toasts. mCurOpenFragment is set by the fragment swaps and read by
 * onBackPressed, and mExitListFragment acts as a last-in-first-out stack of fragments to return
 * to.
 */
package com.fy.aixuewen.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.utils.AnimationTool;
import com.fy.aixuewen.utils.DeviceTool;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.ToastTool;
import com.valsavel.libutils.PermissionsUtils;
import com.valsavel.libutils.SystemBarTintManagerUtil;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserManager;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * @描述 Activity 基类
 */

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Log tag for the DebugTool calls in crop, onBackPressed and getExitOpenFragment.
     */
    private static final String TAG = "BaseActivity";
    /*
     * 动画标识
     */
    private boolean isSartAnimation = false;

    private static final String IMAGE_CACHE_DIR = "images";

    /**
     * Created only on API 19 and up in initSystemBar; it stays null on older devices, which is why
     * setStatusBarAlpha checks it.
     */
    private SystemBarTintManagerUtil mTintManager;

    // 当前activity是否销毁
    protected boolean isDestroy;

    // 当前被打开的Fragment
    private BaseFragment mCurOpenFragment;

    private Dialog mDlgProgress;

    public AudioManager mAudio;

    /**
     * setExitOpenFragment appends at the tail and getExitOpenFragment removes from the tail, so
     * the fragment recorded last comes back first.
     */
    private List<BaseFragment> mExitListFragment = new LinkedList<BaseFragment>();

    /**
     * Created in onCreate; startProgressBar and stopProgressBar dereference it, so they work only
     * after onCreate has run.
     */
    protected DialogTools mDialogTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isDestroy reads false from here until onDestroy sets it true.
        isDestroy = false;
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initSystemBar(true, getResources().getColor(R.color.main));
        // requestWindowFeature must come before setContentView, because Android rejects a window
        // feature request once content has been added. getLayoutId runs here during onCreate,
        // before the subclass's own onCreate code.
        setContentView(getLayoutId());
        mDialogTools = new DialogTools();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    public void startProgressBar(String title, String message) {
        // Title and message may both be null, as CounselingInfoActivity passes them.
        mDialogTools.startCommonProgressBar(this, title, message);
    }

    public void stopProgressBar() {
        mDialogTools.stopCommonProgressBar();
    }

    /**
     * 状态栏颜色，子类可覆盖
     *
     * @return
     */
    public int systemStatusColor() {
        // Subclasses override this; ConversationActivity and CounselingInfoActivity return
        // R.color.white.
        return R.color.main;
    }

    /**
     * 设置标题栏背景色，固定使用主色
     *
     * @param color
     */
    public void setHeadColor(int color) {
        findViewById(R.id.common_head_view).setBackgroundColor(getResources().getColor(R.color.main));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any progress dialog is dismissed whenever the activity stops, so a request still running
        // when the screen leaves the foreground does not keep a dialog on top.
        stopProgressBar();
    }

    /**
     * Layout resource inflated in onCreate; it must contain common_head_view for the header
     * helpers and fragment_content_view for the fragment swaps.
     */
    protected abstract int getLayoutId();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionsUtils after the framework has processed them.
        PermissionsUtils.notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Copies mBundle into the intent as extras, and calls finish() after startActivity only when
     * isFinish is true; isFinish is unboxed, so it must not be null.
     */
    public void jumpToActivity(Class<? extends Activity> to, Bundle mBundle, Boolean isFinish) {
        Intent intent = new Intent(this, to);
        intent.putExtras(mBundle);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    public void jumpToActivity(Class<? extends Activity> to, Boolean isFinish) {
        Intent intent = new Intent(this, to);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * 打开fragment，通过fragmentType配置
     *
     * @param fragmentType fragment配置
     */
    public void jumpToFragment(FragmentType fragmentType) {
        // The three jumpToFragment overloads all store the FragmentType under "module" and never
        // finish this activity; they differ only in the extra payload.
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", fragmentType);
        jumpToActivity(FragmentContentActivity.class, bundle, false);
    }

    /**
     * 打开fragment，通过fragmentType配置，并通过obj传递数据
     *
     * @param fragmentType fragment配置
     * @param obj          传递的对象
     */
    public void jumpToFragment(FragmentType fragmentType, Serializable obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", fragmentType);
        // The extra object goes under "obj" next to "module".
        bundle.putSerializable("obj", obj);
        jumpToActivity(FragmentContentActivity.class, bundle, false);
    }

    /**
     * 打开fragment，通过fragmentType配置，并通过bundle传递数据
     *
     * @param fragmentType fragment配置
     * @param data         传递的数据
     */
    public void jumpToFragment(FragmentType fragmentType, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", fragmentType);
        // The caller's bundle is nested under "bundle" rather than merged, so its keys do not mix
        // with "module".
        bundle.putBundle("bundle", data);
        jumpToActivity(FragmentContentActivity.class, bundle, false);
    }

    public UserManager getUserManager() {
        // Requires the application object to be a BaseApplication; any other class makes the cast
        // throw ClassCastException.
        return ((BaseApplication) getApplication()).getUserManager();
    }

    public NetHelper getNetHelper() {
        return ((BaseApplication) getApplication()).getNetHelper();
    }

    /*
     * 点击事动作
     */
    private void startAnimate(Context context) {
        if (isSartAnimation) {
            AnimationTool.doActivityChangeStyle(context, 0);
        }
    }

    /*
     * 获取文字
     */
    public String getIdToString(int texdId) {
        return getResources().getString(texdId);
    }

    protected void initSystemBar(boolean b, int color) {
        // FLAG_TRANSLUCENT_STATUS and the tint manager need API 19 (KITKAT). Below that, the bars
        // are left untouched and mTintManager stays null.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(b);
            mTintManager = new SystemBarTintManagerUtil(this);
            // Both the status bar and the navigation bar get the same tint color.
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
            mTintManager.setTintColor(color);
        }
    }

    /**
     * 设置状态栏透明度
     * b 为0：透明
     * b 为1：不透明
     * b 0 ～ 1 ：逐渐透明过度
     */
    public void setStatusBarAlpha(float b) {
        // Applies the same alpha to the status and navigation tint; on devices below API 19 the
        // call does nothing.
        if (mTintManager != null) {
            mTintManager.setStatusBarAlpha(b);
            mTintManager.setNavigationBarAlpha(b);
        }
    }

    /**
     * 修改导航栏标题
     *
     * @param texdId
     */
    public void setHeadTitle(int texdId) {
        // Each header helper looks up common_head_view first; only the inner view is null-checked,
        // so the layout must contain the header.
        View view = findViewById(R.id.common_head_view);
        TextView titleTv = view.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setText(getIdToString(texdId));
        }
    }

    public void setHeadTitle(String msg) {
        View view = findViewById(R.id.common_head_view);
        TextView titleTv = view.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setText(msg);
        }
    }

    public void setHeadTitle(int texdId, int color) {
        View view = findViewById(R.id.common_head_view);
        TextView titleTv = view.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setText(getIdToString(texdId));
        }
    }

    public void setHeadTitle(String msg, int color) {
        View view = findViewById(R.id.common_head_view);
        TextView titleTv = view.findViewById(R.id.common_head_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setText(msg);
        }
    }

    /**
     * Shows the left header view and attaches the listener; ConversationActivity uses it to
     * trigger onBackPressed.
     */
    public void setLeftView(View.OnClickListener listener) {
        View view = findViewById(R.id.common_head_view);
        View left = view.findViewById(R.id.common_head_left);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(listener);
        }
    }

    public void setRightView(int textId, View.OnClickListener listener) {
        View view = findViewById(R.id.common_head_view);
        // The right header view is cast to TextView, so it must be a TextView (or subclass) in the
        // layout.
        TextView right = (TextView) view.findViewById(R.id.common_head_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(getString(textId));
            right.setOnClickListener(listener);
        }
    }

    public void hideRightView() {
        View view = findViewById(R.id.common_head_view);
        View right = view.findViewById(R.id.common_head_right);
        right.setVisibility(View.GONE);
    }

    public void showRightView() {
        View view = findViewById(R.id.common_head_view);
        View right = view.findViewById(R.id.common_head_right);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightView(String text, View.OnClickListener listener) {
        View view = findViewById(R.id.common_head_view);
        TextView right = (TextView) view.findViewById(R.id.common_head_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(text);
            right.setOnClickListener(listener);
        }
    }

    public void setRightView(String text) {
        View view = findViewById(R.id.common_head_view);
        TextView right = (TextView) view.findViewById(R.id.common_head_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(text);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; other window flags stay as they
            // were, and setAttributes applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 左->右打开Fragment
     *
     * @param openFragment
     * @param isAnimation  是否需要动画
     */
    public void fragmentLeftIn(BaseFragment openFragment, boolean isAnimation) {
        DeviceTool.closeBoard(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The four resources are enter, exit, popEnter and popExit in that order; fragmentRightIn
        // uses the mirrored set.
        if (isAnimation) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        }
        // With a null fragment, an empty transaction is still committed and mCurOpenFragment keeps
        // its previous value.
        if (openFragment != null) {
            mCurOpenFragment = openFragment;
            // replace removes whatever was in the container. The transaction is not added to the
            // back stack, so back presses reach mCurOpenFragment.onBackPressed instead of popping.
            ft.replace(getFragmentContentView(), openFragment);
        }
        // commit only schedules the transaction on the main thread, and it throws
        // IllegalStateException if called after the activity's state has been saved.
        ft.commit();
    }

    /**
     * 右->左打开Fragment
     *
     * @param openFragment
     * @param isAnimation  是否需要动画
     */
    public void fragmentRightIn(BaseFragment openFragment, boolean isAnimation) {
        DeviceTool.closeBoard(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isAnimation) {
            // Same as fragmentLeftIn except the animations slide in from the right.
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_left_out);
        }
        if (openFragment != null) {
            mCurOpenFragment = openFragment;
            ft.replace(getFragmentContentView(), openFragment);
        }
        ft.commit();
    }

    /**
     * 打开本地相册
     *
     * @param requestCode activity返回识别码
     */
    public void startLocalAlbum(int requestCode) {
        Intent localImage = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(localImage, requestCode);
    }

    public void startLocalAlbum2(int requestCode) {
        Intent localImage = new Intent(Intent.ACTION_PICK);
        localImage.setType("image/*");
        startActivityForResult(localImage, requestCode);
    }


    /**
     * 打开系统照相机
     *
     * @param requestCode
     * @param saveFile
     */
    public void startCamera(int requestCode, String saveFile) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With saveFile, the capture target is passed as EXTRA_OUTPUT as a file Uri; with null, no
        // output location is given to the camera app.
        if (saveFile != null) {
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveFile)));
        }
        startActivityForResult(camera, requestCode);
    }

    public void crop(Uri uri, int sizeToXY, int sizeToWH, int requestCode) {
        DebugTool.debug(TAG, "[crop]uri:" + uri.getPath());
        // aspectX and aspectY of 1 force a square crop box, while outputX and outputY come from
        // the arguments; for example, 200 and 200 ask for a 200x200 JPEG. return-data asks for the
        // bitmap in the result intent delivered to onActivityResult with requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", sizeToXY);
        intent.putExtra("outputY", sizeToWH);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        DebugTool.debug(TAG, "onBackPressed");
        // Once a fragment has been opened through fragmentLeftIn or fragmentRightIn, back goes
        // only to it and this method never finishes the activity; the fragment's onBackPressed
        // decides what happens.
        if (mCurOpenFragment != null) {
            mCurOpenFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 记录退出当前fragment时要返回的fragment
     *
     * @param baseFragment
     */
    public void setExitOpenFragment(BaseFragment baseFragment) {
        // Null fragments are ignored, so the stack never holds null entries.
        if (baseFragment != null) {
            mExitListFragment.add(baseFragment);
        }
    }

    /**
     * * 返回打开的另外一个fragment
     */
    public BaseFragment getExitOpenFragment() {
        DebugTool.debug(TAG, "SIZE:" + mExitListFragment.size());
        // Returns null when the stack is empty. For example, after recording A then B, successive
        // calls return B, then A, then null.
        return mExitListFragment.isEmpty() ? null : mExitListFragment.remove(mExitListFragment.size() - 1);
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the alpha of the whole window, from 0.0 (transparent) to 1.0 (opaque).
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public int getFragmentContentView() {
        // Container used by both fragment swaps; a subclass can override this to target another
        // container.
        return R.id.fragment_content_view;
    }

    /**
     * 显示Toast
     *
     * @param text
     */
    public void showToast(String text) {
        ToastTool.makeText(this, text).show();
    }

    /**
     * 默认提供公共处理，后面在各Activity细化
     *
     * @param exceptionCode
     */
    public void handleException(String exceptionCode) {
        // Each comparison calls equals on the constant, so a null code matches nothing and shows
        // no toast instead of throwing. Codes "5" and "CO_MSG_000011", and any code not listed,
        // show no toast; "CO_MSG_000004" and "CO_MSG_000010" share one message.
        if ("7".equals(exceptionCode)) {
            showToast(getString(R.string.user_login_error_1));
        } else if ("5".equals(exceptionCode)) {
        } else if ("CU_MSG_000002".equals(exceptionCode)) {
            showToast(getString(R.string.user_error_1));
        } else if ("CU_MSG_000003".equals(exceptionCode)) {
            showToast(getString(R.string.user_re_error_1));
        } else if ("CU_MSG_000004".equals(exceptionCode)) {
            showToast(getString(R.string.user_login_error_4));
        } else if ("CU_MSG_000005".equals(exceptionCode)) {
            showToast(getString(R.string.user_login_error_2));
        } else if ("CO_MSG_000004".equals(exceptionCode)) {
            showToast(getString(R.string.user_error_2));
        } else if ("CO_MSG_000010".equals(exceptionCode)) {
            showToast(getString(R.string.user_error_2));
        } else if ("CO_MSG_000011".equals(exceptionCode)) {

        } else if ("-1000".equals(exceptionCode)) {
            showToast(getString(R.string.net_error));
        } else if ("-1".equals(exceptionCode)) {
            showToast(getString(R.string.common_error_tip));
        }

    }

}
