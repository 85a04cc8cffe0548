/*
 * Builds a terms-and-conditions alert dialog for a project. Its text names the partner and links
 * the privacy policy when one is set. Every choice reaches the host activity through onTermsAction
 * with the project details and a code: accept passes 0, the read button and the back key pass 1,
 * and cancel passes 2. onCreate takes the project details from the arguments before onCreateDialog
 * reads them.
 */
package com.gartezo.seenit.feature.terms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.seenit.astrazeneca.R;
import com.gartezo.seenit.feature.link.OnLinkFailedMovementMethod;

import io.seenit.capture.sdk.data.api.json.project.ProjectDetails;

import java.util.Locale;

public final class TermsDialogFragment extends DialogFragment {
    TermsSelectionListener listener;
    ProjectDetails projectDetails;

    public static TermsDialogFragment newInstance(ProjectDetails projectDetails) {
        TermsDialogFragment termsDialogFragment = new TermsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("projectDetails", projectDetails);
        termsDialogFragment.setArguments(bundle);
        return termsDialogFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.projectDetails = getArguments().getParcelable("projectDetails");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Dialog);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast if the host activity lacks the listener, since every button and failed
            // link reports through it.
            this.listener = (TermsSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement TermsSelectionListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources resources = getResources();
        // The dimension resolves to pixels for the display density: 8dp at density 2.0 gives 16.
        int paddingPixels = resources.getDimensionPixelSize(R.dimen.terms_dialog_padding);
        TextView textView = new TextView(getActivity());
        textView.setMovementMethod(new OnLinkFailedMovementMethod(() -> TermsDialogFragment.this.listener.onLinkFailed(TermsDialogFragment.this.getString(R.string.failed_load_link))));
        // The partner name fills the placeholder in the lead text, followed by a space before the
        // link part.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.terms_dialog_small_text, this.projectDetails.getPartnerName())).append(" ");
        String urlName = getString(R.string.terms_dialog_small_text_url_name);
        String privacyPolicyUrl = this.projectDetails.getPrivacyPolicy();
        // With no privacy policy URL, the link name is appended as plain text with no anchor.
        if (privacyPolicyUrl != null) {
            if (!privacyPolicyUrl.matches("^(https?)://.*$")) {
                privacyPolicyUrl = "http://" + privacyPolicyUrl;
            }
            urlName = String.format(Locale.US, "<a href=\"%s\">%s</a>", privacyPolicyUrl, urlName);
        }
        stringBuilder.append(urlName);
        // Links use the normal text color rather than the default link color.
        textView.setLinkTextColor(textView.getCurrentTextColor());
        textView.setText(Html.fromHtml(stringBuilder.toString()));
        textView.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        return new AlertDialog.Builder(getActivity()).setView(textView).setTitle(getString(R.string.terms_and_conditions))
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // Back cancels the dialog and counts as read later. Returning true consumes
                    // the key, so the default back handling does not run as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        onReadLater();
                        return true;
                    }
                    return false;
                })
                .setPositiveButton(com.google.android.gms.R.string.accept, (dialog, which) -> this.listener.onTermsAction(this.projectDetails, 0))
                .setNegativeButton(R.string.cancel, (dialog, which) -> this.listener.onTermsAction(this.projectDetails, 2))
                .setNeutralButton(R.string.read, (dialog, which) -> onReadLater())
                .create();
    }

    /**
     * Shared by the neutral button and the back key; both report action 1.
     */
    final void onReadLater() {
        this.listener.onTermsAction(this.projectDetails, 1);
    }

    public interface TermsSelectionListener {
        void onTermsAction(ProjectDetails projectDetails, int action);

        void onLinkFailed(String message);
    }
}
