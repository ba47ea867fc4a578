/*
 * Fills a ListView with the user's files, each row showing an icon chosen by file extension, the
 * name, a date, and rename and delete actions. getView reuses inflated rows through a ViewHolder
 * kept in the view's tag. It derives a lowercase extension with getSuffix, picks the icon from it,
 * and then attaches four handlers. These pass the file id, the name or the row position to
 * whichever listeners are set. Every listener is optional, and a tap whose listener is unset does
 * nothing.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 我的文件
 */
public class GroupMyFileAdapter extends BaseAbsAdapter<MyFileEntity> {
    /**
     * Each hook is checked for null when the tap happens, not when the row is bound, so it can be
     * set or replaced after the list is shown.
     */
    private DeleteListener deleteListener;
    private RenameListener renameListener;
    private ContentClickListener contentClickListener;
    private ContentLongClickListener contentLongClickListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    public GroupMyFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when no recycled view is offered. Otherwise the views are
        // taken from the holder stored in the tag, which avoids repeating findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_my_file_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.tvRename = (TextView) convertView.findViewById(R.id.tvRename);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.content_view = (RelativeLayout) convertView.findViewById(R.id.content_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyFileEntity item = getItem(position);
        // For "Report.PDF" this gives ".pdf". For a name with no dot, or an empty name, it gives
        // null. Null matches none of the tests below, because equals is called on the literal, so
        // it falls through to the default icon.
        String suffix = getSuffix(item.name);

        // ppt and pptx share the pdf icon. Image types and unrecognised extensions both get the
        // same picture icon.
        if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_pdf);
        } else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_excel);
        } else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.icon_word);
        } else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        } else {
            holder.icon.setImageResource(R.drawable.oa_icon_tupian);
        }
        // A null or empty name is shown as blank text.
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);

        // The stored time is rendered by OATimeUtils using the yyyy-MM-dd pattern.
        holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));

        // New listeners are attached on each bind, so a recycled row reports the item now at this
        // position and not the one it first showed.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(item.id);
                }
            }
        });

        holder.tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameListener != null) {
                    renameListener.rename(item.id, item.name);
                }
            }
        });

        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.contentClick(position);
                }
            }
        });

        holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.contentLongClick(position);
                }
                // Returning true consumes the long press even when no listener is set, so a plain
                // click does not fire after it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Takes everything from the last dot to the end and lowercases it. For example, "a.b.DOCX"
     * gives ".docx" and "notes" gives null; a name ending in "." gives ".".
     */
    private String getSuffix(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        int pos = filename.lastIndexOf(".");
        if (pos < 0) {
            return null;
        }
        return filename.substring(pos, filename.length()).toLowerCase();
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView tvRename;
        private TextView tvDelete;
        private RelativeLayout content_view;
    }

    /**
     * Receives the file's id when its delete action is tapped.
     */
    public interface DeleteListener {
        void delete(String aid);
    }

    /**
     * Receives the file's id and its current name, which can be used to prefill a rename.
     */
    public interface RenameListener{
        void rename(String aid,String fileName);
    }

    /**
     * Receives the row position, not the entity; the listener looks the item up itself.
     */
    public interface ContentClickListener{
        void contentClick(int position);
    }

    public interface ContentLongClickListener{
        void contentLongClick(int position);
    }
}
