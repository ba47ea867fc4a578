/*
 * Stand-in for RongCloud (io.rong): an input-panel module; it hands a conversation its plugin
 * buttons (by default pictures and position) and hears of connects and received messages.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class DefaultExtensionModule {

    public void onInit(String appKey) {
    }

    public void onConnect(String token) {
    }

    public void onDisconnect() {
    }

    public void onAttachedToExtension(RongExtension extension) {
    }

    public void onDetachedFromExtension() {
    }

    public void onReceivedMessage(Message message) {
    }

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<IPluginModule>();
        plugins.add(new ImagePlugin());
        plugins.add(new CombineLocationPlugin());
        return plugins;
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        // Empty here; the RongCloud kit's default module gives its emoji tab.
        return new ArrayList<IEmoticonTab>();
    }
}
