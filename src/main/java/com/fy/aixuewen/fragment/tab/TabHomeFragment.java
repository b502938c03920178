/*
 * Home tab. It titles the page with the app name and sizes a 16:9 banner to the screen width. The
 * button area below gets the screen height left after the banner, a fixed dimension, the status
 * bar and 50.5 dp are taken off. Six buttons route to feature activities, except one, which shows
 * a toast.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.fy.aixuewen.activity.TranslateMainActivity;
import com.fy.aixuewen.activity.YouWenBDActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.utils.DeviceTool;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.ScreenUtil;

public class TabHomeFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.tab_home_fragment;
    }
    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.app_name);
        ImageView imageView=(ImageView) findViewById(R.id.image);
        // Banner width follows the full screen width; the height used below is read from
        // ScreenUtil's static height field.
        int width= ScreenUtil.getInstance(getContext()).getScreenWidth();
        ScreenUtil.getInstance(getContext());
        int height= ScreenUtil.height;
        // Banner height is 9/16 of the width; for example, 1080 px wide gives 1080*9/16 = 607.5,
        // truncated to 607.
        imageView.getLayoutParams().height=  (int)(width*9f/16);
        LinearLayout ll=(LinearLayout) findViewById(R.id.layout1);
        // Subtracts the banner, the dimen_96px offset, the status bar and 50.5 dp converted to
        // pixels from the screen height, so the button area fills what remains.
        height=height-imageView.getLayoutParams().height-getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_96px)- DeviceTool.getStatusBarHeight(getActivity())-DensityUtil.dip2px(getContext(),50.5f);
        ll.getLayoutParams().height=height;
        // Needs at least two children in layout1; the cast holds because the child sits in a
        // LinearLayout.
        LinearLayout.LayoutParams lp1=(LinearLayout.LayoutParams)ll.getChildAt(1).getLayoutParams();
        // Pushes the second row down by an eighth of the area; for example, 994 px gives 124
        // (124.25 truncated).
        lp1.topMargin=(int)(height/8f);

        findViewById(R.id.btn_home_shbk).setOnClickListener(onClickListener);
        findViewById(R.id.btn_home_ssfy).setOnClickListener(onClickListener);
        findViewById(R.id.btn_home_ystc).setOnClickListener(onClickListener);
        findViewById(R.id.btn_home_ywbd).setOnClickListener(onClickListener);
        findViewById(R.id.btn_home_zsfc).setOnClickListener(onClickListener);
        findViewById(R.id.btn_home_zxkt).setOnClickListener(onClickListener);

    }
    /**
     * Each button opens its own activity without finishing this one; btn_home_ystc opens nothing.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_home_ywbd:
                    jumpToActivity(YouWenBDActivity.class,false);
                    break;
                case R.id.btn_home_zxkt:
                    jumpToActivity(OnlineClassroomActivity.class,false);
                    break;
                case R.id.btn_home_ssfy:
                    jumpToActivity(TranslateMainActivity.class,false);
                    break;
                case R.id.btn_home_zsfc:
                    jumpToActivity(ZhisfcMainActivity.class,false);
                    break;
                case R.id.btn_home_ystc:
                    showToast("敬请期待");
                    break;
                case R.id.btn_home_shbk:
                    jumpToActivity(ShbkMainActivity.class,false);
                    break;
            }
        }
    };
}
