/*
 * Binds note rows in a list: author avatar and name, title, like and comment counts, the first
 * image, a grade and subject label, and an optional selection check box. Like state lives in two
 * places: the note's own flag and count, and the local zanMap of ids liked through this adapter. A
 * row shows as liked when either of them says so. Taps on the like area go through the shared
 * onClickListener, which needs setBaseFragment called before any tap once a ZanClickListener is
 * set. Ticked note ids gather in checkIds while edit mode is on, and getCheckIds returns that same
 * list.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyType;
import com.welnorio.aixuexi.entry.NotesVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotesItemAdapter extends BaseGroupAdapter<NotesVo> {

    /**
     * Ids of notes whose check box is ticked; the check box listeners in getView add and remove
     * them, and setCheckIds replaces the list as a whole.
     */
    private List<String> checkIds = new ArrayList<>();
    private boolean isEditable;
    private Drawable zanDrawable;
    private Drawable unZanDrawable;
    /**
     * When false, getView attaches no like click handler while binding a row.
     */
    private boolean isZanAble = true;
    private ZanClickListener zanClickListener;
    private BaseFragment baseFragment;
    /**
     * Note ids liked through this adapter; only the presence of a key matters, and the stored
     * value is never read.
     */
    private Map<String,Boolean> zanMap = new HashMap<String,Boolean>();
    /**
     * One listener shared by every row; the row position is read from the tag that getView sets on
     * the like view's parent.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (zanClickListener != null) {
                // With no logged-in user, the tap opens the login screen and changes nothing else.
                UserInfo userInfo = baseFragment.getUserManager().getUserInfo();
                if (userInfo == null) {
                    baseFragment.jumpToFragment(FragmentType.USERLOGIN.getCode());
                } else {
                    int position  = (Integer) view.getTag();
                    NotesVo notesVo = group.get(position);
                    // Toggles the like. A note that is liked, by map or by flag, is unliked and
                    // its count lowered by one; otherwise it is liked and its count raised by one.
                    // For example, a note showing 5 and not liked becomes liked with 6, and a
                    // second tap brings it back to 5.
                    if(zanMap.containsKey(notesVo.getNotesId()) || notesVo.isZan()){
                        zanMap.remove(notesVo.getNotesId());
                        notesVo.setZan(notesVo.getZan() - 1);
                        notesVo.setZan(false);
                    }else{
                        zanMap.put(notesVo.getNotesId(),true);
                        notesVo.setZan(notesVo.getZan() + 1);
                        notesVo.setZan(true);
                    }
                    // The list is redrawn before the callback so the new count and icon show at
                    // once.
                    notifyDataSetChanged();
                    zanClickListener.click(position);
                }
            }
        }
    };
    /**
     * Grade and subject names keyed by numeric id, read once in the constructor.
     */
    private Map<Integer,String> mGradeMap;
    private Map<Integer,String> mSubjectMap;

    /**
     * Loads both like drawables and the lookup maps once. The subject map merges four subject
     * categories, and a later category overwrites an earlier one that uses the same id.
     */
    public NotesItemAdapter(Context context) {
        super(context);
        zanDrawable = context.getResources().getDrawable(R.mipmap.zsfc_zan_icon);
        unZanDrawable = context.getResources().getDrawable(R.mipmap.zsfc_no_zan_icon);
        mGradeMap = PropertyHelper.newInstance().getMapFromParentID(context,PropertyType.GRADE.getCode());
        mSubjectMap = PropertyHelper.newInstance().getMapFromParentID(context,PropertyType.PRIMARY_SUBJECT.getCode());
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.MIDDLE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.COLLEGE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.UNDERGRADEATE_SUBJECT.getCode()));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A new row is inflated and its child views cached in a ViewHolder kept as the view's tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_notes, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.title = (TextView) convertView.findViewById(R.id.tv_role);
            holder.zan = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.tv_subjects = (TextView) convertView.findViewById(R.id.tv_subjects);
            holder.tv_grades = (TextView) convertView.findViewById(R.id.tv_grades);
            holder.pinlun = (TextView) convertView.findViewById(R.id.tv_pinlun);
            holder.cb_1 = (CheckBox) convertView.findViewById(R.id.cb_2);
            holder.roleState = (TextView) convertView.findViewById(R.id.tv_role_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NotesVo notesVo = group.get(position);
        ImageLoaderHelper.displayImage(notesVo.getAuthorAvatar(), holder.avatar);
        holder.name.setText(notesVo.getAuthor());
        holder.title.setText(notesVo.getTitleName());
        holder.zan.setText(String.valueOf(notesVo.getZan()));
        holder.pinlun.setText(String.valueOf(notesVo.getCommentCount()));

        // Only the first entry of a comma-separated image list is shown; with no list, the
        // recycled image view is cleared.
        if(notesVo.getImageList() != null){
            String[] imageArray = notesVo.getImageList().split(",");
            if(imageArray != null){
                ImageLoaderHelper.displayImage(imageArray[0], holder.imageView);
            }
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // The tag and listener sit on the like text's parent, so a tap anywhere in that area
        // counts and the listener can read the position back.
        if (isZanAble) {
            ((View) holder.zan.getParent()).setTag(position);
            ((View) holder.zan.getParent()).setOnClickListener(onClickListener);
        }
        if (isEditable) {
            holder.cb_1.setVisibility(View.VISIBLE);
            // The old listener is removed before the check box state is set from the checked
            // ids, so a recycled row shows this note's state without touching another note.
            holder.cb_1.setOnCheckedChangeListener(null);
            holder.cb_1.setChecked(checkIds.contains(notesVo.getNotesId()));
            holder.cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkIds.add(notesVo.getNotesId());
                    } else {
                        checkIds.remove(notesVo.getNotesId());
                    }
                }
            });
        } else {
            holder.cb_1.setVisibility(View.GONE);
        }
        // The icon uses the same liked test as the click handler, so the icon and the toggle
        // agree.
        if(zanMap.containsKey(notesVo.getNotesId()) || notesVo.isZan()){
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(zanDrawable, null, null, null);
        }else{
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(unZanDrawable, null, null, null);
        }
        // Grade and subject arrive as single numeric strings; if either fails to parse, both
        // labels are hidden.
        try{
            int gradeInt = Integer.parseInt(notesVo.getGradeList());
            int subjectInt = Integer.parseInt(notesVo.getSubjectList());
            // The subject label is considered only when the grade id is known; an unknown grade
            // hides both labels.
            if (mGradeMap != null && mGradeMap.containsKey(gradeInt)) {
                holder.tv_grades.setText(mGradeMap.get(gradeInt));
                if (mSubjectMap != null && mSubjectMap.containsKey(subjectInt)) {
                    holder.tv_subjects.setText(mSubjectMap.get(subjectInt));
                    holder.tv_subjects.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_subjects.setVisibility(View.GONE);
                }
                holder.tv_grades.setVisibility(View.VISIBLE);
            } else {
                holder.tv_subjects.setVisibility(View.GONE);
                holder.tv_grades.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            holder.tv_subjects.setVisibility(View.GONE);
            holder.tv_grades.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView title;
        TextView zan;
        TextView pinlun;
        TextView tv_subjects;
        TextView tv_grades;
        ImageView imageView;
        TextView roleState;
        CheckBox cb_1;
    }

    /**
     * Receives the position of a row after its like state and count have already been changed
     * locally.
     */
    public interface ZanClickListener {
        void click(int position);
    }

    public void setZanClickListener(ZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
    }

    public List<String> getCheckIds() {
        return checkIds;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Redraws at once so the check boxes appear or vanish on every visible row.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list that check box changes write to, so a caller can pre-select ids or share
     * one list with this adapter.
     */
    public void setCheckIds(List<String> checkIds) {
        this.checkIds = checkIds;
    }

    public void setZanAble(boolean zanAble) {
        isZanAble = zanAble;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }
}
