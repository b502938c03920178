/*
 * Binds article rows with author avatar, name, title, abstract, like and comment counts, and, for
 * type 1 articles, a grid of up to four images from a comma-separated list. In edit mode each row
 * shows a checkbox whose state is kept in checkIds by article id. When liking is enabled, tapping
 * the like area checks for a logged-in user through the BaseFragment, flips the liked state and
 * count on the article, records it in zanMap, redraws the list and then tells the
 * ZanClickListener. The private MyAdapter sizes each thumbnail to a quarter of the screen width
 * minus a margin.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.ScreenUtil;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleItemAdapter extends BaseGroupAdapter<ArticleVo> {

    private boolean isEditable;
    private boolean isZanAble;
    private boolean isMyself;
    /**
     * Ids of checked articles; getCheckIds returns this same list, so the caller sees later
     * changes.
     */
    private List<String> checkIds = new ArrayList<>();
    private ZanClickListener zanClickListener;
    private Drawable zanDrawable, unZanDrawable;
    private Context context;

    public ArticleItemAdapter(Context context) {
        super(context);
        this.context = context;
        // Both icons are loaded once and reused for every row's like indicator.
        zanDrawable = context.getResources().getDrawable(R.mipmap.zsfc_zan_icon);
        unZanDrawable = context.getResources().getDrawable(R.mipmap.zsfc_no_zan_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_article, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.abstractContent = (TextView) convertView.findViewById(R.id.tv_abstract);
            holder.zan = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.pinlun = (TextView) convertView.findViewById(R.id.tv_pinlun);
            holder.cb_1 = (CheckBox) convertView.findViewById(R.id.cb_1);
            holder.roleState = (TextView) convertView.findViewById(R.id.tv_role_status);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            // The thumbnail grid is disabled so it takes no clicks of its own.
            holder.gridView.setEnabled(false);
            holder.gridView.setPressed(false);
            holder.gridView.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArticleVo articleVo = group.get(position);


        if (isEditable) {
            holder.cb_1.setVisibility(View.VISIBLE);
            // Clearing the old listener first stops setChecked on a recycled row from adding or
            // removing the id of the article that row showed before.
            holder.cb_1.setOnCheckedChangeListener(null);
            holder.cb_1.setChecked(checkIds.contains(articleVo.getArticleId()));
            // A fresh listener is set on each bind after the checked state is taken from checkIds.
            holder.cb_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checkIds.add(articleVo.getArticleId());
                    } else {
                        checkIds.remove(articleVo.getArticleId());
                    }
                }
            });
        } else {
            holder.cb_1.setVisibility(View.GONE);
        }

        ImageLoaderHelper.displayImage(articleVo.getAuthorAvatar(), holder.avatar);
        holder.name.setText(articleVo.getAuthor());
        holder.title.setText(articleVo.getTitleName());
        holder.abstractContent.setText(articleVo.getAbstractContent());
        holder.zan.setText(String.valueOf(articleVo.getZan()));
        holder.pinlun.setText(String.valueOf(articleVo.getCommentCount()));
        // The status label is set only for the user's own articles that report a status; 1, 2 and
        // 3 each get their own text and background colour.
        if (isMyself && articleVo.getStatus() != null) {
            holder.roleState.setVisibility(View.VISIBLE);
            if (articleVo.getStatus() == 1) {
                holder.roleState.setText("状态:草稿");
                holder.roleState.setBackgroundResource(R.color.normal_btn_bg);
            } else if (articleVo.getStatus() == 2) {
                holder.roleState.setText("状态:已发表");
                holder.roleState.setBackgroundResource(R.color.main);
            } else if (articleVo.getStatus() == 3) {
                holder.roleState.setText("状态:被禁");
                holder.roleState.setBackgroundResource(R.color.color2);
            }
        }

        // The position is stored on the like view's parent, which is what onClickListener reads;
        // without isZanAble the parent gets no listener from this method.
        if (isZanAble) {
            ((View) holder.zan.getParent()).setTag(position);
            ((View) holder.zan.getParent()).setOnClickListener(onClickListener);
        }
        if (!zanMap.containsKey(articleVo.getArticleId()) && !articleVo.isZan()) {
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(unZanDrawable, null, null, null);
        } else {
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(zanDrawable, null, null, null);
        }
        // Only type 1 articles show images; when a type 1 article has no image list, the grid
        // is hidden.
        if (articleVo.getType() == 1) {
            if (articleVo.getImageList() != null) {
                // A list such as "a.jpg,b.jpg" becomes two URLs; MyAdapter shows at most the first
                // four.
                holder.gridView.setAdapter(new MyAdapter(articleVo.getImageList().split(",")));
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setEnabled(false);
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Redraws at once so checkboxes appear or disappear; setZanAble and setMyself do not redraw
     * and take effect on the next bind.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return isEditable;
    }

    public List<String> getCheckIds() {
        return checkIds;
    }

    public void setZanAble(boolean zanAble) {
        isZanAble = zanAble;
    }

    public void setZanClickListener(ZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
    }

    public interface ZanClickListener {
        void click(int postion);
    }

    /**
     * Article ids liked during this adapter's life; the icon and the toggle also honour the liked
     * flag from the article itself.
     */
    private Map<String, Boolean> zanMap = new HashMap<>();
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Needs setBaseFragment to have been called whenever a ZanClickListener is set, since
            // the user check goes through it.
            if (zanClickListener != null) {
                UserInfo userInfo = baseFragment.getUserManager().getUserInfo();
                // With no logged-in user it opens the login screen and leaves the like state
                // unchanged.
                if (userInfo == null) {
                    baseFragment.jumpToFragment(FragmentType.USERLOGIN.getCode());
                    return;
                }
                int position = (Integer) view.getTag();
                ArticleVo articleVo = group.get(position);
                // The toggle looks at zanMap and at the liked state reported on load.
                if (zanMap.containsKey(articleVo.getArticleId()) || articleVo.isZan()) {
                    zanMap.remove(articleVo.getArticleId());
                    // A count of 10 that is liked drops to 9 and becomes unliked; unliked at 10 it
                    // rises to 11 and becomes liked.
                    articleVo.setZan(articleVo.getZan() - 1);
                    articleVo.setZan(false);
                } else {
                    zanMap.put(articleVo.getArticleId(), true);
                    articleVo.setZan(articleVo.getZan() + 1);
                    articleVo.setZan(true);
                }
                // The list is redrawn before the listener runs, so the icon and count change even
                // if the listener's own work fails later.
                notifyDataSetChanged();
                zanClickListener.click(position);
            }
        }
    };

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name, title, abstractContent, zan, pinlun, roleState;
        CheckBox cb_1;
        GridView gridView;
    }

    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Adapter for one article's thumbnail grid, built anew on every bind of a type 1 article with
     * images.
     */
    private class MyAdapter extends BaseAdapter {

        private String[] imageUrls;
        private LayoutInflater inflater = LayoutInflater.from(context);
        private int w;

        public MyAdapter(String[] imageUrls1) {
            ScreenUtil.getInstance(context);
            // Width minus 24dp, split into four: a 1080px screen at density 3 gives (1080 - 72) /
            // 4 = 252px square cells.
            w = (ScreenUtil.width - DensityUtil.dip2px(context, 24)) / 4;
            imageUrls = imageUrls1;

        }

        @Override
        public int getCount() {
            // Caps the grid at four cells: six URLs show four, three URLs show three.
            return imageUrls.length <= 4 ? imageUrls.length : 4;
        }

        @Override
        public String getItem(int i) {
            return imageUrls[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final Vh holder;
            if (convertView == null) {
                holder = new Vh();
                convertView = inflater.inflate(R.layout.item_gridview_imageview_layout, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (Vh) convertView.getTag();
            }
            final String url = getItem(i);
            // Each image gets a fixed square size from w, so every cell matches whatever the
            // picture's own size is.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
            ImageLoaderHelper.displayImage(url, holder.imageView);
            holder.imageView.setClickable(false);
            return convertView;
        }

        class Vh {
            private ImageView imageView;
        }
    }
}
