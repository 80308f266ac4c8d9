package app.listeners;

import android.media.SoundPool;

import com.renvofen.minidv.activity.ScanActivity;

/** The scanner's beep is loaded: it may play, and it plays for the code just read. */
public final class ScanSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final ScanActivity activity;
    public final SoundPool soundPool;

    public ScanSoundLoadListener(ScanActivity activity, SoundPool soundPool) {
        this.activity = activity;
        this.soundPool = soundPool;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        activity.soundEnabled = true;
        soundPool.play(activity.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
    }
}
