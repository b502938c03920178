/*
 * Teacher entry for subject guidance, showing one fragment inside a common container layout. On
 * creation it requests the teacher's existing guidance record. A non-null first result opens the
 * read-only info fragment with that record. An empty or null result opens the edit fragment, and a
 * failure goes to handleException.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.zxkt.TeacherXkfdEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherXkfdInfoFragment;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.http.NetHelper;

/**
 * 教师入口-学科辅导
 */
public class TeacherXkfdAcivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_fragment_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startGetInfo();
    }

    private void startGetInfo() {
        // Request code 34 takes no arguments. The progress bar started in preExecute is stopped in
        // both success and fail, before any fragment change or error handling.
        getNetHelper().reqNet(34, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                //获取到数据  进入查看页
                if (obj != null && obj.length > 0 && obj[0] != null) {
                    opendXkfdInfoFragment((SubjectGuidanceVo) obj[0]);
                } else {
                    //没有数据  进入编辑页
                    fragmentLeftIn(new TeacherXkfdEditFragment(), false);
                }
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, new Object[0]);
    }


    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

    /**
     * Hands the record to the info fragment under the key "obj". putSerializable requires
     * SubjectGuidanceVo to be Serializable.
     */
    private void opendXkfdInfoFragment(SubjectGuidanceVo obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", obj);
        TeacherXkfdInfoFragment fragment = new TeacherXkfdInfoFragment();
        fragment.setArguments(bundle);
        fragmentLeftIn(fragment, false);
    }

}
