/*
 * Shows terms in a full-screen dialog. The content is a web page loaded from termsData or, when
 * that is empty, a raw HTML resource chosen by termsType. When showControls is true, the accept
 * and cancel buttons report the project id to the host's TermsReadFragmentListener. Otherwise only
 * a dismiss button remains, and it still calls onDecline. onAttach reads the arguments and the
 * listener before onCreateView and onViewCreated build the page, and links inside the page go to
 * external apps.
 */
package com.gartezo.seenit.feature.terms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.seenit.astrazeneca.R;

import io.seenit.capture.sdk.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermsReadFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = TermsReadFragment.class.getSimpleName();
    private Button acceptButton;
    private CheckBox consentCheckBox;
    private View consentCheckboxWrapper;
    private TermsReadFragmentListener listener;
    private boolean showControls;
    private Button cancelButton;
    private String projectId;
    private int termsType;
    private String termsData;

    /**
     * termsType is always stored as 1, which selects the terms-of-use file when termsData is
     * empty.
     */
    public static TermsReadFragment newInstance(String termsData, String projectId, boolean showControls) {
        Bundle bundle = new Bundle();
        bundle.putString("termsData", termsData);
        bundle.putString("projectId", projectId);
        bundle.putInt("termsType", 1);
        bundle.putBoolean("termsShowControls", showControls);
        TermsReadFragment termsReadFragment = new TermsReadFragment();
        termsReadFragment.setArguments(bundle);
        return termsReadFragment;
    }

    /**
     * Checking the box enables accept; unchecking leaves the button as it is.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (TermsReadFragment.this.acceptButton != null && isChecked) {
                TermsReadFragment.this.acceptButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        termsData = arguments.getString("termsData");
        projectId = arguments.getString("projectId");
        termsType = arguments.getInt("termsType");
        // Defaults to true when the argument is absent, though newInstance always sets it.
        showControls = arguments.getBoolean("termsShowControls", true);
        try {
            listener = (TermsReadFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().getSimpleName() + " must implement TermsReadFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Material theme on Lollipop and above, Holo on older versions.
        if (Utils.isLollipopOrAbove()) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Material);
        } else {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Holo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.terms_and_conditions);
        return inflater.inflate(R.layout.fragment_terms_read, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consentCheckBox = view.findViewById(R.id.consent_checkbox);
        consentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        acceptButton = view.findViewById(R.id.btn_terms_full_accept);
        acceptButton.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btn_terms_full_cancel);
        cancelButton.setOnClickListener(this);
        consentCheckboxWrapper = view.findViewById(R.id.consent_checkbox_wrapper);
        // Hiding the controls removes the consent row and the accept button and relabels cancel as
        // dismiss, whose click still calls onDecline.
        if (!showControls) {
            consentCheckboxWrapper.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            cancelButton.setText(getString(R.string.dismiss_caps));
        }
        WebView webView = view.findViewById(R.id.terms_read_web_view);
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        // Without terms data the bundled terms file is shown, otherwise the data is loaded as a URL
        if (Utils.isEmpty(termsData)) {
            StringBuilder htmlDocument = new StringBuilder();
            InputStream inputStream = null;
            // Type 0 shows the release form and requires consent: the checkbox row is made visible
            // again and accept starts disabled until the box is checked. Any other type leaves
            // inputStream null, and only the error log follows.
            switch(this.termsType) {
                case 0:
                    inputStream = getResources().openRawResource(R.raw.release_form_confirmation);
                    this.consentCheckboxWrapper.setVisibility(View.VISIBLE);
                    this.acceptButton.setEnabled(false);
                    break;
                case 1:
                    inputStream = getResources().openRawResource(R.raw.seenit_terms_of_use);
                    break;
            }
            if (inputStream == null) {
                Log.e(TAG, ".onViewCreated() - error occurred while building an input stream");
            } else {
                // Try-with-resources closes the reader, and with it the resource stream, even if
                // reading throws.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                    while(true) {
                        String nextLine = bufferedReader.readLine();
                        if (nextLine == null) {
                            break;
                        }
                        // readLine strips line endings, so the lines are concatenated directly.
                        htmlDocument.append(nextLine);
                    }
                } catch (IOException e) {
                    Log.e(TAG, ".onViewCreated() - exception caught while reading terms file - " + e);
                }
                // After a read error, whatever text was collected is still loaded.
                webView.loadDataWithBaseURL("", htmlDocument.toString(), "text/html", "UTF-8", "");
            }
        } else {
            // Non-empty termsData is loaded as a URL.
            webView.loadUrl(termsData);
        }
    }

    @Override
    public void onClick(View view) {
        // Each button reports its choice with the project id, and the dialog is then dismissed in
        // every case.
        if (view.getId() == R.id.btn_terms_full_accept) {
            listener.onAccept(projectId);
        } else if (view.getId() == R.id.btn_terms_full_cancel) {
            listener.onDecline(projectId);
        }
        dismiss();
    }

    private final class ExternalLinkWebViewClient extends WebViewClient {
        private ExternalLinkWebViewClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link followed inside the page opens in an external viewer. Returning true
            // stops the WebView from loading it itself. With no app to handle the link, a
            // message says so.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                TermsReadFragment.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(webView.getContext(), R.string.failed_load_link, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    /**
     * Implemented by the host activity; onAttach throws if it is not.
     */
    public interface TermsReadFragmentListener {
        void onAccept(String projectId);

        void onDecline(String projectId);
    }
}
