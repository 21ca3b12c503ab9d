/*
 * Binds connection rows from a cursor to a name, a display name and a locally cached profile
 * image, and indexes the rows alphabetically by name for fast scrolling. For users who are not
 * premium, only rows whose ids are in the list from selectLastId(1) use the normal layout and can
 * be clicked. That list is re-read on every swapCursor. All other rows use the disabled layout.
 * The alphabet indexer is created on the first notifyDataSetChanged that sees an open cursor, and
 * later calls point it at the current cursor.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Connections cursor adapter.
 * Adapter to display all connections.
 */
public class ConnectionsCursorAdapter extends CursorAdapter implements SectionIndexer {

    /**
     * Holds a row's three child views so that bindView does not search for them again. newView
     * stores it as the row's tag.
     */
    public static class ViewHolder {
        public final TextView name;
        public final TextView userName;
        public final ImageView userLogo;

        public ViewHolder( View rootView ) {
            name = (TextView) rootView.findViewById( R.id.name );
            userName = (TextView) rootView.findViewById( R.id.userName );
            userLogo = (ImageView) rootView.findViewById( R.id.userLogo );
        }
    }

    /**
     * The projection that the list loader requests. bindView finds each of these columns by name.
     */
    public final static String[] COLUMNS = {
            "_id",
            "name",
            "fullName",
            "displayName",
            "profileImageUrlSmall"
    };
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_NORMAL_DEACTIVATED = 1;

    /**
     * Ids of the rows that may use the normal layout for users who are not premium. The list is
     * replaced on every swapCursor.
     */
    private List<Long> lastItems = new ArrayList<>();

    private final LayoutInflater layoutInflater;
    /**
     * Stays null until notifyDataSetChanged first sees an open cursor. Until then the section
     * methods return -1 or null.
     */
    private AlphabetIndexer mAlphabetIndexer;

    private final ConnectionTableHelper connectionTableHelper;


    /**
     * Instantiates a new Connections cursor adapter.
     *
     * @param context The context to use.
     */
    public ConnectionsCursorAdapter( Context context ) {
        super( context, null, 0 );
        layoutInflater = LayoutInflater.from( context );
        connectionTableHelper = new ConnectionTableHelper( context );
    }

    @Override
    public void bindView( View view, Context context, Cursor cursor ) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if( holder == null || cursor == null || cursor.isClosed() ) {
            return;
        }
        int nameColumn = cursor.getColumnIndex( "name" );
        int fullNameColumn = cursor.getColumnIndex( "fullName" );
        int displayNameColumn = cursor.getColumnIndex( "displayName" );
        int profileImageUrlSmallColumn = cursor.getColumnIndex( "profileImageUrlSmall" );

        holder.name.setText( cursor.getString( nameColumn ) );
        String fullName = cursor.getString( fullNameColumn );
        // The second line shows displayName only when fullName is non-empty. A null or empty
        // fullName leaves the line blank.
        if( fullName == null || fullName.isEmpty() ) {
            holder.userName.setText( "" );
        }
        else {
            holder.userName.setText( cursor.getString( displayNameColumn ) );
        }
        String url = cursor.getString( profileImageUrlSmallColumn );

        holder.userLogo.setImageBitmap( LocalImageLoader.loadLocalImage( url ) );
    }

    @Override
    public int getItemViewType( int position ) {
        // Premium users get the normal type for every row. Otherwise a row is normal only if its
        // id is in lastItems. For example, with lastItems [42], the row with id 42 is normal and
        // every other row is deactivated.
        if( GarminApp.MANAGER.isPremium ) {
            return TYPE_NORMAL;
        }
        if( lastItems.contains( getItemId( position ) ) ) {
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL_DEACTIVATED;
    }

    @Override
    public int getPositionForSection( int sectionIndex ) {
        Cursor cursor = getCursor();
        // Without an indexer or an open cursor there is no section data, so -1 means no position.
        if( mAlphabetIndexer == null || cursor == null || cursor.isClosed() ) {
            return -1;
        }
        return mAlphabetIndexer.getPositionForSection( sectionIndex );
    }

    @Override
    public int getSectionForPosition( int position ) {
        Cursor cursor = getCursor();
        if( mAlphabetIndexer == null || cursor == null || cursor.isClosed() ) {
            return -1;
        }

        return mAlphabetIndexer.getSectionForPosition( position );
    }

    @Override
    public Object[] getSections() {
        Cursor cursor = getCursor();
        if( mAlphabetIndexer == null || cursor == null || cursor.isClosed() ) {
            return null;
        }

        return mAlphabetIndexer.getSections();
    }

    @Override
    public int getViewTypeCount() {
        // The count matches what getItemViewType can return: only TYPE_NORMAL for premium users,
        // and both types otherwise.
        if( GarminApp.MANAGER.isPremium ) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isEnabled( int position ) {
        // Deactivated rows report themselves disabled, so users who are not premium can click only
        // the rows in lastItems.
        int currentViewType = getItemViewType( position );
        return TYPE_NORMAL == currentViewType;
    }

    @Override
    public View newView( Context context, Cursor cursor, ViewGroup parent ) {
        if( cursor == null || cursor.isClosed() ) {
            // A missing or closed cursor yields a blank placeholder with no ViewHolder tag, and
            // bindView skips it because the tag is null.
            return new View( parent.getContext() );
        }
        // The cursor is already at the row being created, so its position chooses the layout.
        int currentViewType = getItemViewType( cursor.getPosition() );
        View rootView;
        if( currentViewType == TYPE_NORMAL ) {
            rootView = layoutInflater.inflate( R.layout.activity_list_row_connection, parent, false );
        }
        else {
            rootView = layoutInflater.inflate( R.layout.activity_list_row_connection_disabled, parent, false );
        }
        rootView.setTag( new ViewHolder( rootView ) );

        return rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Observers are notified first; then the indexer is built or pointed at the current
        // cursor, so section lookups follow the new rows.
        super.notifyDataSetChanged();
        Cursor cursor = getCursor();
        if( cursor != null && !cursor.isClosed() ) {
            if( mAlphabetIndexer == null ) {
                // The sections are a space followed by A to Z, taken from the name column, which
                // the list loader sorts without regard to case.
                mAlphabetIndexer = new AlphabetIndexer( cursor, cursor.getColumnIndex( "name" ), " ABCDEFGHIJKLMNOPQRSTUVWXYZ" );
            }
            else {
                mAlphabetIndexer.setCursor( cursor );
            }
        }
    }

    @Override
    public Cursor swapCursor( Cursor newCursor ) {
        // The allowed ids are read again before the new cursor is installed, so the view types for
        // the new rows use the current ids.
        lastItems = connectionTableHelper.selectLastId( 1 );
        return super.swapCursor( newCursor );
    }
}
