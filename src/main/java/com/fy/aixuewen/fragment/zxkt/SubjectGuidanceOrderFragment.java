/*
 * Builds the order screen for a subject-tutoring offer on top of OrderPayEntranceFragment.
 * initView reads the SubjectGuidanceVo from the "obj" argument, picks the weekly or monthly price
 * by cycle, and fills the grade, subject, label and teacher-name views. When the inherited payment
 * flow delivers a finished password, inputPasswordFinish sends request 42 with the price, the
 * password and an order object built from the same price and offer. Because of this, price must be
 * set in initView before payment starts.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

/**
 * 学科辅导订购
 */
public class SubjectGuidanceOrderFragment extends OrderPayEntranceFragment {

    /**
     * Set only in initView, from the cycle, and used both as a request argument and inside the
     * order object, so the two always carry the same amount.
     */
    private Long price;
    private SubjectGuidanceVo subjectGuidanceVo;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("订购", R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        // Cast without a null or type check, so the caller must put a SubjectGuidanceVo under
        // "obj", as the detail screen's purchase button does.
        subjectGuidanceVo = (SubjectGuidanceVo) getArguments().getSerializable("obj");
        // Cycle 1 selects the week price and label and any other value selects the monthly ones,
        // the same rule as the detail screen. setRewardInfo receives the same amount that is
        // stored in price.
        if (subjectGuidanceVo.getCycle() == 1) {
            price = subjectGuidanceVo.getWeekPrice();
            setRewardInfo(subjectGuidanceVo.getWeekPrice());
            ((TextView) findViewById(R.id.tv_kaikeshijian)).setText("周");
        } else {
            price = subjectGuidanceVo.getMonthlyPrice();
            setRewardInfo(subjectGuidanceVo.getMonthlyPrice());
            ((TextView) findViewById(R.id.tv_kaikeshijian)).setText("月");
        }
        //年级信息
        String gradeList = StringTool.arrayToShow(PropertyHelper.newInstance().gradeCodeArrayToValueArray(StringTool.splitEcomma(subjectGuidanceVo.getGradeList())));
        ((TextView) findViewById(R.id.tv_classname)).setText(gradeList);
        String subjectList = StringTool.arrayToShow(PropertyHelper.newInstance().subjectCodeArrayToValueArray(getActivity(), StringTool.splitEcomma(subjectGuidanceVo.getSubjectList())));
        ((TextView) findViewById(R.id.tv_languages)).setText(subjectList);
        ((TextView) findViewById(R.id.view1)).setText("学科辅导");
        ((TextView) findViewById(R.id.tv_price)).setText(subjectGuidanceVo.getTeacherName());

    }

    @Override
    protected void inputPasswordFinish(final String password) {
        // On success the payment view is dismissed, the my-teacher screen is opened and the
        // hosting activity is finished. On failure the error code goes to handleException and the
        // payment view is dismissed. Either way, the progress bar started in preExecute is
        // stopped.
        getNetHelper().reqNet(42, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                showToast("购买成功！");
                if (paymentView != null) paymentView.dismiss();
                //跳转到 我的老师
                jumpToFragment(FragmentType.MY_TEACHER.getCode());
                getActivity().finish();
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                handleException(errorCode);
                if (paymentView != null) paymentView.dismiss();
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }

        }, price, password,
                getObj());
    }

    @Override
    protected String orderTitle() {
        return "学科辅导";
    }


    @Override
    protected int getLayoutID() {
        return R.layout.suject_guidance_order_info_layout;
    }


    /**
     * Copies price, cycle, guidance id and subject list into a new order object. Grades and
     * teacher fields are not included.
     */
    private SubjectGuidanceOrdersVo getObj() {
        SubjectGuidanceOrdersVo ordersVo = new SubjectGuidanceOrdersVo();
        ordersVo.setPrice(price);
        ordersVo.setCycle(subjectGuidanceVo.getCycle());
        ordersVo.setSubjectGuidanceId(subjectGuidanceVo.getSubjectGuidanceId());
        ordersVo.setSubjectList(subjectGuidanceVo.getSubjectList());
        return ordersVo;
    }

}
