/*
 * Builds one photo page from the arguments newInstance sets. onCreate picks the caption state and
 * makes sure there is a loader, onCreateView loads the photo and fills the sliding panel, and
 * setCaptionsVisible lets the screen toggle captions at any time. The caption flag lives in a
 * field, so it outlasts the page's view, and onSaveInstanceState carries it across recreation.
 * captionPanel is non-null only between onCreateView and onDestroyView.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo screen: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private AssetImageLoader loader;
    private boolean captionsVisible;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, AssetImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is kept in a field, not in the Bundle, so the page shares the screen's loader
        // but loses it when the system recreates the page.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated page restores the latest toggle,
        // e.g. captions hidden after being created visible.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsVisible = state.getBoolean(ARG_CAPTIONS_VISIBLE);
        // A page restored by the fragment manager comes without its screen's loader
        if (loader == null) {
            loader = AssetImageLoader.create(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        String path = getArguments().getString(ARG_PATH);

        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this path until the callback delivers; a drawable
        // the loader returns at once needs no wait, so the tag is cleared.
        photo.setTag(path);
        BitmapDrawable drawable = loader.load(path, new PhotoBitmapCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // The long-press menu is the photo screen's
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.captionPanel);
        // No animation here: a new page simply starts in the current state.
        captionPanel.setPanelShown(captionsVisible, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the panel gone, setCaptionsVisible only records the flag until onCreateView applies
        // it to a new view.
        captionPanel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
    }

    /**
     * Shows or hides the title and caption, now if the page has its view, else once it has.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        if (captionPanel != null) {
            captionPanel.setPanelShown(visible, animate);
        }
    }
}
