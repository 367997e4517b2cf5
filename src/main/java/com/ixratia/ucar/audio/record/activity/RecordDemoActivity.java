/*
 * Demo screen whose buttons drive recording, encryption and decryption by hand. Three buttons
 * control the shared RecordManager session for a fixed id. Two run AudioCryptor on fixed file
 * names in the app's external "record" folder. The last two start and stop one AudioRecordTask
 * whose output name and rate come from a text field. Each handler first asks PatchProxy whether to
 * skip its body.
 */
package com.ixratia.ucar.audio.record.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.File;

import unnamed.AudioCryptor;
import unnamed.AudioRecordTask;
import unnamed.RecordManager;

/**
 * All views and listeners are wired once in onCreate; the activity keeps no fields of its own.
 */
public class RecordDemoActivity extends AppCompatActivity {
    /**
     * Passed to every PatchProxy.proxy call below; listeners each declare their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy.proxy reports isSupported, the whole setup is skipped, so no view gets a
        // listener.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5698,
                new Class[]{Bundle.class}, void.class).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493039);
            // Starts a RecordManager session under the fixed id "33_12", whatever the screen
            // shows.
            findViewById(R.id.main_button).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5699,
                            new Class[]{View.class}, void.class).isSupported) {
                        RecordManager.getInstance().start("33_12");
                    }
                }
            });
            findViewById(R.id.second).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5700,
                            new Class[]{View.class}, void.class).isSupported) {
                        // Calls finish on the same RecordManager singleton that the first button
                        // started.
                        RecordManager.getInstance().finish();
                    }
                }
            });
            findViewById(R.id.third).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5701,
                            new Class[]{View.class}, void.class).isSupported) {
                        // Calls stopImmediately on the same singleton, a separate call from finish
                        // above.
                        RecordManager.getInstance().stopImmediately();
                    }
                }
            });
            // Resolved once here and captured by the listeners below, so every button uses the
            // same folder.
            final String recordDir = getExternalFilesDir("record").getAbsolutePath();
            findViewById(R.id.record_button).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5702,
                            new Class[]{View.class}, void.class).isSupported) {
                        // Reads test.mp3 and writes encrypted_jn.ucar in the same folder; the next
                        // button reads that output.
                        AudioCryptor.encryptFile(new File(recordDir + "/test.mp3"), new File(recordDir + "/encrypted_jn.ucar"));
                    }
                }
            });
            findViewById(R.id.re_record).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5703,
                            new Class[]{View.class}, void.class).isSupported) {
                        // Input is the file the previous button writes, so encrypt must run first
                        // for this to have a source.
                        AudioCryptor.decryptFile(new File(recordDir + "/encrypted_jn.ucar"), new File(recordDir + "/decrypted_jn.ucar"));
                    }
                }
            });
            // One task instance is built here and reused by both listeners below; its initial path
            // is later replaced by init.
            final AudioRecordTask recordTask = new AudioRecordTask(recordDir + "/sample32kbps.mp3");
            findViewById(R.id.record32kbps).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5704,
                            new Class[]{View.class}, void.class).isSupported) {
                        // The field must hold a plain integer. Empty or non-numeric text makes
                        // parseInt throw here, and the press is then ignored.
                        int sampleRate;
                        try {
                            sampleRate = Integer.parseInt(((EditText)findViewById(R.id.sampleRate)).getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The parsed number goes into both the file name and the second init
                        // argument; typing 64 gives recordDir/sample64kbps.mp3 with 64.
                        recordTask.init(recordDir + "/sample" + sampleRate + "kbps.mp3", sampleRate);
                        // Each valid press re-inits and posts the same task object again rather
                        // than a new one.
                        RecordManager.getInstance().post(recordTask);
                    }
                }
            });
            findViewById(R.id.stop32kbps).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5705,
                            new Class[]{View.class}, void.class).isSupported) {
                        // Stops the shared task that the previous button posted.
                        recordTask.stop();
                    }
                }
            });
        }
    }
}
