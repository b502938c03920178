/*
 * Shows one account detail record, received as the serialized "obj" argument, as a read-only
 * screen. initView chooses income or spending labels from incomeSpending and turns the status
 * number into a string-array entry. It then fills in the amount and date, translates the module
 * code through the moduleMap built in the constructor, and shows the module title row only when a
 * title is present.
 */
package com.fy.aixuewen.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.AccountDetailVo;
import com.valsavel.libutils.debug.DebugTool;

import java.util.HashMap;
import java.util.Map;

public class UserAccountDetailInfoFragment extends BaseFragment {

    private AccountDetailVo accountDetailVo;

    /**
     * Module codes are string keys. Codes that are not in this table, such as "4" or "6", leave
     * the module text unchanged.
     */
    private Map<String, String> moduleMap = new HashMap<>();

    public UserAccountDetailInfoFragment() {
        moduleMap.put("1", "有问必答");
        moduleMap.put("2", "专题辅导");
        moduleMap.put("3", "在线课堂");
        moduleMap.put("5", "随手翻译");
        moduleMap.put("7", "法务咨询");
        moduleMap.put("8", "心理咨询");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_account_detail_info_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("账户明细");
        setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        accountDetailVo = (AccountDetailVo) getArguments().getSerializable("obj");
        // Only an incomeSpending of exactly 0 selects the income labels. A null value or any other
        // number falls into the spending branch.
        if (accountDetailVo.getIncomeSpending() != null && accountDetailVo.getIncomeSpending() == 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.shouruxuebi));
            ((TextView) findViewById(R.id.text)).setText(getString(R.string.shouru));

            // The status is one-based: an incomeStatus of 1 reads element 0 of the incomeStatus
            // array. A status outside the array's range throws; the exception is caught and
            // logged, and the row has already been made visible and labelled.
            try {
                ((View) findViewById(R.id.textview).getParent()).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textview)).setText(getString(R.string.account_source));
                ((TextView) findViewById(R.id.textView1)).setText(getResources().getStringArray(R.array.incomeStatus)[accountDetailVo.getIncomeStatus() - 1]);
            } catch (Exception e) {
                DebugTool.error(e.getMessage(), e);
            }
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.zhichuxuebi));
            ((TextView) findViewById(R.id.text)).setText(getString(R.string.zhichu));

            // Uses the same one-based lookup into spendingStatus, and a failure is caught and
            // logged in the same way.
            try {
                ((View) findViewById(R.id.textview).getParent()).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textview)).setText(getString(R.string.account_pay));
                ((TextView) findViewById(R.id.textView1)).setText(getResources().getStringArray(R.array.spendingStatus)[accountDetailVo.getSpendingStatus() - 1]);
            } catch (Exception e) {
                DebugTool.error(e.getMessage(), e);
            }
        }
        ((TextView) findViewById(R.id.tv_price)).setText(String.valueOf(accountDetailVo.getAmount()));
        ((TextView) findViewById(R.id.text1)).setText(accountDetailVo.getCreateDate());

        // An unknown module code leaves text2 as the layout defines it.
        if (moduleMap.containsKey(accountDetailVo.getModule())) {
            ((TextView) findViewById(R.id.text2)).setText(moduleMap.get(accountDetailVo.getModule()));
        }
        // A null or empty title leaves the title row's visibility as the layout set it.
        if (accountDetailVo.getModuleTitle() != null && !accountDetailVo.getModuleTitle().equals("")) {
            ((View) findViewById(R.id.textView).getParent()).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textView)).setText(accountDetailVo.getModuleTitle());
        }
    }

}
