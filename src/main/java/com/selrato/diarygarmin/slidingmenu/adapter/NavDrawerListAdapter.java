/*
 * Feeds the navigation drawer's RecyclerView from a list of drawer items, each carrying a ViewType
 * that picks its layout and holder. getItemViewType turns that enum into its index in
 * ViewType.values(), and onCreateViewHolder turns the number back, so both must read the same
 * order. Holders are inner classes: a click on a selectable row moves the shared selectedItem,
 * rebinds the old and new rows so the pressed state follows, and notifies every registered
 * listener. The profile row reads its text and picture from shared preferences, falling back to
 * the stored social profile.
 */
package com.selrato.diarygarmin.slidingmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.slidingmenu.model.BaseDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.HeaderDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemCountDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.ItemGroupCountItem;
import com.selrato.diarygarmin.slidingmenu.model.ProfileDrawerItem;
import com.selrato.diarygarmin.slidingmenu.model.SeparatorDrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavDrawerListAdapter extends RecyclerView.Adapter<NavDrawerListAdapter.BaseNavViewHolder> {

    /**
     * Used by the profile row to reach preferences and the social profile table.
     */
    private final Context context;
    private List<BaseDrawerItem> navDrawerItems;
    private List<ItemSelectedListener> listeners = new ArrayList<>();
    /**
     * Position drawn as pressed; it is 1 until a click or setSelectedItem changes it.
     */
    private int selectedItem = 1;

    public NavDrawerListAdapter(Context context, List<BaseDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    private ViewType getViewType(int position) {
        // Positions past the end of the list are reported as separators rather than read from it.
        if (position >= navDrawerItems.size())
            return ViewType.separator;

        return navDrawerItems.get(position).getViewType();
    }

    /**
     * Both notifications are needed because onBindViewHolder sets the pressed state from
     * selectedItem: the old row must rebind to drop it and the new row to show it.
     */
    private void setSelection(int position) {
        notifyItemChanged(selectedItem);  // treat earlier selected item, ie. old selection
        selectedItem = position;
        notifyItemChanged(selectedItem);   // treat newly selected item, i.e. new selection
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the enum's index in values() as the int type, e.g. item_with_count gives 3;
        // onCreateViewHolder reads the same list to map it back.
        return new ArrayList<ViewType>(Arrays.asList(ViewType.values())).indexOf(getViewType(position));
    }

    public int getSelectedItem()
    {
        return selectedItem;
    }
    /**
     * Replaces the whole list and rebinds every row; selectedItem stays a bare position and does
     * not follow the items.
     */
    public void setItems(List<BaseDrawerItem> drawerItems) {
        this.navDrawerItems = drawerItems;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        // Listeners only accumulate, so adding the same one twice makes it run twice per click.
        this.listeners.add(listener);
    }

    public void setSelectedItem(int position)
    {
        setSelection(position);
    }

    /**
     * Declaration order fixes the int view types handed to RecyclerView.
     */
    public enum ViewType {profile, header, simple_item, item_with_count, item_grouped_with_count, separator};

    public interface ItemSelectedListener {
        void onItemSelected(int selectedItem);
    }

    @Override
    public void onBindViewHolder(BaseNavViewHolder holder, int position) {
        // The holder is used as a raw type, so the item here must be the class its setValues
        // expects; this holds while each item's ViewType matches its class, as the model
        // constructors set it, or a ClassCastException follows.
        holder.setValues(navDrawerItems.get(position));
        // Recycled views have their pressed state reset here, so only the row at selectedItem
        // appears pressed.
        holder.itemView.setPressed(selectedItem == position);
    }

    @Override
    public BaseNavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseNavViewHolder holder = null;
        // Reverses getItemViewType, e.g. index 3 maps back to item_with_count.
        ViewType type = new ArrayList<ViewType>(Arrays.asList(ViewType.values())).get(viewType);
        switch (type) {
            case profile:
                holder = new ProfileNavViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.nav_header_main, parent, false));
                break;
            case header:
                holder = new HeaderNavViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_list_header_item, parent, false));
                break;
            case simple_item:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_list_item, parent, false));
                break;
            case item_with_count:
                holder = new ItemCountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_list_count_item, parent, false));
                break;
            case item_grouped_with_count:
                holder = new ItemGroupCountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_list_grouped_item, parent, false));
                break;
            case separator:
            default:
                holder = new SeparatorNavViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.drawer_list_separator, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Inner class so a click can change the adapter's selection and reach its listeners; each
     * subclass passes the ViewType it renders and binds one item class in setValues.
     */
    abstract class BaseNavViewHolder<T extends BaseDrawerItem> extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ViewType viewType;

        private BaseNavViewHolder(ViewType viewType, View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            this.viewType = viewType;
        }

        abstract void setValues(T item);

        public ViewType getViewType() {
            return viewType;
        }

        @Override
        public void onClick(View v) {
            // Only item rows are selectable; clicks on the profile, header and separator rows do
            // nothing.
            if(viewType == ViewType.simple_item || viewType == ViewType.item_with_count || viewType == ViewType.item_grouped_with_count) {
                // Layout position is the row as currently shown, so the selection matches the row
                // that was tapped.
                setSelection(this.getLayoutPosition());
                // Listeners receive the new position, read back from selectedItem after
                // setSelection.
                for (ItemSelectedListener listener : listeners)
                    listener.onItemSelected(selectedItem);
            }
        }
    }

    private class ProfileNavViewHolder extends BaseNavViewHolder<ProfileDrawerItem>{

        private final TextView Name;
        private final TextView email;
        private final ImageView profile;

        private ProfileNavViewHolder(View itemView) {
            super(ViewType.profile, itemView);
            Name = itemView.findViewById(R.id.name);
            email = itemView.findViewById(R.id.email);
            profile = itemView.findViewById(R.id.circleView);
        }

        @Override
        void setValues(ProfileDrawerItem item) {
            // Values are read from the multiprocess preferences on every bind, so the row shows
            // whatever was last saved there.
            MultiprocessPreferences.MultiProcessSharedPreferences preferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

            String name = preferences.getString("garmin_connect_user_profile_name", "");
            String user = preferences.getString("garmin_connect_user_profile_display_name", "");
            String photo = preferences.getString("garmin_connect_user_profile_image", "");

            // With no display name, the social profile for the stored user id (-1 when none is
            // stored) supplies the image, name and display name instead.
            if(user == null || user.isEmpty()) {
                SocialProfileTableHelper socialProfileTableHelper = new SocialProfileTableHelper(context);
                JSON_socialProfile socialProfile = socialProfileTableHelper.select(preferences.getLong("garmin_connect_user_id", -1));
                // If no profile is found, the preference values, possibly empty, are shown as they
                // are.
                if (socialProfile != null) {
                    photo = socialProfile.getProfileImageUrlLarge();
                    name = socialProfile.getName();
                    user = socialProfile.getDisplayName();
                }
            }

            // The photo value is a path handed to LocalImageLoader; a null or empty value shows
            // the default user icon.
            if(photo != null && !photo.isEmpty())
                profile.setImageBitmap(LocalImageLoader.loadLocalImage(photo));
            else
                profile.setImageResource(R.drawable.ic_user);

            Name.setText(name);
            email.setText(user);
        }
    }

    private class HeaderNavViewHolder extends BaseNavViewHolder<HeaderDrawerItem>{

        private final TextView title;

        private HeaderNavViewHolder(View itemView) {
            super(ViewType.header, itemView);
            title = itemView.findViewById(R.id.detailHeader);
        }

        @Override
        void setValues(HeaderDrawerItem item) {
            title.setText(item.getTitle());
        }
    }

    private class ItemViewHolder extends BaseNavViewHolder<ItemDrawerItem>{

        private final ImageView icon;
        private final TextView title;

        private ItemViewHolder(View itemView) {
            super(ViewType.simple_item, itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }

        @Override
        void setValues(ItemDrawerItem item) {
            title.setText(item.getTitle());
            // -1 marks an item without an icon; the bitmap is cleared because a recycled holder
            // may still show an earlier row's icon.
            if(item.getIcon() != -1)
                icon.setImageResource(item.getIcon());
            else
                icon.setImageBitmap(null);
        }
    }

    private class ItemCountViewHolder extends BaseNavViewHolder<ItemCountDrawerItem>{

        private final ImageView icon;
        private final TextView title;
        private final TextView count;

        private ItemCountViewHolder(View itemView) {
            super(ViewType.item_with_count, itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.counter);
        }

        @Override
        void setValues(ItemCountDrawerItem item) {
            title.setText(item.getTitle());
            if(item.getIcon() != -1)
                icon.setImageResource(item.getIcon());
            else
                icon.setImageBitmap(null);
            // getCount returns a String, so this sets the text directly rather than looking up a
            // string resource.
            count.setText(item.getCount());
        }
    }

    private class ItemGroupCountViewHolder extends BaseNavViewHolder<ItemGroupCountItem>{

        private final ImageView icon;
        private final TextView title;
        private final TextView count;

        private ItemGroupCountViewHolder(View itemView) {
            super(ViewType.item_grouped_with_count, itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.counter);
        }

        @Override
        void setValues(ItemGroupCountItem item) {
            title.setText(item.getTitle());
            if(item.getIcon() != -1)
                icon.setImageResource(item.getIcon());
            else
                icon.setImageBitmap(null);
            // Same binding as ItemCountViewHolder; only the inflated grouped layout differs.
            count.setText(item.getCount());
        }
    }

    private class SeparatorNavViewHolder extends BaseNavViewHolder<SeparatorDrawerItem>{

        private SeparatorNavViewHolder(View itemView) {
            super(ViewType.separator, itemView);
        }

        /**
         * A separator row has nothing to fill in.
         */
        @Override
        void setValues(SeparatorDrawerItem item) {

        }
    }
}
