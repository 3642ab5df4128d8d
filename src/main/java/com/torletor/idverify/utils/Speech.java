/*
 * Process-wide audio helper that routes voice audio and plays short prompt sounds. init puts the
 * audio manager in communication mode, routes output to the speaker, sets up the session and
 * permission checker, connects to the Bluetooth headset profile, registers this object as a
 * broadcast receiver and loads every "stt_" raw resource into a one-stream SoundPool. startSpeak
 * turns a string resource of the form "seconds_status" into a display duration and decides from
 * the session's call and sound settings whether to play the sound. The headset listener and
 * onReceive switch between Bluetooth SCO and the speaker, sharing the bluetoothScoActive flag, and
 * releaseSpeech undoes the proxy and sound pool.
 */
package com.torletor.idverify.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.valrevia.enverify.R;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.models.VSession;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class Speech extends BroadcastReceiver {

    /**
     * Eagerly built single instance; the class holds no other instance, and getInstance and get
     * both read this one.
     */
    public static final Speech INSTANCE = new Speech();
    public Context context;
    public final String TAG = "Speech";
    public VSession session;
    public AudioManager audioManager;
    private boolean modeListenerAdded;

    /**
     * Returns null until init has run.
     */
    public static Context get() {
        return Speech.getInstance().context;
    }

    public void init(Context context) {

        // Only the first context is kept, as the application context, so later calls cannot swap
        // it.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }

        Log.d(TAG, "Audio Started");
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Log.d(TAG, "init set true to speaker");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setCommunicationDevice(this.context, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The mode listener is registered only once per process, because the flag survives
            // repeated init calls on the shared instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !modeListenerAdded) {
                audioManager.addOnModeChangedListener(this.context.getMainExecutor(), (new AudioManager.OnModeChangedListener() {
                    public void onModeChanged(int mode) {
                        Log.d(TAG, "Mode changed " + mode);
                    }
                }));
                modeListenerAdded = true;
            }
        }
        session = VSession.getInstance();
        session.init(this.context);
        // Lazily creates the shared PermissionChecker under a class lock so concurrent init calls
        // build at most one.
        synchronized (PermissionChecker.class) {
            if (PermissionChecker.instance == null) {
                PermissionChecker.instance = new PermissionChecker();
            }
        }
        // Reads the Bluetooth service through the context passed in, not the stored application
        // context; on devices without Bluetooth the adapter is null and the proxy and receiver
        // steps are skipped.
        bluetoothAdapter = context.getSystemService(BluetoothManager.class).getAdapter();
        if (bluetoothAdapter != null) {
            Log.d(TAG, TextBuilder.of("Bluetooth enabled ").append(bluetoothAdapter.isEnabled()).toString());
            IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
            // Profile 1 is BluetoothProfile.HEADSET; the result arrives later in profileListener.
            bluetoothAdapter.getProfileProxy(this.context, this.profileListener, 1);
            this.context.registerReceiver(this, filter);
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        // A repeated init frees the previous pool and its id map before building a new one, so old
        // sound ids never point into a released pool.
        if (soundPool != null) {
            soundPool.release();
            soundIdMap.clear();
        }
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build();
        // Maps each raw resource id to its SoundPool id; the load runs asynchronously, so a sound
        // may not yet be playable right after init.
        for (Field field : R.raw.class.getFields()) {
            if (field.getName().substring(0, 4).compareTo("stt_") == 0) {
                try {
                    soundIdMap.put(field.getInt(null), soundPool.load(this.context, field.getInt(null), 1));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Static, so the pool and map are shared across the process and cleared by releaseSpeech.
     */
    public static SoundPool soundPool;
    public static HashMap<Integer, Integer> soundIdMap = new HashMap<>();

    /**
     * Returns a duration in milliseconds, or -1, and plays the sound only on some paths. The text
     * resource reads "seconds_status": 0 stays 0, negatives become 100, 1–10 are multiplied by
     * 1000 and anything above 10 is capped at 10000; a non-number gives -1. For example "3_vc"
     * yields 3000 with status "vc".
     */
    public int startSpeak(Integer soundId, int textId) {
        int duration = -1;
        int duration_on = -1;
        String text = this.context.getString(textId);
        String soundName = this.context.getResources().getResourceName(soundId);

        String onCallStatus = null;
        String[] parts = text.split("_");
        if (parts.length > 1) {
            onCallStatus = parts[1];
        }
        String dur = parts[0];
        if (dur != null) {
            try {
                duration = Integer.parseInt(dur);
                if (duration != 0) {
                    if (duration < 0) {
                        duration = 100;
                    } else {
                        if (duration > 10) {
                            duration = 10000;
                        } else {
                            duration *= 1000;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                duration = -1;
            }
        }
        // A status meant for the other call mode cancels the duration: "ss" during a video call or
        // "vc" outside one both become -1.
        if (onCallStatus != null && ((session.isVideoCall() && onCallStatus.equals("ss")) || (!session.isVideoCall() && onCallStatus.equals("vc"))))
            duration = -1;

        // With sound on, a positive duration that fits the call mode is returned without playing
        // anything; "all" or another status with a positive duration falls through and plays
        // instead.
        if (session.isSoundOn()) {
            if (duration > 0) {
                if (onCallStatus == null || (session.isVideoCall() && onCallStatus.equals("vc")) || (!session.isVideoCall() && onCallStatus.equals("ss"))) {
                    Log.d(TAG, "Calculated Duration : " + duration);
                    return duration;
                }
            } else if (duration == 0 && text.length() > 1) {
                duration = 100;
                Log.d(TAG, "Calculated Duration : " + duration);
                return duration;
            }
            duration_on = -1;
        } else {
            // With sound off, a positive duration is returned at once, or -1 when the status does
            // not fit the call mode, and no sound plays.
            if (duration > 0) {
                if (onCallStatus == null || (session.isVideoCall() && onCallStatus.equals("vc")) || (!session.isVideoCall() && onCallStatus.equals("ss"))) {
                    duration_on = duration;
                } else {
                    duration_on = -1;
                }
                Log.d(TAG, "Calculated Duration : " + duration_on);
                return duration_on;
            } else {
                // Statuses "all" or one matching the call mode give -1, anything else takes the
                // session's sound-off duration.
                if (onCallStatus != null && (onCallStatus.equals("all") || (session.isVideoCall() && onCallStatus.equals("vc")) || (!session.isVideoCall() && onCallStatus.equals("ss")))) {
                    duration_on = -1;
                } else {
                    duration_on = session.getSoundOffDuration();
                }
            }
            // Only "all", a matching status or an unrecognised one reaches playback from the
            // sound-off branch; no status or a mismatched one returns here.
            if (onCallStatus == null || (session.isVideoCall() && onCallStatus.equals("ss")) || (!session.isVideoCall() && onCallStatus.equals("vc"))) {
                Log.d(TAG, "Calculated Duration : " + duration_on);
                return duration_on;
            }
        }

        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // Plays at the current voice-call volume as a fraction of its maximum, such as 3 of 5 →
        // 0.6; zero is raised to 0.05 so the prompt stays faintly audible.
        float volume = (float) currentVolume / (float) maxVolume;
        if (volume == 0.f) {
            volume = 0.05f;
        }
        try {
            Integer sndId = soundIdMap.get(soundId);
            // A resource that was not loaded at init is silently skipped, but the duration is
            // still returned.
            if (sndId != null) {
                soundPool.play(sndId, volume, volume, 1, 0, 1.0f);
            }
            duration = duration_on;
        } catch (Exception ex) {
            Log.d(TAG, "exception", ex);
            duration = -1;
        }

        return duration;
    }


    /**
     * Set by both the profile listener and onReceive; while true, wired headset plug events are
     * ignored.
     */
    public boolean bluetoothScoActive = false;
    public BluetoothAdapter bluetoothAdapter;
    private BluetoothProfile headsetProxy;
    public final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public final void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "Bluetooth service connected");
            if (profile == BluetoothProfile.HEADSET) {
                BluetoothHeadset headset = (BluetoothHeadset) proxy;
                // A new headset proxy replaces any earlier one, which is closed first so only one
                // stays open.
                if (headsetProxy != null && headsetProxy != proxy) {
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
                }
                headsetProxy = proxy;
                // From API 31 the BLUETOOTH_CONNECT permission is needed to list connected
                // devices, so without it routing is left unchanged.
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT > 30) {
                    Log.d(TAG, "Permissions not granted");
                } else if (headset.getConnectedDevices().size() > 0) {
                    // Turns on SCO and the speaker off together, so voice audio goes to the
                    // headset.
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                    audioManager.setSpeakerphoneOn(false);
                    bluetoothScoActive = true;
                    Log.d(TAG, "Service - Bluetooth device is connected");
                }
            }
        }

        @Override
        public final void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Losing the headset profile service stops SCO but leaves the speaker setting as
                // it was.
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                bluetoothScoActive = false;
                Log.d(TAG, "Service - Bluetooth device is disconnected");
            }
        }
    };

    public static synchronized Speech getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int state = -1;
        // Values 0 and 2 are BluetoothAdapter.STATE_DISCONNECTED and STATE_CONNECTED; the
        // connecting and disconnecting states, and a missing extra (-1), change nothing.
        int connectionState = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", state);
        if (connectionState != state) {
            if (connectionState != 0) {
                if (connectionState == 2) {
                    this.audioManager.setBluetoothScoOn(true);
                    this.audioManager.startBluetoothSco();
                    this.audioManager.setSpeakerphoneOn(false);
                    this.bluetoothScoActive = true;
                    Log.d(TAG, "Broadcast - Bluetooth device is connected");
                }
            } else {
                this.audioManager.setBluetoothScoOn(false);
                this.audioManager.stopBluetoothSco();
                this.bluetoothScoActive = false;
                Log.d(TAG, "Broadcast - Bluetooth device is disconnected");
            }
        }

        // Only the wired headset plug action reaches this branch, and only while no Bluetooth SCO
        // link is active: state 1 turns the speaker off, while 0 or any other value turns it back
        // on.
        if (!this.bluetoothScoActive && action.equals("android.intent.action.HEADSET_PLUG")) {
            state = intent.getIntExtra("state", state);
            String message;
            if (state != 0) {
                if (state != 1) {
                    message = "default";
                    Log.d(TAG, message);
                    this.audioManager.setSpeakerphoneOn(true);
                } else {
                    message = "head plugged";
                    Log.d(TAG, message);
                    this.audioManager.setSpeakerphoneOn(false);
                }
            } else {
                message = "head not plugged";
                Log.d(TAG, message);
                this.audioManager.setSpeakerphoneOn(true);
            }

        }
    }

    /**
     * Frees the sound pool and headset proxy but leaves the audio mode and the registered receiver
     * in place, so init can rebuild both pieces later.
     */
    public void releaseSpeech() {
        Log.d(TAG, " release Speech");
        audioManager.setSpeakerphoneOn(false);
        if (headsetProxy != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
            headsetProxy = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundIdMap.clear();
        }
    }

    /**
     * Uses API 31 calls and is reached from init only on Android S and later; every available
     * device of the given type is set in turn, so the last successful call decides the route.
     */
    public void setCommunicationDevice(Context context, Integer dType) {
        AudioManager audioManager1 = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        List<AudioDeviceInfo> devices = audioManager1.getAvailableCommunicationDevices();
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == dType) {
                boolean result = audioManager1.setCommunicationDevice(device);
                Log.d(TAG, "Audio Manager : " + result);
            }
        }
    }

}
