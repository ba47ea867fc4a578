/*
 * Turns a list of fans or followed users into a RecyclerView list grouped under letter headers,
 * and lets each row open the person's detail screen or follow and unfollow them. The constructor
 * runs handleFansInfo once, which sorts by pinyin and builds two lists: resultList, which mixes
 * header entries with person entries, and characterList, which holds the header letters.
 * getItemViewType reads each entry's stored type so that onCreateViewHolder can pick the header
 * layout or the contact layout. The type string decides which id is used: "1" uses
 * follow_member_id and any other value uses member_id. Follow changes are sent through AddFansBiz
 * or DeleteFansBiz and announced on Event.REFRESH_FANS.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationDetailActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.bean.FansInfo;
import com.app.xmmj.biz.AddFansBiz;
import com.app.xmmj.biz.DeleteFansBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.utils.ContactComparator;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
	/**
	 * "1" selects follow_member_id and the delete icon for rows that are not mutual; any other
	 * value selects member_id and the add icon.
	 */
	private String type;

	public class FansInfoHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView tvStatus;
        ImageView ivHead;
        FansInfoHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.contact_name);
            tvStatus = (ImageView) itemView.findViewById(R.id.tvStatus);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
        }
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_FansInfo
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        CharacterHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.character);
        }
    }

    /**
     * Holds pinyin strings, one for each fan with a non-empty name, and sorting them fixes the
     * display order.
     */
    private List<String> mFansInfoList;

    private List<FansInfo> mFansInfoNames;

    private LayoutInflater mLayoutInflater;

    /**
     * 展示实体
     */
    private List<FansInfo> resultList;

    /**
     * Header letters in the order their headers were added, where "#" stands for every initial
     * outside A to Z.
     */
    private List<String> characterList;

    public FansAdapter(Context context,List<FansInfo> FansInfoName, String type) {
        mContext = context;
		this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
        this.mFansInfoNames = FansInfoName;
        // The list is built only here, so later changes to FansInfoName are not reflected.
        handleFansInfo();
    }

    /**
     * 按拼音首字母排序分组，生成展示列表
     */
    private void handleFansInfo() {
        mFansInfoList = new ArrayList<>();
        Map<String, List<FansInfo>> map = new HashMap<>();
        for (int i = 0; i < mFansInfoNames.size(); i++) {
            // A fan with an empty name is skipped entirely and gets no row.
            if (!TextUtils.isEmpty(mFansInfoNames.get(i).getName())){
                String pingYin = Utils.getPingYin(mFansInfoNames.get(i).getName());
                if (!TextUtils.isEmpty(pingYin)) {
                    // Keyed by pinyin; names with the same pinyin are kept in order under one key.
                    // An empty pinyin is not stored but still added to the
                    // list.
                    if (!map.containsKey(pingYin)) {
                        map.put(pingYin, new ArrayList<FansInfo>());
                    }
                    map.get(pingYin).add(mFansInfoNames.get(i));
                }
                mFansInfoList.add(pingYin);
            }
        }

        // Sorting the pinyin keys, not the FansInfo objects, decides the row order, and each key
        // is then turned back into its person through the map.
        Collections.sort(mFansInfoList, new ContactComparator());
        resultList = new ArrayList<>();
        characterList = new ArrayList<>();
        for (int i = 0; i < mFansInfoList.size(); i++) {
            String pinyin = mFansInfoList.get(i);
            // Only the first character of the pinyin picks the group, upper-cased so that "zhang"
            // and "Zhao" both fall under "Z".
            String character = ("" + pinyin.charAt(0)).toUpperCase(Locale.ENGLISH);
            // remove(0) takes from the bucket in insertion order, so two fans with the same pinyin
            // each get their own row.
            FansInfo info = map.get(pinyin).remove(0);
            if (!characterList.contains(character)) {
                // For a one-character string, hashCode equals the char code, so this tests for
                // anything outside A to Z. For example, "1" (49) goes to the "#" group.
                if (character.hashCode() < "A".hashCode() || character.hashCode() > "Z".hashCode()) {
                    // Non-letter initials are never added to characterList themselves, so this
                    // check is what keeps the list to a single "#" header.
                    if (!characterList.contains("#")) {
                        character = "#";
                        characterList.add(character);
                        // A header entry reuses the current person's avatar and ids, but it
                        // carries the letter as its name and the character type.
                        resultList.add(new FansInfo(character, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(), info.getAvatar(),info.getFollow_member_id(),info.getMember_id(),info.getIs_follow(),info.getIs_fans(),info.getId()));
                    }
                } else {
                    characterList.add(character);
                    resultList.add(new FansInfo(character, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(), info.getAvatar(),info.getFollow_member_id(),info.getMember_id(),info.getIs_follow(),info.getIs_fans(),info.getId()));
                }
            }
            // map.get returns null for a pinyin that was never stored, which throws where info is taken.
            resultList.add(new FansInfo(info.getName(), ITEM_TYPE.ITEM_TYPE_FansInfo.ordinal(), info.getAvatar(),info.getFollow_member_id(),info.getMember_id(),info.getIs_follow(),info.getIs_fans(),info.getId()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_character, parent, false));
        } else {
            return new FansInfoHolder(mLayoutInflater.inflate(R.layout.item_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A header row only shows its letter, and all click listeners are attached to contact
        // rows.
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).mTextView.setText(resultList.get(position).getName());
        } else if (holder instanceof FansInfoHolder) {
            ((FansInfoHolder) holder).mTextView.setText(resultList.get(position).getName());
            Glide.with(mContext).load(resultList.get(position).getAvatar()).into(((FansInfoHolder) holder).ivHead);
            // A fan who is also followed, with both flags "1", shows the mutual icon whatever the
            // list type is.
            if (resultList.get(position).getIs_fans().equals("1") && resultList.get(position).getIs_follow().equals("1")){
				((FansInfoHolder) holder).tvStatus.setImageResource(R.drawable.huxiangguanzhu);
            }else
				if(type.equals("1")){
					((FansInfoHolder) holder).tvStatus.setImageResource(R.drawable.icon_delete_fans);
				}else{
					((FansInfoHolder) holder).tvStatus.setImageResource(R.drawable.icon_add_fans);
				}

            ((FansInfoHolder) holder).ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// mContext must be a FansActivity, because the detail screen is started for a
					// result through it with REQUEST_CODE_REFRESH.
					Intent intent = new Intent(mContext, CommunicationDetailActivity.class);
					if(type.equals("1")){
						intent.putExtra("extra:member_id", resultList.get(position).getFollow_member_id());
					}else{
						intent.putExtra("extra:member_id", resultList.get(position).getMember_id());
					}
					((FansActivity) mContext).startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
                }
            });

			((FansInfoHolder) holder).tvStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A mutual row asks for confirmation and then deletes, using the id chosen by
					// type.
					if(resultList.get(position).getIs_fans().equals("1") && resultList.get(position).getIs_follow().equals("1")){
						new CustomDialog.Builder(mContext).setMessage("确认不再关注此人？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								DeleteFansBiz deleteFansBiz = new DeleteFansBiz(new DeleteFansBiz.OnAcceptListener() {
									@Override
									public void onAcceptSuccess() {
										// On success the follow_member_id is posted whatever the
										// list type is, and a failure is ignored silently.
										Event.REFRESH_FANS.onNext(resultList.get(position).getFollow_member_id());
									}

									@Override
									public void onAcceptFail(String message, int errorType) {

									}
								});
								if(type.equals("1")){
									deleteFansBiz.request(resultList.get(position).getFollow_member_id());
								}else{
									deleteFansBiz.request(resultList.get(position).getMember_id());
								}
								// The dialog closes as soon as the request is sent, before its
								// result arrives.
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}else
						if(type.equals("1")) {
							// When type is "1", a row that is not mutual is also removed after
							// confirmation, always by follow_member_id.
							new CustomDialog.Builder(mContext).setMessage("确认不再关注此人？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, int which) {
									new DeleteFansBiz(new DeleteFansBiz.OnAcceptListener() {
										@Override
										public void onAcceptSuccess() {
											Event.REFRESH_FANS.onNext(resultList.get(position).getFollow_member_id());
										}

										@Override
										public void onAcceptFail(String message, int errorType) {

										}
									}).request(resultList.get(position).getFollow_member_id());

									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
						}else{
							// Any other row that is not mutual is followed at once without a
							// dialog, and both success and failure are shown as toasts.
							AddFansBiz addFansBiz = new AddFansBiz(new AddFansBiz.OnAcceptListener() {
								@Override
								public void onAcceptSuccess() {
									ToastUtil.show(mContext,"关注成功");
									Event.REFRESH_FANS.onNext(resultList.get(position).getMember_id());
								}

								@Override
								public void onAcceptFail(String message, int errorType) {
									ToastUtil.show(mContext,message);
								}
							});

							addFansBiz.request(resultList.get(position).getMember_id());
					}
				}
			});
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the ordinal stored when resultList was built: 0 for header entries and 1 for
        // people.
        return resultList.get(position).getmType();
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Returns the index of the first entry whose name equals the letter, or -1 when there is no
     * header for it. For example, "#" finds a row only if some name had a non-letter initial.
     */
    public int getScrollPosition(String character) {
        if (characterList.contains(character)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getName().equals(character)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
