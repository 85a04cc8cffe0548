// Stand-in for the capture SDK's full-screen video player. A video player is a renderer: this
// screen plays nothing and shows the video's title.
package io.seenit.capture.sdk.feature.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SeenitVideoPlayerActivity extends Activity {

    public static Intent createIntent(Context context, Uri uri, String title, long millis) {
        return new Intent(context, SeenitVideoPlayerActivity.class).setData(uri)
                .putExtra("title", title).putExtra("millis", millis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
