/*
 * Builds the sign-up and payment page for a language course on top of OrderPayEntranceFragment.
 * initView reads the course from "obj", caches its price, passes it to setRewardInfo and fills the
 * labels. When the base class calls inputPasswordFinish, request 44 sends the cached price, the
 * password and an order object holding only the course id. Because price and languageCoursesVo are
 * set in initView and read later, initView must have succeeded before a payment is submitted.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.LanguageCoursesOrdersVo;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.http.NetHelper;

public class LanguageOrderFragment extends OrderPayEntranceFragment {

    private LanguageCoursesVo languageCoursesVo;
    private long price;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("报名", R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentExit();
            }
        });

        // A null argument takes the else branch, which shows a toast and closes the screen.
        languageCoursesVo = (LanguageCoursesVo) getArguments().getSerializable("obj");
        if (languageCoursesVo != null) {
            // The price is kept in a field because inputPasswordFinish sends it with the order
            // later.
            price = languageCoursesVo.getPrice();
            setRewardInfo(price);
            ((TextView) findViewById(R.id.tv_classname)).setText(languageCoursesVo.getCoursesName());
            ((TextView) findViewById(R.id.view1)).setText(getString(R.string.waiyupeixun));
            ((TextView) findViewById(R.id.tv_languages)).setText(LanguageHelper.newInsance().getTranslateLanguage(getActivity()).idToName(Integer.valueOf(languageCoursesVo.getLanguages())));
            ((TextView) findViewById(R.id.tv_kaikeshijian)).setText( languageCoursesVo.getStartDate()
                    + " 至 " + languageCoursesVo.getEndDate() + "\n每天" + languageCoursesVo.getDayStartTime()+"-"+languageCoursesVo.getDayEndTime());
            ((TextView) findViewById(R.id.tv_price)).setText(languageCoursesVo.getTeacherName());
        } else {
            showToast(R.string.error_data);
            fragmentExit();
        }
    }

    @Override
    protected void inputPasswordFinish(String password) {
        getNetHelper().reqNet(44, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                showToast("购买成功！");
                // The payment view is dismissed only if it exists, in both success and fail.
                if (paymentView != null) {
                    paymentView.dismiss();
                }
                // After a purchase the student classroom opens and the host activity finishes, so
                // back does not return to this order page.
                jumpToActivity(StudentMyClassRoomActivity.class, false);
                getActivity().finish();
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                handleException(errorCode);
                if (paymentView != null) {
                    paymentView.dismiss();
                }
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }

        }, price, password, getObj());
    }

    @Override
    protected String orderTitle() {
        // The base class uses this title for the order it shows.
        return "外语培训";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.language_course_order_info_layout;
    }

    /**
     * A new order object is built on each call and carries only the course id, taken from the
     * course read in initView.
     */
    private LanguageCoursesOrdersVo getObj() {
        LanguageCoursesOrdersVo langaugeCoursesorders = new LanguageCoursesOrdersVo();
        langaugeCoursesorders.setLanguageCoursesId(languageCoursesVo.getLanguageCoursesId());
        return langaugeCoursesorders;
    }

}
