package com.fy.aixuewen.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.valsavel.libutils.loader.ImageLoaderHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 答题对话中的图片消息：显示缩略图，点击用 ImageViewActivity 查看大图
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    /**
     * 自己发的消息用主色气泡，对方的用浅色气泡（与答题记录一致）
     */
    static int bubble(Message message) {
        return message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.light_maincolor1 : R.drawable.light_legal_order_status1;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.answer_msg_image_item, group, false);
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, Message message) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_content);
        imageView.setBackgroundResource(bubble(message));
        // 远程地址优先，否则是本地图片文件
        final Uri uri = content.getRemoteUri() != null ? content.getRemoteUri()
                : content.getThumUri() != null ? content.getThumUri() : content.getLocalUri();
        if (uri == null) {
            imageView.setImageResource(R.mipmap.default_2);
            imageView.setOnClickListener(null);
            return;
        }
        ImageLoaderHelper.displayImage(uri.toString(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // ImageViewActivity 读取 http 地址或本地文件路径
                bundle.putString("path", "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
                v.getContext().startActivity(new Intent(v.getContext(), ImageViewActivity.class).putExtras(bundle));
            }
        });
    }
}
