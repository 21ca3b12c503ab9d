/*
 * Shows the most recent health reading as a horizontal list of cards: one overview card always
 * comes first, followed by one card for each of body fat, body water, physique rating and visceral
 * fat that the reading actually has. The constructor fixes the card list once, and the view type
 * of each row is simply its position, so onCreateViewHolder can look the card kind back up in that
 * list. Every holder receives the whole reading and the parent fragment, and it picks out the part
 * its own kind shows.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders.HealthBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders.HealthCurrentGeneralSingleValueViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders.HealthCurrentGeneralViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.fragments.ViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * The lastHealthValue passed in must not be null, because the constructor calls its getters right
 * away.
 */
public class HealthCurrentValuesAdapter extends RecyclerView.Adapter<HealthBaseViewHolder> {
	private HealthValue lastHealthValue;
	private HealthDrawerFragment parentFragment;
	/**
	 * Card kinds in display order; the list index doubles as the RecyclerView view type.
	 */
	private List<ViewType> availableViews = new ArrayList<>();

	public HealthCurrentValuesAdapter(HealthValue lastHealthValue, HealthDrawerFragment parentFragment) {
		this.lastHealthValue = lastHealthValue;
		this.parentFragment = parentFragment;
		availableViews.clear();
		// The overview card is added unconditionally, so the list is never empty and getItemCount
		// is at least 1.
		availableViews.add(ViewType.overview);
		// A metric gets a card only when its value is non-null. For example, a reading with only
		// body fat and visceral fat gives [overview, body_fat, body_visceral_fat] and a count of
		// 3.
		if (lastHealthValue.getDirectBodyFat() != null) {
			availableViews.add(ViewType.body_fat);
		}
		if (lastHealthValue.getDirectBodyWater() != null) {
			availableViews.add(ViewType.body_water);
		}
		if (lastHealthValue.getDirectBodyPhysiqueRating() != null) {
			availableViews.add(ViewType.body_physique_rating);
		}
		if (lastHealthValue.getDirectBodyVisceralFat() != null) {
			availableViews.add(ViewType.body_visceral_fat);
		}
	}

	@Override
	public int getItemCount() {
		return availableViews.size();
	}

	@Override
	public void onBindViewHolder(@NonNull HealthBaseViewHolder holder, final int position) {
		// The position is not passed on, because each holder already knows its kind from creation
		// and the data object is the same for every row.
		holder.SetValues(lastHealthValue, parentFragment);
	}

	@NonNull
	@Override
	public HealthBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType is the position (see getItemViewType), so in the example above viewType 2 maps
		// back to body_visceral_fat.
		ViewType type = availableViews.get(viewType);
		if (type == ViewType.overview)
			return new HealthCurrentGeneralViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.health_last_value_general, parent, false));
		else
			return new HealthCurrentGeneralSingleValueViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.health_last_value_gen_values,
							parent, false), type);
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position gives each row a type of its own, so RecyclerView never reuses a
		// holder built for one card kind in another row.
		return position;
	}
}
