// Stand-in for the capture SDK's feed page (see PageFragment).
package io.seenit.capture.sdk.feature.feed;

import io.seenit.capture.sdk.R;
import io.seenit.capture.sdk.feature.PageFragment;

public class FeedFragment extends PageFragment {

    @Override
    protected int getTitleId() {
        return R.string.header_tab_feed;
    }
}
