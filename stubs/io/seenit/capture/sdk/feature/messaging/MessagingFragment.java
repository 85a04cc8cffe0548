// Stand-in for the capture SDK's messages page (see PageFragment).
package io.seenit.capture.sdk.feature.messaging;

import io.seenit.capture.sdk.R;
import io.seenit.capture.sdk.feature.PageFragment;

public class MessagingFragment extends PageFragment {

    @Override
    protected int getTitleId() {
        return R.string.header_tab_messages;
    }
}
