/*
 * Shows the language names passed in the "list" string-array argument. Tapping one stores that
 * name with setInteTranslate in NgPreferences and exits, so a screen that reads the preference on
 * resume shows the new choice.
 */
package com.fy.aixuewen.fragment.translate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.BaseFragment;

import java.util.List;

public class TranslateLanguageSelectFragment extends BaseFragment {

    private ListView mListView;
    private List<String> datas;

    @Override
    protected int getLayoutID() {
        return R.layout.common_layout_listview;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("选择翻译语言");
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        // Needs arguments carrying a "list" string array, which is also the adapter's backing
        // list.
        datas = getArguments().getStringArrayList("list");
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_translate_language, R.id.tv_languages, datas));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the displayed name itself, taken from datas at the tapped
                // position.
                NgPreferences.getInstance(getActivity()).setInteTranslate(datas.get(position));
                fragmentExit();

            }
        });

    }
}
