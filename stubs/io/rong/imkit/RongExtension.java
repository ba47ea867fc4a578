/*
 * Stand-in for RongCloud (io.rong): the chat input panel: a text field with a send button, and a
 * "+" button that opens the plugin buttons of the registered extension modules.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final GridLayout pluginPanel;
    private final List<DefaultExtensionModule> modules = new ArrayList<DefaultExtensionModule>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule pendingPlugin;

    /**
     * Only a Context constructor exists, so this panel cannot be declared in a layout file. The
     * kit's RongExtension can be, since it also takes an AttributeSet.
     */
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        row.addView(plus);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sendText();
            }
        });
        row.addView(send);
        addView(row);
        pluginPanel = new GridLayout(context);
        pluginPanel.setColumnCount(4);
        pluginPanel.setVisibility(GONE);
        addView(pluginPanel);
    }

    /** Binds the panel to its conversation and lays out the modules' plugin buttons for that type. */
    public void bind(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        modules.addAll(RongExtensionManager.getInstance().getExtensionModules());
        if (modules.isEmpty()) {
            modules.add(new DefaultExtensionModule());
        }
        for (DefaultExtensionModule module : modules) {
            module.onAttachedToExtension(this);
            for (IPluginModule plugin : module.getPluginModules(type)) {
                addPluginButton(plugin);
            }
        }
    }

    private void addPluginButton(final IPluginModule plugin) {
        Button button = new Button(getContext());
        button.setText(plugin.obtainTitle(getContext()));
        Drawable icon = plugin.obtainDrawable(getContext());
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            button.setCompoundDrawables(null, icon, null, null);
        }
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                plugin.onClick(fragment, RongExtension.this);
            }
        });
        pluginPanel.addView(button);
    }

    public void unbind() {
        for (DefaultExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
        modules.clear();
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    public void onSuccess(Integer messageId) {
                        input.setText("");
                    }

                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Starts a plugin's screen from the conversation; its result goes back to that plugin. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        // The request code goes out as given, and only the last plugin is kept. The kit's
        // RongExtension rejects codes of 256 and above and packs the plugin's position into the
        // higher bits to route the result.
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (pendingPlugin != null) {
            IPluginModule plugin = pendingPlugin;
            pendingPlugin = null;
            // The plugin gets the request code back unchanged, whereas the kit first masks it to
            // its low eight bits.
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Closes the plugin buttons; false when they were closed already. */
    public boolean collapseExtension() {
        if (pluginPanel.getVisibility() != VISIBLE) {
            return false;
        }
        pluginPanel.setVisibility(GONE);
        return true;
    }
}
