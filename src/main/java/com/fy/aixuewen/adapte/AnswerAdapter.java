/*
 * Binds question rows for a list whose mode is fixed by the type given at construction: modes 1
 * and 2 show an action button that reports the row position to a ButtonClickListener, and mode 3
 * hides the button and shows a status label instead. Each row also shows grade and subject names
 * looked up in maps built once in the constructor, the reward with a unit suffix, and text, image
 * or voice content by question type. Voice rows share one lazily created MediaPlayerTask.
 * currenPlayView and playTempView track which row's icon animation and label must be started or
 * reset, so only the clicked row shows the playing state.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyType;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.task.MediaPlayerTask;

import java.io.IOException;
import java.util.Map;

public class AnswerAdapter extends BaseGroupAdapter<QuestionVo> {
    private Context mContext;
    /**
     * Row mode: 1 and 2 set different button labels, 3 hides the button and shows a status; any
     * other value leaves both views as inflated.
     */
    private Integer mType;
    private Map<Integer, String> mGradeMap;
    private Map<Integer, String> mSubjectMap;
    /**
     * Created on the first voice click and reused for every row afterwards, so starting a new
     * recording goes through the same player.
     */
    private MediaPlayerTask mediaPlayerTask;


    private ButtonClickListener buttonClickListener;
    private String myUserId = "";
    private String unitStr;

    /**
     * Sets the viewer id that the status 3 branch compares with each question's customer id; the
     * two-argument constructor keeps the field's default.
     */
    public AnswerAdapter(Context context, Integer type, String myUserid) {
        this(context, type);
        this.myUserId = myUserid;
    }

    public AnswerAdapter(Context context, Integer type) {
        super(context);
        this.mType = type;
        this.mContext = context;
        // Read once here and appended to every reward in getView.
        unitStr = mContext.getString(R.string.unit);
        mGradeMap = PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.GRADE.getCode());
        // Subject names from four parent categories are merged into one map; because putAll
        // overwrites, a code found in several categories keeps the name from the last one merged,
        // the undergraduate list.
        mSubjectMap = PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.PRIMARY_SUBJECT.getCode());
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.MIDDLE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.COLLEGE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(context, PropertyType.UNDERGRADEATE_SUBJECT.getCode()));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches view lookups only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_question_layout, null);
            holder.btnAnswer = (Button) convertView.findViewById(R.id.answer);
            holder.tvAnswerTime = (TextView) convertView.findViewById(R.id.tv_answer_time);
            holder.tvGS = (TextView) convertView.findViewById(R.id.tv_grade_subject);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvReward = (TextView) convertView.findViewById(R.id.tv_reward);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvVoice = (LinearLayout) convertView.findViewById(R.id.tv_voice);
            holder.ivContent = (ImageView) convertView.findViewById(R.id.iv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionVo questionVo = group.get(position);

        if (mType == 1) {
            holder.tvAnswerTime.setVisibility(View.GONE);
            holder.btnAnswer.setText(mContext.getString(R.string.qiangda));
            // The position in the tag lets the single shared onClickListener report which row was
            // pressed.
            holder.btnAnswer.setTag(position);
            holder.btnAnswer.setOnClickListener(onClickListener);
        } else if (mType == 2) {
            holder.tvAnswerTime.setVisibility(View.GONE);
            holder.btnAnswer.setText(mContext.getString(R.string.chakandaan));
            holder.btnAnswer.setTag(position);
            holder.btnAnswer.setOnClickListener(onClickListener);
        } else if (mType == 3) {
            holder.btnAnswer.setVisibility(View.GONE);
            // Status codes map to fixed labels: 0 and 1 share one label, 5 and 6 share another,
            // and 3 depends on who is viewing.
            if (questionVo.getStatus() == 0 || questionVo.getStatus() == 1) {
                holder.tvAnswerTime.setText("抢答中");
            } else if (questionVo.getStatus() == 2) {
                holder.tvAnswerTime.setText("答题中");
            } else if (questionVo.getStatus() == 3) {
                // The viewer is told they have been appealed against when they are the question's
                // customer, otherwise that an appeal was made.
                if (myUserId.equals(questionVo.getCustomerId())) {
                    holder.tvAnswerTime.setText("被申诉");
                } else {
                    holder.tvAnswerTime.setText("已申诉");
                }
            } else if (questionVo.getStatus() == 4) {
                holder.tvAnswerTime.setText("答题完成");
            } else if (questionVo.getStatus() == 5 || questionVo.getStatus() == 6) {
                holder.tvAnswerTime.setText("答题完成,已分享");
            } else if (questionVo.getStatus() == 7) {
                holder.tvAnswerTime.setText("答题结束,等待评价");
            }
        }
        // If both codes are known the names are joined without a separator, e.g. grade name plus
        // subject name; a known grade alone shows only the grade; an unknown grade clears the text
        // even when the subject is known.
        if (mGradeMap != null && mGradeMap.containsKey(questionVo.getGrade())) {
            if (mSubjectMap != null && mSubjectMap.containsKey(questionVo.getSubject())) {
                holder.tvGS.setText(mGradeMap.get(questionVo.getGrade()) + mSubjectMap.get(questionVo.getSubject()));
            } else {
                holder.tvGS.setText(mGradeMap.get(questionVo.getGrade()));
            }
        } else {
            holder.tvGS.setText("");
        }
        // A reward of 5 shows as "5" followed directly by the unit string.
        holder.mTvReward.setText(questionVo.getReward() + unitStr);
        holder.tvTitle.setText(questionVo.getTitle());
        // Type 1 shows text, 2 an image, 3 the voice bar; each branch hides the other two views so
        // recycled rows do not keep the previous content.
        switch (questionVo.getType()) {
            case 1://文字
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.ivContent.setVisibility(View.GONE);
                holder.tvVoice.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getContentText())) {
                    holder.tvContent.setText(questionVo.getContentText());
                }
                break;
            case 2://图片
                holder.tvContent.setVisibility(View.GONE);
                holder.ivContent.setVisibility(View.VISIBLE);
                holder.tvVoice.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getImageLink())) {
                    ImageLoaderHelper.displayImage(questionVo.getImageLink(), holder.ivContent);
                }
                break;
            case 3://声音
                holder.tvContent.setVisibility(View.GONE);
                holder.ivContent.setVisibility(View.GONE);
                holder.tvVoice.setVisibility(View.VISIBLE);
                if (!StringTool.isEmpty(questionVo.getVoiceLink())) {
                    //获取声音资源,传入下面方法
                    holder.tvVoice.setTag(questionVo.getVoiceLink());
                    // The voice bar's tag holds the URL that voiceClickListener reads back when
                    // the bar is clicked.
                    holder.tvVoice.setOnClickListener(voiceClickListener);
                }
                break;
        }
        return convertView;
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void onClick(Integer position);
    }

    class ViewHolder {
        public Button btnAnswer;
        public TextView tvAnswerTime, tvGS, tvTitle, mTvReward, tvContent;
        public LinearLayout tvVoice;
        public ImageView ivContent;
    }

    /**
     * Shared by every action button; does nothing until setButtonClickListener has supplied a
     * listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (buttonClickListener != null) {
                buttonClickListener.onClick(position);
            }
        }
    };


    private View.OnClickListener voiceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            // The player's handler resets the playing row when it sends message code 2.
            if (mediaPlayerTask == null) {
                mediaPlayerTask = new MediaPlayerTask();
                mediaPlayerTask.setHandler(new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 2) {
                            endPlayVoice();
                        }
                    }
                });
            }
            // Clicking the row whose URL is already in the player stops it and resets that row;
            // any other row starts its own URL.
            if (url.equals(mediaPlayerTask.getPlayUrl())) {
                //停止播放
                mediaPlayerTask.stop();
                endPlayVoice();
            } else {
                try {
                    // currenPlayView must point at the clicked row before startPlayVoice, which
                    // animates that row.
                    currenPlayView = (LinearLayout) v;
                    startPlayVoice();

                    // playTempView is set only after startPlayVoice, so that call still sees the
                    // previously playing row and resets it first.
                    playTempView = (LinearLayout) v;
                    mediaPlayerTask.play(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If play throws, no row is recorded as playing, so the next start skips
                    // resetting a previous row.
                    playTempView = null;
                }
            }
        }
    };

    private LinearLayout currenPlayView;

    /**
     * Expects each voice bar to have an ImageView with an AnimationDrawable at child 0 and a
     * TextView at child 1. It stops the previous row's animation and restores its play label, then
     * starts the current row's animation and shows the stop label.
     */
    private void startPlayVoice() {

        if (playTempView != null) {
            ImageView imageView = (ImageView) playTempView.getChildAt(0);
            TextView voiceText = (TextView) playTempView.getChildAt(1);
            AnimationDrawable mLoadingAinm = (AnimationDrawable) imageView.getDrawable();
            if (mLoadingAinm != null && mLoadingAinm.isRunning()) {
                mLoadingAinm.stop();
            }

            voiceText.setText("点击播放");
        }

        ImageView imageView = (ImageView) currenPlayView.getChildAt(0);
        TextView voiceText = (TextView) currenPlayView.getChildAt(1);
        AnimationDrawable mLoadingAinm = (AnimationDrawable) imageView.getDrawable();
        if (mLoadingAinm != null) {
            mLoadingAinm.start();
        }

        voiceText.setText("点击停止");
    }

    private LinearLayout playTempView;

    /**
     * Resets currenPlayView, so it may run only after a row has been set by a voice click; it also
     * clears playTempView so the next start has no earlier row to reset.
     */
    private void endPlayVoice() {
        ImageView imageView = (ImageView) currenPlayView.getChildAt(0);
        TextView voiceText = (TextView) currenPlayView.getChildAt(1);
        AnimationDrawable mLoadingAinm = (AnimationDrawable) imageView.getDrawable();
        if (mLoadingAinm != null) {
            mLoadingAinm.stop();
        }

        voiceText.setText("点击播放");
        playTempView = null;
    }

    /**
     * Returns null when the item's grade code has no name in the grade map.
     */
    public String getmGradeItemInfo(int position) {
        return mGradeMap.get(getItem(position).getGrade());
    }

    /**
     * Returns null when the item's subject code is in none of the merged subject lists.
     */
    public String getmSubjectInfo(int position) {
        return mSubjectMap.get(getItem(position).getSubject());
    }
}
