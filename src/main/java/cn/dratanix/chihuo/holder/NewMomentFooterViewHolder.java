/*
 * Holds the single add-more image of a footer row, found with a plain findViewById instead of
 * ButterKnife.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dratanix.chihuo.R;

public class NewMomentFooterViewHolder extends RecyclerView.ViewHolder {
	
	public ImageView ivNewMomentAddMore;

	public NewMomentFooterViewHolder(View itemView) {
		super(itemView);
		// Stays null if the layout has no such id.
		ivNewMomentAddMore = (ImageView) itemView.findViewById(R.id.iv_new_moment_add_more);
	}

}
