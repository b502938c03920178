/*
 * Loads the user's counseling record as soon as the screen is created, and opens one of two
 * fragments depending on the result. preExecute shows a progress dialog, and both success and fail
 * hide it first. A non-null first result is cast to PsychologicalCounselingVo and shown in
 * MyPsychologicalFragment. An empty result, or error code "6", opens AddPsychologicalFragment
 * instead. Both fragments go in through fragmentLeftIn without animation.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.shbk.AddPsychologicalFragment;
import com.fy.aixuewen.fragment.shbk.MyPsychologicalFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.http.NetHelper;

public class CounselingInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_fragment_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startGetInfo();
    }

    /**
     * 获取心理档案
     */
    private void startGetInfo() {
        getNetHelper().reqNet(84, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // Only a non-null first element counts as a record; a null array, an empty array
                // or a null first value all open the add form.
                if (obj != null && obj.length > 0 && obj[0] != null) {
                    PsychologicalCounselingVo mPsychologicalCounselingVo = (PsychologicalCounselingVo) obj[0];//获取到心理档案
                    opendXkfdInfoFragment(mPsychologicalCounselingVo);
                } else {
                    fragmentLeftIn(new AddPsychologicalFragment(), false);
                }
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                // Error code "6" is handled like an empty result and opens the add form; every
                // other code goes to the base class's toast mapping.
                if (errorCode.equals("6")) {
                    fragmentLeftIn(new AddPsychologicalFragment(), false);
                } else {
                    handleException(errorCode);
                }
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        });
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

    /**
     * 打开心理档案信息
     *
     * @param vo
     */
    private void opendXkfdInfoFragment(PsychologicalCounselingVo vo) {
        Bundle bundle = new Bundle();
        // The record is passed under "obj" as a Serializable argument to the fragment.
        bundle.putSerializable("obj", vo);
        MyPsychologicalFragment fragment = new MyPsychologicalFragment();
        fragment.setArguments(bundle);
        fragmentLeftIn(fragment, false);
    }
}
