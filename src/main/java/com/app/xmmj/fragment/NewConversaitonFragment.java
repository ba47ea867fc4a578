package com.app.xmmj.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话页：ConversationActivity 放在 rong_content 里的聊天界面（消息列表和输入栏），
 * 由 setUri 指定会话。
 */
public class NewConversaitonFragment extends ConversationFragment {
}
