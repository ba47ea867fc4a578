/*
 * A chat input plugin. It gives the extension panel an album icon and title. A tap opens the album
 * screen in send mode, passing the open conversation's target id and a group flag, both read from
 * the RongCloudEvent singleton.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.app.xmmj.R;
import com.app.xmmj.activity.RongAlbumActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Chat extension plugin that opens my albums in send mode ("extra:from_where" 1), so that chosen
 * album photos are sent into the current conversation.
 */
public class RongAlbumProvider implements IPluginModule {

    private Context mContext;

    public RongAlbumProvider(RongContext context) {
        mContext = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.vip_album);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rong_album);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent intent = new Intent(mContext, RongAlbumActivity.class);
        // mContext is the chat SDK's context, not an activity, and starting an activity from a
        // non-activity context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra:from_where", 1);
        // the album's photos are sent to this conversation's target
        intent.putExtra("extra:member_id", RongCloudEvent.getInstance().getTargetId());
        // 1 for a group chat and 0 for every other conversation type, including a null type when
        // no conversation has been set.
        intent.putExtra("extra:rong_comversation_type",
                RongCloudEvent.getInstance().getConversationType() == Conversation.ConversationType.GROUP ? 1 : 0);
        mContext.startActivity(intent);
    }

    /**
     * Nothing is read back here, because the album screen is opened with startActivity, not for a
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
