/*
 * Shows a full-screen, title-less activity that plays the app's raw "video" resource. It finishes
 * itself when playback completes, so the activity that launched it is shown again.
 */
package video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 타이틀 바 없이 전체 화면으로 표시
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window settings come before setContentView, since the title feature must be
        // requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 비디오 재생
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(this);
        // The android.resource URI points at the res/raw entry named "video" in this package.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/video"));
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        finish();
    }
}
