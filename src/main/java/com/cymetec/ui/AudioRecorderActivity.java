/*
 * Records from the microphone into one AAC file in the app cache and hands its location back to
 * the caller. One MediaRecorder at a time lives in recorder: Record replaces it, Stop finishes and
 * frees it, and onDestroy frees any left running. Keep becomes usable only after a stop succeeds;
 * it then stores the file and its absolute path in the LocalStorage singleton and returns
 * RESULT_OK.
 */
package com.cymetec.ui;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import base.ui.activity.BaseActivity;

import com.cymetec.R;
import com.cymetec.model.LocalStorage;

import java.io.File;
import java.io.IOException;

/**
 * Records one audio clip for a notice: Record starts, Stop ends, Keep returns RESULT_OK with the
 * clip's path in LocalStorage (its key and file), where NewNoticeFragment reads it.
 */
public class AudioRecorderActivity extends BaseActivity {

    /**
     * Non-null only between a started recording and Stop, and cleared again when prepare fails.
     */
    private MediaRecorder recorder;
    private File file;
    private TextView status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Record audio");
        status = findViewById(R.id.txtStatus);
        Button keep = findViewById(R.id.btnKeep);
        keep.setEnabled(false);
        findViewById(R.id.btnRecord).setOnClickListener(v -> {
            // Pressing Record again frees the running recorder first; the file name is the same
            // each time, so a new take overwrites the last one.
            if (recorder != null) {
                recorder.release();
            }
            file = new File(getCacheDir(), "notice_audio.m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                status.setText("Recording...");
            } catch (IOException e) {
                status.setText("Could not record");
                recorder = null;
            }
        });
        findViewById(R.id.btnStop).setOnClickListener(v -> {
            if (recorder != null) {
                try {
                    // stop throws a RuntimeException when no valid audio was captured, for example
                    // right after start; that case is reported and does not enable Keep.
                    recorder.stop();
                    status.setText("Recorded");
                    keep.setEnabled(true);
                } catch (RuntimeException e) {
                    status.setText("Could not record");
                }
                // Released whether stop worked or not, so each Stop leaves no recorder behind.
                recorder.release();
                recorder = null;
            }
        });
        keep.setOnClickListener(v -> {
            LocalStorage.getInstance().setStorageFile(file);
            LocalStorage.getInstance().setStorageKey(file.getAbsolutePath());
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Frees a recording still in progress when the screen closes.
        if (recorder != null) {
            recorder.release();
        }
        super.onDestroy();
    }
}
