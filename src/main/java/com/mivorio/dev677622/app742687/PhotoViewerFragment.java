/*
 * newInstance puts every page value into the arguments bundle, which outlives re-creation, but
 * hands the cache over as a plain field, which does not. onCreateView builds the page from those
 * arguments and asks the cache for the photo. setCaptionsVisible later updates both the arguments
 * and the live panel, and onDestroyView drops that panel.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo pager: the photo, and its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_ASSET_PATH = "assetPath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Null after system re-creation until onCreateView fetches the shared instance.
	 */
	private ThumbnailCache cache;
	/**
	 * Non-null only between onCreateView and onDestroyView.
	 */
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ThumbnailCache cache) {
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.cache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		// A fragment re-created by the system was not handed a cache.
		if (cache == null) {
			cache = ThumbnailCache.getInstance(getActivity());
		}

		String assetPath = args.getString(ARG_ASSET_PATH);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
		// As in the grid, the tag names the asset the view waits for.
		photoView.setTag(assetPath);
		// A hit returns the drawable at once. A miss returns null and later hands the drawable to
		// the target, which sets it only while the tag still names this asset.
		BitmapDrawable bitmap = cache.load(assetPath, new PhotoViewBitmapTarget(photoView, assetPath));
		if (bitmap != null) {
			photoView.setImageDrawable(bitmap);
			// With the photo already set, a null tag keeps any later callback from setting it
			// again.
			photoView.setTag(null);
		}
		// Long presses on the photo open the activity's context menu.
		getActivity().registerForContextMenu(photoView);

		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
		captionPanel.setBackgroundDrawable(GradientPlaceholder.getGradientDrawable());
		// The first placement is not animated, so a page opens already in its caption state.
		captionPanel.slideTo(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped so that setCaptionsVisible won't slide the panel of a destroyed view.
		captionPanel = null;
	}

	/**
	 * Slides the caption panel; the state is kept in the arguments for a view not made yet.
	 */
	public void setCaptionsVisible(boolean visible, boolean animate) {
		// The arguments are written first, so a page whose view is rebuilt later still opens in
		// this state.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionPanel != null) {
			captionPanel.slideTo(visible, animate);
		}
	}
}
