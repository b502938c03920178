/*
 * Message tab. It lists message entries in a ListView and opens a detail screen by module when one
 * is tapped. getAdapter creates the adapter lazily and fills group through loadData before passing
 * it in, so group and the list rows share positions. onItemClick relies on that order and indexes
 * group with the clicked position. Each message carries a module (getModular) and a sub-type
 * within it (getModular_s), and the pair decides the target screen.
 */
package com.fy.aixuewen.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.adapte.TabMsgAdapter;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.valsavel.libutils.entry.Group;

/**
 * 消息
 */

public class TabMsgFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * Backing list shared with the adapter; it is filled by loadData and indexed by row position
     * in onItemClick, so it must stay in the order the adapter shows.
     */
    private Group<MessageTypeVo> group;
    private TabMsgAdapter tabMsgAdapter;
    @Override
    protected int getLayoutID() {
        return R.layout.tab_msg_fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.message);
        listView=(ListView)findViewById(R.id.listview);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(this);
    }
    /**
     * Creates the adapter only on the first call, running loadData before setGroup so the adapter
     * never receives a null group. Later calls return the same adapter and data, so initView
     * running again does not reload.
     */
    private TabMsgAdapter getAdapter(){
        if(tabMsgAdapter==null){
            tabMsgAdapter=new TabMsgAdapter(getContext());
            loadData();
            tabMsgAdapter.setGroup(group);
        }
        return tabMsgAdapter;
    }
    /**
     * Builds eight fixed messages in this order: module 2 with sub-types 1 to 3, module 3 with
     * sub-types 1 and 2, and module 4 with sub-types 1 to 3. All times come from the current clock
     * at load, so they are nearly equal. The read flag varies, and each call replaces group with a
     * new list.
     */
    private void loadData(){
        group=new Group<>();
        //模拟消息数据
        MessageTypeVo messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(2);
        messageTypeVo.setModular_s(1);
        messageTypeVo.setMsg("你提交的问题已被抢答");
        messageTypeVo.setRead(false);
        messageTypeVo.setTime(System.currentTimeMillis());
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(2);
        messageTypeVo.setModular_s(2);
        messageTypeVo.setMsg("你分享的问题已被查看");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(true);
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(2);
        messageTypeVo.setModular_s(3);
        messageTypeVo.setMsg("用户**发来了消息");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(true);
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(3);
        messageTypeVo.setModular_s(1);
        messageTypeVo.setMsg("你购买的《阿拉伯语》培训课开课了");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(false);
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(3);
        messageTypeVo.setModular_s(2);
        messageTypeVo.setMsg("你购买的《中国历史》专题课开课了");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(false);
        group.add(messageTypeVo);


        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(4);
        messageTypeVo.setModular_s(1);
        messageTypeVo.setMsg("你提交的翻译信息有老师翻译了");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(false);
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(4);
        messageTypeVo.setModular_s(2);
        messageTypeVo.setMsg("你提交的翻译信息有老师申请译文修改");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(true);
        group.add(messageTypeVo);

        messageTypeVo=new MessageTypeVo();
        messageTypeVo.setModular(4);
        messageTypeVo.setModular_s(3);
        messageTypeVo.setMsg("你提交的申请译文修改已被批准");
        messageTypeVo.setTime(System.currentTimeMillis());
        messageTypeVo.setRead(false);
        group.add(messageTypeVo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into group because no header views are added to this list.
        MessageTypeVo messageTypeVo = group.get(position);
        switch (messageTypeVo.getModular()){
            // Module 1 and module 4 taps fall through with no action.
            case 1:
                break;
            case 2:
                //问答
                Bundle bundle=new Bundle();
                // Every module-2 message opens the same activity with the fixed id "22", whatever
                // its sub-type.
                bundle.putString("id","22");
                jumpToActivity(AnswerFromQdActivity.class,bundle,false);
                break;
            case 3:
                //课堂
                bundle=new Bundle();
                // Sub-type 1 opens the classroom order detail with id "2", and sub-type 2 opens
                // the topic detail with id "9". Any other sub-type opens nothing, and the bundle
                // is dropped.
                if(messageTypeVo.getModular_s()==1){
                    bundle.putString("id","2");
                    jumpToFragment(FragmentType.MY_CLASSROOM_DETAIL_ORDER.getCode(),bundle);
                }else if(messageTypeVo.getModular_s()==2){
                    bundle.putString("id","9");
                    jumpToFragment(FragmentType.STUDENT_MY_TOPIC_DETAIL_INFO.getCode(), bundle);
                }
                break;
            case 4:
                //翻译
                break;
        }
    }
}
