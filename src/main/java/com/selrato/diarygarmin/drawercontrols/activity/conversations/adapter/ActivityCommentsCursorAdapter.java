/*
 * Binds the rows of an activity's comments from a cursor into list rows, and lets the user pick
 * the comment sort order from a submenu. The owning fragment uses COLUMNS as its query projection
 * and getSortingColumn as its ORDER BY, so a change to the current SortTypes value changes the
 * next query. newView inflates a row and attaches a ViewHolder, and bindView fills that holder
 * from the cursor's current row. That includes a like button that asks the conversation service to
 * toggle the like on the comment. Menu item ids equal SortTypes ordinals, which is how
 * onOptionsItemSelected maps a pick back to a sort type.
 */
package com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityCommentsCursorAdapter extends SortableCursorAdapter<ActivityCommentsCursorAdapter.SortTypes> {
    /**
     * Projection for the loader; bindView looks up each of these columns by name, and _id is
     * included because CursorAdapter requires that column.
     */
    public static final String[] COLUMNS = {"_id",
            "authorDisplayName",
            "authorImageUrl",
            "body",
            "createDate",
            "conversationCommentUuid",
            "likedByUser",
            "numberOfLikes",
    };

    private final LayoutInflater layoutInflater;

    /**
     * When true, newView and bindView make the row and the like button non-clickable, and no like
     * listener is attached; the default of false keeps both interactive.
     */
    private boolean enabled = false;

    public ActivityCommentsCursorAdapter(final Context context) {
        // Starts with no cursor and no flags, so nothing is bound until a cursor is supplied.
        super(context, null, 0x0);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected SortTypes parseType(final String type) {
        return SortTypes.toEnum(type);
    }

    @Override
    public String getSortingColumn() {
        // Maps the current sort type to an ORDER BY fragment: names sort ascending ignoring case,
        // while dates and like counts sort newest or highest first; any unmatched type falls back
        // to date descending.
        final SortTypes currentType = getCurrentSortType();
        switch (currentType) {
            case display_name:
                return "authorDisplayName COLLATE NOCASE";
            case date:
                return "createDate DESC";
            case likes:
                return "numberOfLikes DESC";
        }
        return "createDate DESC";
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // A row without a holder, or a missing or closed cursor, is left as it is rather than
        // read.
        if (holder == null) return;
        if (cursor == null) return;
        if (cursor.isClosed()) return;

        final int textIndex = cursor.getColumnIndex("body");
        final int dateIndex = cursor.getColumnIndex("createDate");
        final int userNameIndex = cursor.getColumnIndex("authorDisplayName");
        final int userUrlIndex = cursor.getColumnIndex("authorImageUrl");
        final int numberOfLikesIndex = cursor.getColumnIndex("numberOfLikes");
        final int isLikedByUserIndex = cursor.getColumnIndex("likedByUser");

        if (holder.userName != null) holder.userName.setText(cursor.getString(userNameIndex));
        if (holder.content != null) holder.content.setText(cursor.getString(textIndex));
        if (holder.date != null) {
            // createDate is read as milliseconds since the epoch and shown as a medium date and
            // time in the device locale; a new formatter is built on every bind.
            final Date d = new Date(cursor.getLong(dateIndex));
            final DateFormat dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM, Locale.getDefault());
            holder.date.setText(dateTimeFormatter.format(d));
        }
        if (holder.userLogo != null) {
            final String url = cursor.getString(userUrlIndex);
            holder.userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(url));
        }
        // Captured for each row, so the click listener below sends the uuid of the comment this
        // row showed when it was bound.
        final String conversationCommentId = cursor.getString(cursor.getColumnIndex("conversationCommentUuid"));

        if (holder.likeButton != null) {
            // The like icon is recoloured through VectorHelper, depending on whether likedByUser
            // equals 1.
            holder.likeButton.setImageDrawable(VectorHelper.changeColorWithCondition(context, cursor.getInt(isLikedByUserIndex) == 1, R.drawable.ic_like_it, R.color.icon_color));
            holder.likeButton.setEnabled(!enabled);
            holder.likeButton.setFocusable(!enabled);
            holder.likeButton.setFocusableInTouchMode(!enabled);
            holder.likeButton.setClickable(!enabled);

            if(!enabled) {
                holder.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context may wrap the activity; only one level of wrapping is
                        // removed, and the click is ignored if the activity is still not reached.
                        Context context = v.getContext();
                        // unwrap the context unless it already is the conversation activity
                        if (!(context instanceof ActivityConversationActivity) && context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                        if (!(context instanceof ActivityConversationActivity)) {
                            return;
                        }
                        final ActivityConversationActivity activity = (ActivityConversationActivity) context;

                        final Bundle args = new Bundle();
                        // Comments on another user's activity use a different service argument key
                        // than the user's own; both keys carry the comment uuid.
                        if (activity.isFromOtherUser())
                            args.putString("change_like_connection_comment", conversationCommentId);
                        else
                            args.putString("change_like_comment", conversationCommentId);

                        // showRefreshing runs only when the service reports that it started, while
                        // the menu is rebuilt either way.
                        final boolean result = ServiceHandler.startConversationServices(activity, args);
                        if (result) activity.showRefreshing();

                        activity.invalidateOptionsMenu();
                    }
                });
            }
        }
        if (holder.likeNumber != null) {
            holder.likeNumber.setText(String.valueOf(cursor.getLong(numberOfLikesIndex)));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        final View v = layoutInflater.inflate(R.layout.activity_list_row_comment, viewGroup, false);
        v.setClickable(!enabled);
        v.setFocusable(!enabled);
        // The holder caches the child views once, so bindView does not search the layout on every
        // bind.
        v.setTag(new ViewHolder(v));
        return v;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreateOptionsMenu(final SubMenu subMenu) {
        // Each sort type becomes an item whose id and order equal its ordinal, so likes gets id 2,
        // and the current type's item is checked.
        for (int i = 0; i < SortTypes.values().length; i++) {
            final SortTypes type = SortTypes.values()[i];
            final android.view.MenuItem menuItem = subMenu.add(Menu.FIRST, i, i, type.getString());

            if (type == getCurrentSortType()) {
                menuItem.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final android.view.MenuItem item) {
        // Ids at or beyond the number of sort types belong to other menu items and are reported as
        // unhandled.
        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    /**
     * Child views of a comment row; any of them may be null if the layout lacks it, which bindView
     * checks before each use.
     */
    public static class ViewHolder {

        public final TextView userName;
        public final TextView content;
        public final TextView date;
        public final TextView likeNumber;

        public final ImageView userLogo;
        public final ImageButton likeButton;

        public ViewHolder(final View view) {
            userLogo = view.findViewById(R.id.userLogo);
            userName = view.findViewById(R.id.userName);
            content = view.findViewById(R.id.comment_content);
            date = view.findViewById(R.id.date);
            likeNumber = view.findViewById(R.id.likeText);

            likeButton = view.findViewById(R.id.likeButton);
        }
    }

    protected enum SortTypes {
        display_name, date, likes;

        /**
         * An unknown name, or null (valueOf throws on it), falls back to the date sort, matching
         * getSortingColumn's default.
         */
        public static SortTypes toEnum(final String type) {
            try {
                return valueOf(type);
            } catch (final Exception e) {
                return date;
            }
        }

        /**
         * Returns the string resource used as the menu label for the sort type.
         */
        public int getString() {
            switch (this) {
                case display_name:
                    return R.string.user_name;
                case date:
                    return R.string.date;
                case likes:
                    return R.string.like;
            }
            return -1;
        }
    }
}
