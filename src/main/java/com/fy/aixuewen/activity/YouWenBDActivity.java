/*
 * Hosts a three-tab page set and an overlay pager that previews a list of local images.
 * getNavStyle gives the base activity the tab fragments, and onCreate sets up the header and a
 * right button that opens either the question list or the login screen. showViewPager fills the
 * overlay from a caller's list and keeps that caller's listener. Page changes keep position and
 * the "n/total" counter current. The overlay's right header button deletes the current image and
 * reports its index back, and the left one hides the overlay.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.ywbd.AnswerFragment;
import com.fy.aixuewen.fragment.ywbd.AsksFragment;
import com.fy.aixuewen.fragment.ywbd.ShareAnswerFragment;
import com.fy.aixuewen.localAlbum.AlbumViewPager;
import com.fy.aixuewen.localAlbum.LocalImageHelper;
import com.fy.aixuewen.localAlbum.MatrixImageView;
import com.valsavel.libutils.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class YouWenBDActivity extends NavPageFragmentActivity {

    private AlbumViewPager  viewpager;
    private View            pagerContainer;
    private TextView        mMarkTextView;

    /**
     * Number of images still in the overlay; showViewPager sets it, removePageItem decrements it,
     * and it is the right half of the counter.
     */
    private int             total    = 0;

    private OnPhotoEditorListener mPhotoEditorListener;
    /**
     * 0-based index of the shown page, updated only in onPageSelected and read when an image is
     * deleted.
     */
    private int         position = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.youwenbida, R.color.black);
        setHeadColor(R.color.white);
        setRightView(getString(R.string.mytiku),new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user means nobody is logged in, so the login fragment opens instead of
                // the question list.
                UserInfo info=getUserManager().getUserInfo();
               if(info==null){
                   jumpToFragment(FragmentType.USERLOGIN.getCode());
               }else{
                   jumpToActivity(MyQuestionsActivity.class,false);
               }
            }
        });
        initView();
    }

    private void initView(){
        mMarkTextView = (TextView) findViewById(R.id.tv_detail_img_mark);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        viewpager.setOnPageChangeListener(onPageChangeListener);
        viewpager.setOnSingleTapListener(onSingleTapListener);
        // Both header buttons inside the overlay share one listener that switches on the view id.
        pagerContainer.findViewById(R.id.common_head_left).setOnClickListener(onClickListener);
        pagerContainer.findViewById(R.id.common_head_right).setOnClickListener(onClickListener);

    }

    /**
     * pictures must be non-null and index is 0-based, so index 0 of 5 pictures shows "1/5". Each
     * call replaces any earlier adapter with a new one over the given list.
     */
    public void showViewPager(List<LocalImageHelper.LocalFile> pictures,int index,OnPhotoEditorListener photoEditorListener){
        mPhotoEditorListener=photoEditorListener;
        total=pictures.size();
        pagerContainer.setVisibility(View.VISIBLE);
        AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(
                pictures);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(index);

        setMarkText(index+1, total);
        // Scales up from 90% and fades in from 10% opacity over 200 ms, pivoting on the
        // container's centre; the set shares one interpolator so both play as a single entrance.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation alphaAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        AlphaAnimation animation = new AlphaAnimation(0.1f, 1);
        animation.setDuration(200);
        animationSet.addAnimation(animation);

        pagerContainer.startAnimation(animationSet);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Stored for removePageItem, which has no other way to learn which image is shown.
            position = arg0;
            setMarkText(arg0+1, total);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private MatrixImageView.OnSingleTapListener onSingleTapListener = new MatrixImageView.OnSingleTapListener() {

        @Override
        public void onSingleTap() {

        }
    };

    /**
     * 更新页码
     */
    private void setMarkText(int index,int total){
        // Callers pass the 1-based page, so 2 and 5 render as "2/5".
        mMarkTextView.setText(index+"/"+total);
    }

    private void removePageItem(){
        // The pager may select another page while it refreshes, which moves position.
        int removed = position;
        // total is reduced before the counter is redrawn, so deleting the third of 5 images shows
        // "3/4", the image that moves into that slot.
        total--;
        setMarkText(position+1, total);
        ((AlbumViewPager.LocalViewPagerAdapter)viewpager.getAdapter()).getDatas().remove(position);
        viewpager.getAdapter().notifyDataSetChanged();
        // No remaining child views means the last image was deleted, so the overlay closes.
        if(viewpager.getChildCount()<=0){
            hideViewPager();
        }
        if(mPhotoEditorListener!=null){
            // removed is reported, not the live position, so the caller drops the same entry that
            // was just taken out of the adapter.
            mPhotoEditorListener.onRemove(removed);
        }

    }

    /**
     * Lets the caller of showViewPager mirror deletions; the index refers to the list it passed
     * in, as it stood before the removal.
     */
    public interface OnPhotoEditorListener{
        /**
         * 从预览界面删除选中
         */
        public void onRemove(int position);
    }

    private void hideViewPager(){
        pagerContainer.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);

        // Mirrors the entrance: shrinks to 90% and fades to fully transparent over 200 ms.
        ScaleAnimation alphaAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animationSet.addAnimation(animation);

        pagerContainer.startAnimation(animationSet);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.common_head_left:
                    hideViewPager();
                    break;
                case R.id.common_head_right:
                    removePageItem();
                    break;
            }
        }
    };

    /**
     * Tab order is page order: asking, answering, sharing. Only the first is marked checked, so it
     * opens selected.
     */
    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavStyle> mNavStyleList = new ArrayList<NavStyle>();
        NavStyle style1 = new NavStyle();
        style1.id = android.R.id.button1;
        style1.check = true;
        style1.openFragment = new AsksFragment();
        style1.name = getString(R.string.tiwen);
        mNavStyleList.add(style1);
        NavStyle style2 = new NavStyle();
        style2.id = android.R.id.button2;
        style2.openFragment = new AnswerFragment();
        style2.name = getString(R.string.dati);
        mNavStyleList.add(style2);
        NavStyle style3 = new NavStyle();
        style3.id = android.R.id.button3;
        style3.openFragment = new ShareAnswerFragment();
        style3.name = getString(R.string.fenxiangzy);
        mNavStyleList.add(style3);

        return mNavStyleList;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }


}
