/*
 * Shows two tabs, an article list and a notes list, each with a filter dialog that the header's
 * right button opens according to the current page. Each dialog is built on first use from grade
 * properties and string arrays, then cached in its OrderSelector field and reused. On confirm, the
 * dialog's handler maps the chosen row positions to property codes and passes them to the fragment
 * on the current page. The notes dialog also links its rows: choosing a grade enables only that
 * grade's subjects and clears a subject choice that has become unavailable.
 */
package com.fy.aixuewen.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.zsfc.ArticleListFragment;
import com.fy.aixuewen.fragment.zsfc.NotesListFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libview.selector.OrderSelector;
import com.valsavel.libview.selector.bean.OrderSelectorEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
    knowledge
 */
public class ZhisfcMainActivity extends NavPageFragmentActivity {

    private OrderSelector noteOrderSelector;
    private List<OrderSelectorEntry> articList;

    private OrderSelector  articOrderSelector;
    private List<OrderSelectorEntry> noteList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_main_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.zhishifc, R.color.black);
        setHeadColor(R.color.white);
        setRightView("筛选",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Page 0 is the article tab and page 1 the notes tab, as set in getNavStyle. The
                // handlers later cast the current page's fragment to the matching type, so this
                // check keeps dialog and fragment paired.
                if(mViewPage.getCurrentItem()==0){
                   showArticDialog();
                }else if(mViewPage.getCurrentItem()==1){
                    showNoteDialog();
                }
            }
        });
        // Tapping the header title closes the activity.
        findViewById(R.id.common_head_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhisfcMainActivity.this.finish();
            }
        });
        TextView textView=(TextView)findViewById(R.id.common_head_right1);
        textView.setText(getString(R.string.myfengcai));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No user info means nobody is logged in, so login opens instead of the personal
                // list.
                UserInfo info=getUserManager().getUserInfo();
                if(info==null){
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                }else{
                    jumpToActivity(MyFengcaiActivity.class,false);
                }
            }
        });
    }
    /**
     * Article list first and checked, notes second; this order fixes the page indexes the filter
     * code depends on.
     */
    @Override
    protected List<NavStyle> getNavStyle(){
        List<NavStyle> list=new ArrayList<>();

        NavStyle  style=new NavStyle();
        style.openFragment=new ArticleListFragment();
        style.check=true;
        style.name=getString(R.string.wencaifeiyang);
        style.id= android.R.id.button1;
        list.add(style);

        NavStyle  style2=new NavStyle();
        style2.openFragment=new NotesListFragment();
        style2.check=false;
        style2.name=getString(R.string.xuexibiji);
        style2.id= android.R.id.button2;
        list.add(style2);
        return  list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

    private void showArticDialog() {
        // Built only once. Later calls just show the cached selector, so the grade list is read
        // only on the first open.
        if (articOrderSelector == null) {
            noteList= new ArrayList<>();
            final Resources res = getResources();
            OrderSelectorEntry entry1 = new OrderSelectorEntry();
            entry1.setTitle("年级");
            final List<PropertyInfo> gradeList = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), this);
            // One slot more than there are grades so that index 0 holds the catch-all entry; grade
            // i sits at item i+1.
            String[] items = new String[gradeList.size()+1];
            items[0] = "不限";
            for (int i =1; i < items.length; i++) {
                items[i] = gradeList.get(i-1).getValue();
            }
            entry1.setItems(items);
            noteList.add(entry1);
            OrderSelectorEntry entry2 = new OrderSelectorEntry();
            entry2.setTitle("类别");
            entry2.setItems(res.getStringArray(R.array.zsfc_type));
            noteList.add(entry2);
            OrderSelectorEntry entry3 = new OrderSelectorEntry();
            entry3.setTitle("排序");
            entry3.setItems(res.getStringArray(R.array.zsfc_order));
            noteList.add(entry3);
            articOrderSelector = new OrderSelector(this, new OrderSelector.ResultHandler() {
                @Override
                public void handle(Map<Integer, Integer> selectMap) {
                    // selectMap keys are row indexes: 0 grade, 1 category, 2 order. Grade position
                    // 0 means no filter and becomes code 0. Otherwise the position minus one
                    // indexes gradeList, so position 3 gives gradeList.get(2).getCode(). Category
                    // and order are passed as raw positions in their string arrays.
                    int grade = selectMap.get(0) == 0 ? 0 : gradeList.get(selectMap.get(0) - 1).getCode();
                    ArticleListFragment articleListFragment = (ArticleListFragment) mNavStyleList.get(mViewPage.getCurrentItem()).openFragment;
                    articleListFragment.updataData(grade, selectMap.get(1), selectMap.get(2));
                }

            });
            articOrderSelector.setDataList(noteList);
        }
        articOrderSelector.show();
    }
    private void showNoteDialog() {
        if (noteOrderSelector == null) {
            articList = new ArrayList<>();
            final Resources res = getResources();
            OrderSelectorEntry entry1 = new OrderSelectorEntry();
            entry1.setTitle("年级");
            final List<PropertyInfo> gradeList = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), this);
            String[] items = new String[gradeList.size()+1];
            items[0] = "不限";
            for (int i = 1; i < items.length; i++) {
                items[i] = gradeList.get(i-1).getValue();
            }
            entry1.setItems(items);
            articList.add(entry1);
            OrderSelectorEntry entry2 = new OrderSelectorEntry();
            entry2.setTitle("科目");
            final List<PropertyInfo> subjectList = new ArrayList<>();
            // Subjects for three keys are joined in this order, and their positions in subjectList
            // fix the positions in the subject row.
            subjectList.addAll(PropertyHelper.newInstance().getFollowSubjectListToKey(12));
            subjectList.addAll(PropertyHelper.newInstance().getFollowSubjectListToKey(13));
            subjectList.addAll(PropertyHelper.newInstance().getFollowSubjectListToKey(14));
            // Same layout as the grade row: the catch-all at 0 and subject i at i+1.
            String[] items2 = new String[subjectList.size()+1];
            items2[0] = "不限";
            for (int i = 1; i < items2.length; i++) {
                items2[i] = subjectList.get(i-1).getValue();
            }
            entry2.setItems(items2);
            articList.add(entry2);
            OrderSelectorEntry entry3 = new OrderSelectorEntry();
            entry3.setTitle("排序");
            entry3.setItems(res.getStringArray(R.array.zsfc_order));
            articList.add(entry3);
            noteOrderSelector = new OrderSelector(this, new OrderSelector.ResultHandler() {
                @Override
                public void handle(Map<Integer, Integer> selectMap) {
                    int grade = selectMap.get(0) == 0 ? 0 : gradeList.get(selectMap.get(0) - 1).getCode();
                    // The subject position is offset by one like the grade, so the code comes from
                    // subjectList.get(position - 1) and 0 means any subject.
                    int subject = selectMap.get(1) == 0 ? 0 : subjectList.get(selectMap.get(1) - 1).getCode();
                    NotesListFragment notesListFragment = (NotesListFragment) mNavStyleList.get(mViewPage.getCurrentItem()).openFragment;
                    notesListFragment.updataData(grade, subject, selectMap.get(2));
                }

            });
            noteOrderSelector.setIsEnableInt(1);
            noteOrderSelector.setDataList(articList);
            // Runs on every tap in the dialog, but only taps in the grade row (parentPosition 0)
            // change anything.
            noteOrderSelector.setItemOnClickListener(new OrderSelector.ItemOnClickListener() {
                @Override
                public void itemClick(int parentPosition, int childPosition, View view) {
                    ViewGroup vg;
                    if (parentPosition == 0) {
                        //通过上面的选择器的点击事件来修改下面gridview的子控件样式，isEnabled属性
                        vg = (ViewGroup)  noteOrderSelector.getListView().getChildAt(1);
                        GridView gridView = (GridView) vg.getChildAt(1);
                        if (gridView != null) {
                            //更新下面item具体样式
                            boolean ifNoSelect = false;
                            List<PropertyInfo> list;
                            // The catch-all grade leaves list empty but sets ifNoSelect, so every
                            // subject stays enabled.
                            if (childPosition == 0) {
                                ifNoSelect = true;
                                list = new ArrayList<>();
                            } else {
                                //获取所选年级
                                int grade = gradeList.get(childPosition - 1).getCode();
                                //根据年级获取相应下面科目的列表数据
                                list = PropertyHelper.newInstance().getSubjectList(grade);
                            }
                            // Subject i maps to grid child i+1 because child 0 is the catch-all
                            // item. A subject is allowed when its display value equals one in the
                            // chosen grade's list.
                            for (int i = 0; i < subjectList.size(); i++) {
                                boolean ifInclude = false;
                                for (int j = 0; j < list.size(); j++) {
                                    if (subjectList.get(i).getValue().equals(list.get(j).getValue())) {
                                        ifInclude = true;
                                        break;
                                    }
                                }
                                View view1 = gridView.getChildAt(i + 1);
                                if (ifInclude || ifNoSelect) {
                                    view1.setEnabled(true);
                                    // Enabled subjects are removed from the isEnableMap, undoing
                                    // the entry made when they were disabled.
                                    if (noteOrderSelector.getIsEnableMap().containsKey(i + 1)) noteOrderSelector.getIsEnableMap().remove(i + 1);
                                } else {
                                    // If the subject being disabled is the one chosen in the
                                    // subject row (key parentPosition+1, which is 1), the choice
                                    // falls back to the catch-all 0 and that row's adapter
                                    // redraws.
                                    if (noteOrderSelector.getSelectItemMap().get(parentPosition + 1) == i + 1) {
                                        noteOrderSelector.getSelectItemMap().put(parentPosition + 1, 0);
                                        noteOrderSelector.getAdapterMap(parentPosition + 1).notifyDataSetChanged();
                                    }
                                    //设置不可用
                                    view1.setEnabled(false);
                                    // Disabled subjects are recorded under their grid position
                                    // i+1, the same key that is removed above when they become
                                    // enabled again.
                                    noteOrderSelector.getIsEnableMap().put(i + 1, true);
                                }
                            }
                        }
                    }
                }
            });
        }
        noteOrderSelector.show();

    }

}
