// Stand-in for the capture SDK's shot-list page (see PageFragment).
package io.seenit.capture.sdk.feature.shotlist;

import io.seenit.capture.sdk.R;
import io.seenit.capture.sdk.feature.PageFragment;

public class ShotListFragment extends PageFragment {

    @Override
    protected int getTitleId() {
        return R.string.header_tab_script;
    }
}
