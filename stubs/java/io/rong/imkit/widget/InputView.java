// Stands in for the RongCloud IM SDK kit's input area (io.rong.imkit.widget.InputView): an input bar holding
// the main input provider's view (text, or voice after the switch), a "+" for the plugins, and below it an
// extend layout that shows either the emoji panel or the plugins.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.provider.InputProvider;

public class InputView extends LinearLayout {

    private final FrameLayout container;
    private final TextView switchView;
    private final TextView pluginToggle;
    private final FrameLayout extendLayout;
    private View primaryView;
    private View secondaryView;
    private LinearLayout pluginPanel;
    private boolean emojiShown;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_wi_input, this, true);
        container = (FrameLayout) findViewById(R.id.rc_input_container);
        switchView = (TextView) findViewById(R.id.rc_switch);
        pluginToggle = (TextView) findViewById(R.id.rc_plugin_toggle);
        extendLayout = (FrameLayout) findViewById(R.id.rc_input_extend);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toSecondary = primaryView.getVisibility() == VISIBLE;
                primaryView.setVisibility(toSecondary ? GONE : VISIBLE);
                secondaryView.setVisibility(toSecondary ? VISIBLE : GONE);
                switchView.setText(toSecondary ? "键盘" : "语音");
                onProviderInactive(getContext());
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extendLayout.getVisibility() == VISIBLE && !emojiShown) {
                    onProviderInactive(getContext());
                } else {
                    emojiShown = false;
                    showOnly(pluginPanel);
                    hideKeyboard();
                    extendLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the input area from the providers: each is attached to the fragment and this view,
     * then makes its view. The switch shows only with a secondary provider, the "+" only with
     * plugins.
     */
    public void setInputProviders(MessageInputFragment fragment, InputProvider.MainInputProvider primary,
                                  InputProvider.MainInputProvider secondary, InputProvider.ExtendProvider[] plugins) {
        container.removeAllViews();
        extendLayout.removeAllViews();
        extendLayout.setVisibility(GONE);
        setTag(null);
        emojiShown = false;
        primaryView = null;
        secondaryView = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (primary != null) {
            primary.onAttached(fragment, this);
            primaryView = primary.onCreateView(inflater, container, this);
            container.addView(primaryView);
        }
        if (secondary != null) {
            secondary.onAttached(fragment, this);
            secondaryView = secondary.onCreateView(inflater, container, this);
            secondaryView.setVisibility(primaryView == null ? VISIBLE : GONE);
            container.addView(secondaryView);
        }
        switchView.setText("语音");
        switchView.setVisibility(primaryView != null && secondaryView != null ? VISIBLE : GONE);

        pluginPanel = new LinearLayout(getContext());
        pluginPanel.setOrientation(HORIZONTAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (final InputProvider.ExtendProvider plugin : plugins) {
            plugin.onAttached(fragment, this);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(size / 4, size / 4, size / 4, size / 4);
            item.setText(plugin.obtainPluginTitle(getContext()));
            android.graphics.drawable.Drawable icon = plugin.obtainPluginDrawable(getContext());
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
                item.setCompoundDrawables(null, icon, null, null);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onPluginClick(v);
                }
            });
            pluginPanel.addView(item);
        }
        extendLayout.addView(pluginPanel);
        pluginToggle.setVisibility(plugins.length > 0 ? VISIBLE : GONE);
    }

    /** Where the emoji panel and the plugins show. */
    public ViewGroup getExtendLayout() {
        return extendLayout;
    }

    public void setExtendLayoutVisibility(int visibility) {
        extendLayout.setVisibility(visibility);
    }

    /** True while the extend layout is given to the emoji panel rather than the plugins. */
    public boolean isEmojiShown() {
        return emojiShown;
    }

    /** The emoji panel takes the extend layout in place of the keyboard. */
    public void onEmojiProviderActive(Context context) {
        emojiShown = true;
        for (int i = 0; i < extendLayout.getChildCount(); i++) {
            View child = extendLayout.getChildAt(i);
            child.setVisibility(child == pluginPanel ? GONE : VISIBLE);
        }
        hideKeyboard();
    }

    /** Back to typing: the extend layout closes. */
    public void onProviderActive(Context context) {
        emojiShown = false;
        extendLayout.setVisibility(GONE);
    }

    /** Nothing is typed any more: the extend layout and the keyboard close. */
    public void onProviderInactive(Context context) {
        emojiShown = false;
        extendLayout.setVisibility(GONE);
        hideKeyboard();
    }

    private void showOnly(View shown) {
        for (int i = 0; i < extendLayout.getChildCount(); i++) {
            View child = extendLayout.getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
