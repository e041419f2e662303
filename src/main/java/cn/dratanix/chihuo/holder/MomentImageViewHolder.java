/*
 * Moment row holder of view type 2 that fills the shared ViewStub with an image-body layout and
 * keeps its MultiImageView.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.view.ViewStub;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.view.MultiImageView;

public class MomentImageViewHolder extends MomentViewHolder{
	public MultiImageView multiImageView;

	public MomentImageViewHolder(View itemView) {
		// initSubView runs inside this super call; multiImageView has no initializer, so the value
		// set there survives.
		super(itemView, 2);
	}

	@Override
	public void initSubView(int viewType, ViewStub viewStub) {
		if (viewStub==null) {
			throw new IllegalArgumentException("viewStub is null...");
		}
		viewStub.setLayoutResource(R.layout.viewstub_imgbody);
		View inflate = viewStub.inflate();
		MultiImageView multiImageView = (MultiImageView) inflate.findViewById(R.id.multi_image_view);
		// If the inflated layout lacks that id, multiImageView stays null.
		if (multiImageView!=null) {
			this.multiImageView = multiImageView;
		}
	}

}
