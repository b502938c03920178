/*
 * Shows the user's note directories in a mode chosen by the "type" argument. With type 0 the
 * bottom button opens the image-note editor. Any other type shows the header titled 笔记目录, lets a
 * long press rename a directory, and turns the button into an add-directory dialog. With type 3,
 * tapping a directory returns it to the host activity as a result instead of opening its detail.
 * Adding and renaming both use request 68, told apart by an "add" or "edit" argument, and both
 * reload the list on success.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.MyNotesDirectoriesVoItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.DirectoriesVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;

/**
 * 文字笔记
 */
public class MyNotesListFragment extends PullRefreshFragment implements View.OnClickListener{

    /**
     * Created in getListAdapter; initView passes it the current type.
     */
    private MyNotesDirectoriesVoItemAdapter directoriesItemAdapter;
    private Group<DirectoriesVo> group;
    /**
     * Stays 0 when there are no arguments; type 3 is also non-zero, so it gets the directory
     * header and long-press rename too.
     */
    private int type=0;

    @Override
    protected int getLayoutID() {
        return R.layout.myacticle_list_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        Button btn=(Button) findViewById(R.id.answer);
        btn.setBackgroundColor(getResources().getColor(R.color.main));
        if(getArguments()!=null){
            type=getArguments().getInt("type",0);
        }
        if(type==0){
            btn.setText("添加笔记");
        }else {
            findViewById(R.id.common_head_view).setVisibility(View.VISIBLE);
            btn.setText("添加目录");
            setHeadTitle("笔记目录");
            // A long press opens the rename dialog; returning true consumes the event so no item
            // click follows it.
            this.mPullToRefreshLayout.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                     showEditDirectoryDialog(position);
                     return true;
                }
            });
            // The header's back view shares onClick, where common_head_left finishes the activity.
            setLeftView(this);
        }
        // Needs getListAdapter to have created the adapter before this line, because the field is
        // assigned nowhere else.
        directoriesItemAdapter.setType(type);
        btn.setOnClickListener(this);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(directoriesItemAdapter==null){
            directoriesItemAdapter=new MyNotesDirectoriesVoItemAdapter(getActivity());
        }
        return directoriesItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if(group==null){
            group=new Group();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 67;
    }

    @Override
    protected Object[] getListRequestObject() {
        return super.getListRequestObject();
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Type 3 works as a picker: the directory goes back in an Intent under "obj" and the host,
        // cast to FragmentContentActivity, finishes with it. The null check skips this when the
        // fragment is detached.
        if(type==3){
            DirectoriesVo directoriesVo=group.get(position);
            Intent intent=new Intent();
            intent.putExtra("obj",  directoriesVo);
            if (getActivity() != null) {
                ((FragmentContentActivity) getActivity()).doFinishForResult(intent);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", group.get(position));
            // Other types open the tapped directory's detail screen.
            jumpToFragment(FragmentType.MY_NOTES_DETAIL_INFO, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.answer:
                doBtnClick();
                break;
            default:
                break;
        }
    }

    private void doBtnClick(){
        // Matches the button label set in initView: add a note for type 0, add a directory
        // otherwise.
        if (type == 0) {
            jumpToFragment(FragmentType.MY_NOTES_ADDIMAGENOTES);
        } else {
            showAddDirectoryDialog();
        }
    }

    private void showAddDirectoryDialog(){
        // A plain EditText is the dialog body; its text is read when 确定 is pressed.
        final EditText et = new EditText(getContext());
        new AlertDialog.Builder(getActivity()).setView(et)
                .setIcon(R.mipmap.ic_launcher).setTitle("添加目录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String nameStr = et.getText().toString().trim();
                        // Names that are blank or only whitespace are dropped without a message.
                        if (!StringTool.isEmpty(nameStr)) {
                            addDirectory(nameStr);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void addDirectory(String dirName) {
        startProgressBar(null, null);
        // The new directory carries the current customer id and the entered name; no directory id
        // is set here.
        DirectoriesVo directoriesVo = new DirectoriesVo();
        directoriesVo.setCustomerId(getUserManager().getCustomerId());
        directoriesVo.setDirectoriesName(dirName);
        // Sent as request 68 with the "add" marker; success reloads the list and failure shows a
        // toast.
        getNetHelper().reqNet(68, new NetHelper.NetCallBack() {
            @Override
            public boolean preExecute() {
                return true;
            }
            @Override
            public void success(Object... object) {
                stopProgressBar();
                pullDownToRefresh();
            }
            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                showToast("添加目录失败");
            }
        }, "add", directoriesVo);
    }

    private void showEditDirectoryDialog(int position){
        // Looked up by the long-pressed position; editDirectory later changes this same object.
        final DirectoriesVo directoriesVo=group.get(position);
        final EditText et = new EditText(getContext());
        et.setText(directoriesVo.getDirectoriesName());
        new AlertDialog.Builder(getActivity()).setView(et)
                .setIcon(R.mipmap.ic_launcher).setTitle("修改目录名称")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String nameStr = et.getText().toString().trim();
                        // Skips the request when the name is blank or unchanged; for example, "
                        // Math " trims to "Math", and if that is the current name nothing is sent.
                        if (!StringTool.isEmpty(nameStr)&&!nameStr.equals(directoriesVo.getDirectoriesName())) {
                            editDirectory(nameStr,directoriesVo);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void editDirectory(String name,DirectoriesVo directoriesVo) {
        startProgressBar(null, null);
        // The name is written into the listed object before the request, so it holds the new name
        // even if the request fails, until the next refresh.
        directoriesVo.setDirectoriesName(name);
        // Uses the same request id as addDirectory; the "edit" marker tells the two apart.
        getNetHelper().reqNet(68, new NetHelper.NetCallBack() {
            @Override
            public boolean preExecute() {
                return true;
            }

            @Override
            public void success(Object... object) {
                stopProgressBar();
                pullDownToRefresh();
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                showToast("添加目录失败");
            }
        }, "edit", directoriesVo);
    }
}
