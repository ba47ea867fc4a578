/*
 * Shows contacts under letter headers, each row with avatar and the name NameShowUtil picks, and
 * supports letter lookup and name filtering. A row's header letter is the first character of the
 * pinyin first spell of that name, or "#" when the name is empty. A header appears only where the
 * letter differs from the row above, so the data should arrive grouped by letter. The filter
 * searches the list given to the constructor and swaps the adapter's data source for the matches.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAbsAdapter<CommunicationUser> implements SectionIndexer, Filterable {
	private ImageLoader mImageLoader;

	/**
	 * Contact list from the constructor; the section lookup and the filter both scan this list,
	 * while rows are drawn through getItem.
	 */
	private List<CommunicationUser> mCommunicationUsers;

	public ContactAdapter(Context context, List<CommunicationUser> contactList) {
		super(context);
		this.mCommunicationUsers = contactList;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommunicationUser user = getItem(position);

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.communication_contact_item, null);
		}

		 ImageView avatar_imageView = ViewHolder.<ImageView> get(view, R.id.contactitem_avatar_iv);
		final TextView tv_catalog = ViewHolder.<TextView> get(view, R.id.contactitem_catalog);
		final TextView tv_nick = ViewHolder.<TextView> get(view, R.id.contactitem_nick);

		// Empty shown name gives "#"; otherwise the first character of its first spell string is
		// the row's letter.
		String catalog = TextUtils.isEmpty(NameShowUtil.showOthersName(user.getUserName(), user.getNickname())) ? "#"
				: PingYinUtil.converterToFirstSpell(
						NameShowUtil.showOthersName(user.getUserName(), user.getNickname())).substring(0, 1);

		// The first row always shows its header. A later row shows it only when its letter differs
		// from the row above. For letters A, A, B, headers appear on rows 0 and 2.
		if (position == 0) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(catalog);
		} else {
			CommunicationUser preUser = getItem(position - 1);

			String preCatalog = TextUtils
					.isEmpty(NameShowUtil.showOthersName(preUser.getUserName(), preUser.getNickname())) ? "#"
					: PingYinUtil.converterToFirstSpell(
							NameShowUtil.showOthersName(preUser.getUserName(), preUser.getNickname())).substring(0, 1);

			if (catalog.equals(preCatalog)) {
				tv_catalog.setVisibility(View.GONE);
			} else {
				tv_catalog.setVisibility(View.VISIBLE);
				tv_catalog.setText(catalog);
			}

		}
		avatar_imageView.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(user.getHeadUrl(), avatar_imageView, null, false, true);
		tv_nick.setText(NameShowUtil.showOthersName(user.getUserName(), user.getNickname()));

		return view;
	}
	
	/**
	 * Returns the index of the first contact whose uppercased letter equals the section character,
	 * so section 'B' also matches a letter "b"; with no match it returns 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < mCommunicationUsers.size(); i++) {
			CommunicationUser user = mCommunicationUsers.get(i);
			String firstSpell = TextUtils.isEmpty(NameShowUtil.showOthersName(user.getUserName(), user.getNickname())) ? "#"
					: PingYinUtil.converterToFirstSpell(
							NameShowUtil.showOthersName(user.getUserName(), user.getNickname())).substring(0, 1);
			char firstChar = firstSpell.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching is a case-sensitive substring test on the shown name, so an empty
				// constraint keeps every contact; each query builds a fresh list.
				String filterString = constraint.toString();
				FilterResults results = new FilterResults();
				List<CommunicationUser> matchedUsers = new ArrayList<CommunicationUser>();
				for (CommunicationUser user : mCommunicationUsers) {
					String shownName = NameShowUtil.showOthersName(user.getUserName(), user.getNickname());
					if (shownName.contains(filterString)) {
						matchedUsers.add(user);
					}
				}
				results.count = matchedUsers.size();
				results.values = matchedUsers;
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				List<CommunicationUser> matchedUsers = (List<CommunicationUser>) results.values;
				// Any matches become the new data source; an empty or null result clears it and
				// tells observers the data is invalid.
				if (matchedUsers != null && matchedUsers.size() > 0) {
					setDataSource(matchedUsers);
				} else {
					setDataSource(null);
					notifyDataSetInvalidated();
				}
			}
		};
	}
}
