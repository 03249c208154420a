// Stand-in for the Baidu video SDK's own video list screen (the caller only names the class).
package com.xiaodutv.libbdvsdk;

import android.app.Activity;

public class VideoListActivity extends Activity {
}
