// Stands in for the RongCloud IM SDK kit's context (io.rong.imkit.RongContext): what the kit is set up with
// (current user, send listener, message item providers, input providers per conversation type) and its
// event bus. RongIM.init makes it; getInstance is null until then.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private final EventBus eventBus = new EventBus();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> messageTemplates = new HashMap<>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    private final ImageInputProvider imageInputProvider;
    private InputProvider.MainInputProvider primaryInputProvider;
    private InputProvider.MainInputProvider secondaryInputProvider;
    private UserInfo currentUserInfo;
    private RongIM.OnSendMessageListener onSendMessageListener;

    /**
     * The kit's defaults: text, picture, voice and notice rows; text input with voice as the
     * second input; the picture plugin for private chats.
     */
    private RongContext(Context base) {
        super(base);
        imageInputProvider = new ImageInputProvider(this);
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider(this));
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
        primaryInputProvider = new TextInputProvider(this);
        secondaryInputProvider = new VoiceInputProvider(this);
        extendProviders.put(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{imageInputProvider});
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Also makes the info's user the store's current user (see RongIMClient). */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) {
            RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
        }
    }

    public RongIM.OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    public void setOnSendMessageListener(RongIM.OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    /** Nothing in the app sets a permission listener, so there is none to ask. */
    public RongIM.RequestPermissionsListener getRequestPermissionListener() {
        return null;
    }

    /** The provider draws the content class its ProviderTag names, replacing the one before. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            RLog.e("RongContext", provider.getClass().getName() + " has no ProviderTag");
            return;
        }
        synchronized (messageTemplates) {
            messageTemplates.put(tag.messageContent(), provider);
        }
    }

    /** The provider that draws this content class, or null. */
    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (messageTemplates) {
            return messageTemplates.get(type);
        }
    }

    /** The ProviderTag of the provider that draws this content class, or null. */
    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider<?> provider = getMessageTemplate(type);
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    public InputProvider.MainInputProvider getPrimaryInputProvider() {
        return primaryInputProvider;
    }

    public void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        primaryInputProvider = provider;
    }

    public InputProvider.MainInputProvider getSecondaryInputProvider() {
        return secondaryInputProvider;
    }

    public void setSecondaryInputProvider(InputProvider.MainInputProvider provider) {
        secondaryInputProvider = provider;
    }

    /** The plugins shown under the "+" of the input area for this conversation type. */
    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    /** The kit's own picture plugin. */
    public ImageInputProvider getImageInputProvider() {
        return imageInputProvider;
    }

    /**
     * The notification status of a conversation the current user has in the store, or null for
     * one the store does not hold.
     */
    public Conversation.ConversationNotificationStatus getConversationNotifyStatusFromCache(ConversationKey key) {
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIMClient.getInstance().getConversation(key.getType(), key.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                status[0] = conversation == null ? null : conversation.getNotificationStatus();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return status[0];
    }
}
