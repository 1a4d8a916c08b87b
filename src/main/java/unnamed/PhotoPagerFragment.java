/*
 * Extends the photo fragment so the editor can replace the shown photo and, when its arguments
 * ask, clip the image view to rounded corners once the view exists.
 */
package unnamed;

import android.net.Uri;

/**
 * The editor's photo (argument "photo_uri"; "rounded_corners" asks for rounded corners): a
 * photo fragment whose photo can be replaced.
 */
public final class PhotoPagerFragment extends PhotoFragment {
    public final void showPhoto(Uri uri) {
        loadPhoto(uri);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so imageView is already set; the outline reads the view's size
        // each time it is asked for, so it follows later resizes.
        if (getArguments() != null && getArguments().getBoolean("rounded_corners")) {
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(android.view.View v, android.graphics.Outline outline) {
                    // The corner radius is 8 dp: a density of 2.0 gives 16 px.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), v.getResources().getDisplayMetrics().density * 8);
                }
            });
        }
    }
}
