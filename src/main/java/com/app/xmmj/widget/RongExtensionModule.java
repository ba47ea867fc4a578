/*
 * Supplies the chat input extension's plugin buttons for each conversation type, while every other
 * override simply forwards to DefaultExtensionModule. getPluginModules builds a new list on each
 * call: private chats get RongImageProvider, RongVideoProvider, RongRedPacketProvider,
 * RongNameCardProvider, RongAlbumProvider and CombineLocationPlugin. Group chats get the same set
 * without RongRedPacketProvider, and customer service gets the library's ImagePlugin and
 * CombineLocationPlugin.
 */
package com.app.xmmj.widget;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionModule extends DefaultExtensionModule{
	@Override
	public void onInit(String appKey) {
		
		super.onInit(appKey);
	}
	@Override
	public void onDisconnect() {
		
		super.onDisconnect();
	}
	@Override
	public void onConnect(String token) {
		
		super.onConnect(token);
	}
	@Override
	public void onAttachedToExtension(RongExtension extension) {
	
		super.onAttachedToExtension(extension);
	}
	@Override
	public void onDetachedFromExtension() {
		
		super.onDetachedFromExtension();
	}
	@Override
	public void onReceivedMessage(Message message) {
		
		super.onReceivedMessage(message);
	}
	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		List<IPluginModule> moduleList = new ArrayList<IPluginModule>();
		// Calling equals on conversationType means a null argument throws NullPointerException
		// before any branch is chosen.
		if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
			moduleList.add(new RongImageProvider(RongContext.getInstance()));
			moduleList.add(new RongVideoProvider(RongContext.getInstance()));
			moduleList.add(new RongRedPacketProvider(RongContext.getInstance()));
			moduleList.add(new RongNameCardProvider(RongContext.getInstance()));
			moduleList.add(new RongAlbumProvider(RongContext.getInstance()));
			moduleList.add(new CombineLocationPlugin());
		}else if(conversationType.equals(Conversation.ConversationType.GROUP)){
			moduleList.add(new RongImageProvider(RongContext.getInstance()));
			moduleList.add(new RongVideoProvider(RongContext.getInstance()));
			moduleList.add(new RongNameCardProvider(RongContext.getInstance()));
			moduleList.add(new RongAlbumProvider(RongContext.getInstance()));
			moduleList.add(new CombineLocationPlugin());
		}else if(conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)){
			moduleList.add(new ImagePlugin());
			moduleList.add(new CombineLocationPlugin());
		}
		// Any other type, such as CHATROOM, falls through every branch and gets an empty list,
		// because super.getPluginModules is never consulted.
		return moduleList;
	}
	@Override
	public List<IEmoticonTab> getEmoticonTabs() {
		
		// Emoticon tabs are left exactly as the default module provides them.
		return super.getEmoticonTabs();
	}

}
