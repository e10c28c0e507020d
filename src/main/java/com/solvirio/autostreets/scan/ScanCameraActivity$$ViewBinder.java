/*
 * Connects a ScanCameraActivity's annotated fields to the views in its content layout, sends
 * clicks on the album and exit views to the activity's onClick, and clears the same four fields on
 * unbind. bind needs the layout to be in place already, because every lookup requires its view to
 * exist.
 */
package com.solvirio.autostreets.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.PhotoFrameLayout;

public class ScanCameraActivity$$ViewBinder<T extends ScanCameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found by id in the source, and the text argument names the field in the
        // error ButterKnife raises when that id is missing from the layout.
        view = finder.findRequiredView(source, R.id.camera_photo_container, "field 'cameraPhotoContainer'");
        target.cameraPhotoContainer = finder.castView(view, R.id.camera_photo_container, "field \'cameraPhotoContainer\'");
        view = finder.findRequiredView(source, R.id.photo_camera, "field 'photoCamera'");
        target.photoCamera = finder.castView(view, R.id.photo_camera, "field \'photoCamera\'");
        view = finder.findRequiredView(source, R.id.photo_album, "field 'photoAlbum' and method 'onClick'");
        target.photoAlbum = finder.castView(view, R.id.photo_album, "field \'photoAlbum\'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_exit, "field 'photoExit' and method 'onClick'");
        target.photoExit = finder.castView(view, R.id.photo_exit, "field \'photoExit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, so they are not
        // reached after unbind.
        target.cameraPhotoContainer = null;
        target.photoCamera = null;
        target.photoAlbum = null;
        target.photoExit = null;
    }
}
