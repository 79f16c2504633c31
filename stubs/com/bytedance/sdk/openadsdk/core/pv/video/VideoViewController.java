// Stand-in for the ad SDK's video view controller (core.pv.video.VideoViewController): it puts its
// layout into the container and shows or hides it, with a plain cover view and loading view in it
// (hidden at first and by resetState); the other views (progress, buttons, network tip) are not
// drawn here, so those calls change nothing.
package com.bytedance.sdk.openadsdk.core.pv.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.player.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.widget.VideoLayout;

import rendering.RenderView;

public class VideoViewController {
	private final VideoLayout layout;
	private final View cover;
	private final View loading;

	public VideoViewController(Context context, VideoLayout layout, boolean withControls, int flags, AdModel model, BaseVideoController controller, boolean compact) {
		this.layout = layout;
		cover = new View(context);
		loading = new View(context);
		cover.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
		layout.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void attachTo(ViewGroup container) {
		if (layout.getParent() != container) {
			if (layout.getParent() != null) {
				((ViewGroup) layout.getParent()).removeView(layout);
			}
			container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public void switchContainer(ViewGroup container) {
		attachTo(container);
	}

	public void setRootVisibility(int visibility) {
		layout.setVisibility(visibility);
	}

	/** No render view is made here, so the controller skips fitting it. */
	public RenderView getRenderView() {
		return null;
	}

	public boolean handleNetworkChange(int direction, Object videoInfo, boolean muted) {
		return true;
	}

	public void setController(BaseVideoController controller) {
	}

	public void setNativeAd(PAGNativeAd ad) {
	}

	public void setVideoClickListener(VideoClickSupport.Listener listener) {
	}

	public void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	public void showCover(AdModel model, Object image, boolean ended) {
		cover.setVisibility(View.VISIBLE);
	}

	public void setCoverVisibility(int visibility) {
		cover.setVisibility(visibility);
	}

	public void resetState() {
		cover.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
	}

	public void restoreViews() {
	}

	public void clearViews() {
	}

	public void onFirstPlay() {
	}

	public void updateSurfaceSize(int width, int height) {
	}

	public void updateLayoutSize(int width, int height) {
	}

	public void updateProgress(long position, long duration) {
	}

	public void updateProgressPercent(int percent) {
	}

	public void hideNetworkTip() {
	}

	public void updatePlayButton(boolean paused, boolean animate) {
	}

	public void showPauseState() {
	}

	public void setControlsVisible(boolean visible) {
	}
}
