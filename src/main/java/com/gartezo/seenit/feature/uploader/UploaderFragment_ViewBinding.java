/*
 * Binds the fragment's eight view fields to views found by id under the given root view, and
 * clears them again on unbind. Most lookups also check the view's type. The two plain View fields
 * skip that check. unbind can run only once: the target is cleared first, and a second call throws
 * IllegalStateException.
 */
package com.gartezo.seenit.feature.uploader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seenit.astrazeneca.R;

public class UploaderFragment_ViewBinding implements Unbinder {
    private UploaderFragment target;

    /**
     * The quoted field names appear in the error raised when a required view is missing from the
     * layout.
     */
    public UploaderFragment_ViewBinding(UploaderFragment target, View source) {
        this.target = target;

        target.mUIStatusQueued = Utils.findRequiredViewAsType(source, R.id.header_text_queued_count, "field 'mUIStatusQueued'", TextView.class);
        target.mUIStatusInfo = Utils.findRequiredViewAsType(source, R.id.header_text_status_info, "field 'mUIStatusInfo'", TextView.class);
        target.mUIStatusMeta = Utils.findRequiredViewAsType(source, R.id.header_text_meta, "field 'mUIStatusMeta'", TextView.class);
        target.mUIUploadProgress = Utils.findRequiredViewAsType(source, R.id.header_progress, "field 'mUIUploadProgress'", ProgressBar.class);
        target.mUIStatusWrapper = Utils.findRequiredViewAsType(source, R.id.header_upload_status_wrapper, "field 'mUIStatusWrapper'", LinearLayout.class);
        target.mUIStatusSeparator = Utils.findRequiredView(source, R.id.header_text_separator, "field 'mUIStatusSeparator'");
        target.mUIPauseResumeButton = Utils.findRequiredViewAsType(source, R.id.header_pause_button, "field 'mUIPauseResumeButton'", ImageView.class);
        target.mUIPauseResumeButtonWrapper = Utils.findRequiredView(source, R.id.header_pause_wrapper, "field 'mUIPauseResumeButtonWrapper'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then cleared, so any second unbind call sees null
        // and throws.
        UploaderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the fragment holding views from a destroyed layout.
        target.mUIStatusQueued = null;
        target.mUIStatusInfo = null;
        target.mUIStatusMeta = null;
        target.mUIUploadProgress = null;
        target.mUIStatusWrapper = null;
        target.mUIStatusSeparator = null;
        target.mUIPauseResumeButton = null;
        target.mUIPauseResumeButtonWrapper = null;
    }
}
