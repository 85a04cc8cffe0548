// Stand-in for the capture SDK's pages that the main screen hosts (shot list, feed, messages): the
// pages themselves are SDK screens talking to its server, so each shows only its name.
package io.seenit.capture.sdk.feature;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class PageFragment extends Fragment {

    protected abstract int getTitleId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(getTitleId());
        return title;
    }
}
