/*
 * Holds a selected-image view and its delete button for one item, both looked up directly with
 * findViewById in the constructor.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dratanix.chihuo.R;

public class NewMomentImageViewHolder extends RecyclerView.ViewHolder {
	
	public ImageView ivSelected;
	public ImageView ivDelete;

	public NewMomentImageViewHolder(View itemView) {
		super(itemView);
		// Either field stays null when its id is missing from the layout.
		ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
		ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
	}

}
