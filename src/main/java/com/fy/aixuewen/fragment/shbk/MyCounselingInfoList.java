/*
 * Shows a pull-to-refresh list of LegalServiceVo rows under the counseling title. The adapter and
 * the backing Group are each created on first request and handed to the PullRefreshFragment base.
 * An integer "type" argument decides whether the common header is hidden or kept with a working
 * back button.
 */
package com.fy.aixuewen.fragment.shbk;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalServiceItemAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.entry.Group;

public class MyCounselingInfoList extends PullRefreshFragment implements View.OnClickListener {

    private Group<LegalServiceVo> group;
    private LegalServiceItemAdapter legalServiceItemAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle(R.string.xinlizixun);
        // If there are no arguments, or no "type" key, the value is 0 and the header is hidden.
        // Any other value keeps the header and wires its left button to onClick.
        int type = 0;
        if(getArguments()!=null){
            type = getArguments().getInt("type",0);
        }
        if(type==0){
            findViewById(R.id.common_head_view).setVisibility(View.GONE);
        }else{
            setHeadTitle(R.string.xinlizixun);
            setLeftView(this);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_head_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // The adapter is built once and then reused, so every call from the base returns the same
        // instance and its bound data.
        if(legalServiceItemAdapter==null){
            legalServiceItemAdapter = new LegalServiceItemAdapter(getActivity());
        }
        return legalServiceItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // The same Group instance must come back on every call, since the base fills it and the
        // adapter reads from it.
        if(group==null)
            group=new Group<>();
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;

        }
    }
}
