/*
 * Entry menu for the teacher's online classroom section. One entry starts the subject guidance
 * activity, and the other two add the language class fragment or the topic class fragment on top
 * of this one. The back header exits.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.TeacherXkfdAcivity;
import com.fy.aixuewen.fragment.BaseFragment;

public class TeacherZxktListFragment extends BaseFragment {

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutID() {
        return R.layout.teacher_jxkt_list_layout;
    }

    /**
     * 初始化界面
     *
     * @param inflater
     */
    @Override
    protected void initView(LayoutInflater inflater) {
	    setHeadTitle(R.string.zaixiankt, R.color.black);
	    setLeftView(onClickListener);
        // The three entries and the back button share one listener, which switches on the view id.
        findViewById(R.id.tv_jxkt_xkfd).setOnClickListener(onClickListener);
        findViewById(R.id.tv_jxkt_wyfx).setOnClickListener(onClickListener);
        findViewById(R.id.tv_jxkt_ztkt).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left: {
                    fragmentExit();
                }
                    break;
                // Unlike the other two entries, this one launches a separate activity instead of
                // adding a fragment.
                case R.id.tv_jxkt_xkfd: {
                jumpToActivity(TeacherXkfdAcivity.class , false);
                }
                    break;
                case R.id.tv_jxkt_wyfx: {
                    fragmentAdd(TeacherLanguageClassFragment.instance(false) , TeacherZxktListFragment.this);
                }
                    break;
                case R.id.tv_jxkt_ztkt: {
                    fragmentAdd(new TeacherMyTopicClassFragment() , TeacherZxktListFragment.this);
                }
                    break;
            }
        }
    };
}
