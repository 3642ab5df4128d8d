/*
 * Runs a WebRTC video call with camera capture, local and remote renderers, and frame analysis.
 * initialize builds the ICE server list, factory, capturer, tracks and views. startCall arms a
 * hangup timer and starts signalling. createLocalPeer then builds the local peer, plus a
 * receive-only peer in media-server mode, and the SignallingListener callbacks apply answers and
 * ICE candidates. CaptureObserver passes every third captured frame to the current listener under
 * lock and forwards every frame to the video source. The hangup paths close the peers and set
 * session state, and releasePipeline tears everything down.
 */
package com.torletor.idverify.webrtc;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrevia.enverify.R;
import com.google.mlkit.common.MlKitException;
import com.torletor.idverify.CallListener;
import com.torletor.idverify.FrameInfo;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.activitylog.LogTxn;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import svt.webrtc.AudioSource;
import svt.webrtc.AudioTrack;
import svt.webrtc.Camera2Enumerator;
import svt.webrtc.CameraVideoCapturer;
import svt.webrtc.CapturerObserver;
import svt.webrtc.DataChannel;
import svt.webrtc.EglBase;
import svt.webrtc.IceCandidate;
import svt.webrtc.MediaConstraints;
import svt.webrtc.MediaStream;
import svt.webrtc.PeerConnection;
import svt.webrtc.PeerConnectionFactory;
import svt.webrtc.SessionDescription;
import svt.webrtc.SoftwareVideoDecoderFactory;
import svt.webrtc.SoftwareVideoEncoderFactory;
import svt.webrtc.SurfaceTextureHelper;
import svt.webrtc.SurfaceViewRenderer;
import svt.webrtc.VideoCapturer;
import svt.webrtc.VideoFrame;
import svt.webrtc.VideoSink;
import svt.webrtc.VideoSource;
import svt.webrtc.VideoTrack;

/**
 * Process-wide call manager reached through instance. It owns the capture pipeline, the renderers
 * and one or two peer connections. session, activity and context must be set before initialize()
 * or startCall().
 */
public final class RtcCallManager implements SignallingClient.SignallingListener {
    public boolean busy = false;
    public SurfaceViewRenderer localView;
    public SurfaceViewRenderer remoteView;
    /**
     * remotePeer is only created in media-server mode; handleRemoteAnswer assumes it exists.
     */
    public PeerConnection localPeer, remotePeer;
    public EglBase eglBase;
    public PeerConnectionFactory peerConnectionFactory;
    public VideoSource videoSource;
    public CameraVideoCapturer videoCapturer;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public VideoTrack remoteVideoTrack;
    public AudioTrack remoteAudioTrack;
    /**
     * initialize appends one STUN and one TURN entry per call; createLocalPeer hands this list to
     * each RTCConfiguration it builds.
     */
    public final ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
    public SurfaceTextureHelper surfaceTextureHelper;
    private AudioSource audioSource;
    public MediaConstraints mediaConstraints;
    public CaptureObserver captureObserver;
    public String frontCameraId;
    public String backCameraId;
    /**
     * 0 means front camera and 1 means back, as enforced by setCameraFacing; the default 1 makes
     * initialize open the back camera.
     */
    public int cameraFacing = 1;
    public VSession session;
    public Context context;
    /**
     * Both names refer to the same object.
     */
    public static final RtcCallManager instance = new RtcCallManager(), sharedInstance = instance;
    /**
     * Guards listener in onFrameCaptured, setListener and releaseListener, so a listener is never
     * swapped or released while a frame is being delivered to it.
     */
    public final Object lock = new Object();
    /**
     * Last frame size pushed to the session; updateResolution compares against these to report
     * only changes.
     */
    public Integer lastWidth = 0,lastHeight = 0;
    /**
     * analyzing gates the frame tap in CaptureObserver; ready is set by initialize.
     */
    public boolean ready,analyzing;
    public final LogTxn logTxn = LogTxn.getInstance();
    /**
     * The local track feeds this proxy rather than a renderer, so its target can be pointed at
     * either view without touching the track's sinks.
     */
    public ProxyVideoSink proxySink;
    public GraphicOverlay graphicOverlay;
    public Activity activity;
    /**
     * The value "Text Recognition" makes CaptureObserver crop frames before analysis.
     */
    public String selectedModel = "Video Call";
    public CallListener listener;
    /**
     * Posted to handler by startCall and restartForceHangup and removed by stopForceHangup; when
     * it fires it only sets the session state.
     */
    public Runnable forceHangupTask = this::forceHangup;
    /**
     * Bound to the main looper, so forceHangup runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public RtcCallManager() {}

    public static RtcCallManager getInstance() {
        return instance;
    }

    /**
     * Returns the value so the call can be used inside an expression.
     */
    public static boolean setBusy(RtcCallManager instance, boolean value) {
        instance.busy = value;
        return value;
    }

    public void setBusy(boolean value) {
        busy = value;
    }

    /**
     * The signalling connection failed before the call was set up: the call is marked not started
     * and the force-hangup timer is dropped.
     */
    public void handleConnectionError() {
        stopForceHangup();
        if (session != null) session.setCallStarted(false);
        SignallingClient.getInstance().peerReady = false;
    }

    /**
     * releasePipeline runs first, so calling this again disposes the previous capturer, peers,
     * factory and EGL context before new ones are made. The single EGL context is then shared by
     * the capture helper and both renderers.
     */
    public void initialize() {

        // Both entries use the TURN username and password and require a valid TLS certificate.
        PeerConnection.IceServer stun = PeerConnection.IceServer.builder(session.getStunDomain())
                .setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE)
                .setUsername(session.getTurnUsername())
                .setPassword(session.getTurnPassword())
                .createIceServer();

        PeerConnection.IceServer turn = PeerConnection.IceServer.builder(session.getTurnDomain())
                .setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE)
                .setUsername(session.getTurnUsername())
                .setPassword(session.getTurnPassword())
                .createIceServer();

        iceServers.add(stun);
        iceServers.add(turn);
        ready = true;

        // Must come before EglBase.create: releasePipeline releases eglBase, so running it later
        // would release the new context.
        releasePipeline();
        eglBase = EglBase.create();

        // The global initialize must run before PeerConnectionFactory.builder() creates a factory.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                        .builder(activity)
                        .createInitializationOptions());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Software encoder and decoder factories are used, so no hardware codec is involved.
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(new SoftwareVideoEncoderFactory())
                .setVideoDecoderFactory(new SoftwareVideoDecoderFactory())
                .createPeerConnectionFactory();

        MediaConstraints audioConstraints = new MediaConstraints();

        Log.d("h", "Creating capturer using camera2 API.");
        Camera2Enumerator enumerator1 = new Camera2Enumerator(activity);
        String frontId = null;
        // If several front-facing devices exist, the last one listed wins.
        for (String deviceName : enumerator1.getDeviceNames()) {
            if (enumerator1.isFrontFacing(deviceName)) {
                Log.d("h", "Front Camera Device Name : " + deviceName + " " + enumerator1.isFrontFacing(deviceName));
                Log.d("h", "Front camera Supported Formats : " + deviceName + " " + enumerator1.getSupportedFormats(deviceName));
                logTxn.i("h", TextBuilder.start("Front : ").append(enumerator1.getSupportedFormats(deviceName)).toString());
                frontId = deviceName;
            }
        }
        frontCameraId = frontId;

        backCameraId = findBackCamera(enumerator1);

        // Uses the front id only when cameraFacing is 0. A null capturer from createCapturer would
        // fail at isScreencast below.
        videoCapturer = (CameraVideoCapturer) createCapturer(enumerator1, this.cameraFacing == 0 ? frontCameraId : backCameraId, this.cameraFacing);


        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());

        captureObserver = new CaptureObserver();
        // The capturer reports to CaptureObserver instead of straight to the video source. The
        // observer's final forward is therefore the only way frames reach the local track.
        videoCapturer.initialize(surfaceTextureHelper, activity, captureObserver);

        // Track ids "100" and "101" are local labels only.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);


        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);

        // 1280x720 at 10 fps, the same request startVideo makes and the size updateResolution
        // falls back to.
        videoCapturer.startCapture(1280, 720, 10);

        // Renderers from an earlier initialize are released before the views are looked up again
        // and re-initialised.
        if (localView != null) {
            localView.release();
        }

        if (remoteView != null) {
            remoteView.release();
        }

        localView = activity.findViewById(R.id.local_view);
        remoteView = activity.findViewById(R.id.remote_view);

        localView.init(eglBase.getEglBaseContext(), null);
        // The local view is placed as a media overlay and the remote view on top, which sets their
        // stacking order.
        localView.setZOrderMediaOverlay(true);

        remoteView.init(eglBase.getEglBaseContext(), null);
        remoteView.setZOrderOnTop(true);

        localView.setVisibility(View.VISIBLE);

        // Only the local track is attached here; the remote track is wired in onRemoteStream once
        // the remote stream arrives.
        proxySink = new ProxyVideoSink();
        localVideoTrack.addSink(proxySink);

        synchronized (proxySink) {
            proxySink.target = localView;
        }
        localView.setMirror(true);
    }

    /**
     * Considers non-front devices with a torch in order. A later one replaces the current choice
     * unless the current choice supports continuous-video autofocus or its characteristics cannot
     * be read. For example, with A (torch, no continuous AF), B (torch, continuous AF) and C
     * (torch), A is chosen, then replaced by B, and B is kept over C. If no device qualifies, the
     * last non-front device is returned, or null if every device is front-facing.
     */
    public String findBackCamera(Camera2Enumerator enumerator) {
        String chosen = null;

        for (String deviceName : enumerator.getDeviceNames()) {
            if (!enumerator.isFrontFacing(deviceName)) {
                if (enumerator.hasTorch(deviceName)) {
                    // keep the earlier choice if it has continuous autofocus
                    if (chosen != null) {
                        // Reads context from the singleton, so context must be set before
                        // initialize.
                        CameraManager cameraManager = (CameraManager) RtcCallManager.getInstance().context.getSystemService(Context.CAMERA_SERVICE);
                        try {
                            int[] modes = cameraManager.getCameraCharacteristics(chosen).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                            boolean hasContinuousFocus = false;
                            // Modes are scanned only when the list is non-empty and is not the
                            // single value OFF, which marks a fixed-focus camera.
                            if (modes != null && modes.length != 0 && (modes.length != 1 || modes[0] != CameraMetadata.CONTROL_AF_MODE_OFF)) {
                                for (int mode : modes) {
                                    if (mode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                                        hasContinuousFocus = true;
                                        break;
                                    }
                                }
                            }
                            if (hasContinuousFocus) {
                                continue;
                            }
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                            // An unreadable camera keeps the current choice.
                            continue;
                        }
                    }
                    chosen = deviceName;
                }
            }
        }

        if (chosen == null) {
            // This fallback ignores torch support and ends on the last non-front device.
            for (String deviceName : enumerator.getDeviceNames()) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    chosen = deviceName;
                }
            }
        }
        logTxn.i("h", "Selected Cam : " + chosen + " Max Frame : " + Integer.toString(0));
        logTxn.i("h", TextBuilder.start("Back : ").append(enumerator.getSupportedFormats(chosen)).toString());
        return chosen;
    }

    /**
     * Reattaches both renderers to the activity's current views and rebuilds the sinks for the
     * current layout. In normal layout the local track goes through the proxy into localView and
     * the remote track into remoteView. In agent-full-screen layout the remote track goes into
     * localView and the local track goes through the proxy into a mirrored remoteView. Any
     * exception, such as remoteVideoTrack still being null before a remote stream arrives, is only
     * logged, and the steps after it are skipped.
     */
    public void refreshRtc() {
        try {
            localView.release();
            // Every sink is removed from both tracks because which ones are attached depends on
            // the earlier layout and on switchCamera.
            localVideoTrack.removeSink(proxySink);
            localVideoTrack.removeSink(remoteView);
            localVideoTrack.removeSink(localView);
            remoteVideoTrack.removeSink(remoteView);
            remoteVideoTrack.removeSink(proxySink);
            remoteVideoTrack.removeSink(localView);

            localView = activity.findViewById(R.id.local_view);
            localView.init(eglBase.getEglBaseContext(), null);
            localView.setZOrderMediaOverlay(true);

            localView.setVisibility(View.VISIBLE);

            // A new proxy is made because the old one has just been removed from the local track.
            this.proxySink = new ProxyVideoSink();

            remoteView.release();

            remoteView = activity.findViewById(R.id.remote_view);
            remoteView.init(eglBase.getEglBaseContext(), null);
            remoteView.setZOrderOnTop(true);
            remoteView.setVisibility(View.VISIBLE);

            Log.d("h", "refreshRTC isAgentFullScreen " + session.isAgentFullScreen());

            if (!session.isAgentFullScreen()) {
                localVideoTrack.addSink(proxySink);
                synchronized (proxySink) {
                    proxySink.target = localView;
                }

                remoteVideoTrack.addSink(remoteView);
                localView.setMirror(true);
            } else {
                remoteVideoTrack.addSink(localView);
                localVideoTrack.addSink(this.proxySink);
                synchronized (proxySink) {
                    proxySink.target = remoteView;
                }
                remoteView.setMirror(true);
            }

            // setRemoteViewVisible posts its change to the UI thread, so it lands after this
            // method returns.
            setRemoteViewVisible(true);
        } catch (Exception exc) {
            Log.d("h", TextBuilder.start("Exception refreshRTC : ").append(exc.toString()).toString());
        }
    }

    /**
     * The facing is recorded only when the enumerator actually returns a capturer; otherwise null
     * is returned and cameraFacing is unchanged.
     */
    public VideoCapturer createCapturer(Camera2Enumerator enumerator, String name, int dir) {
        CameraVideoCapturer videoCapturer = enumerator.createCapturer(name, null);
        if (videoCapturer != null) {
            setCameraFacing(dir);
            Log.d("h", "Created camera capturer  " + dir + " " + name);
        }
        return videoCapturer;
    }

    /**
     * Sits between the camera and the video source. It hands a sample of frames to the listener
     * and always passes the original frame on.
     */
    public final class CaptureObserver implements CapturerObserver {
        /**
         * Persists across analyzing on and off, so the sampling phase carries over between
         * sessions of analysis.
         */
        public int frameCounter = 0;

        @Override
        public final void onCapturerStarted(boolean b) {
            Log.d("h", "capture started: " + b);
        }

        @Override
        public final void onCapturerStopped() {
            Log.d("h", "capture stopped");
        }

        @Override
        public final void onFrameCaptured(VideoFrame videoFrame) {
            // The counter only advances while analyzing, because && skips the increment otherwise.
            // With the post-increment, analyzed frames 0, 3, 6 and so on are sampled.
            if (analyzing && frameCounter++ % 3 == 0) {

                Nv21Frame frame;
                if (selectedModel.equals("Text Recognition")){
                    VideoFrame.Buffer buffer = videoFrame.getBuffer();
                    int height = buffer.getHeight();
                    // Takes a centred strip 500 pixels wide at full height without scaling. For
                    // 1280x720 the x offset is (1280-500)/2 = 390, the y offset is 0, and the
                    // result is 500x720. The buffer must be at least 500 wide.
                    buffer = buffer.cropAndScale((buffer.getWidth() - 500) / 2,
                            (buffer.getHeight() - height) / 2,
                            500,
                            height,
                            500,
                            height);
                    // The cropped buffer is wrapped in a temporary frame only for conversion.
                    // Releasing it afterwards frees the crop and leaves the original videoFrame
                    // for the forward below.
                    VideoFrame vf = new VideoFrame(buffer, videoFrame.getRotation(), System.nanoTime());
                    frame = new Nv21Frame(vf);
                    vf.release();
                }else{
                    frame = new Nv21Frame(videoFrame);
                }

                // ByteBuffer.wrap shares the NV21 array rather than copying it, so buff stays
                // valid after yuvData is cleared below.
                ByteBuffer buff = ByteBuffer.wrap(frame.yuvData);

                synchronized (lock) {
                    if (listener != null) {
                        try {
                            // Runs on every sampled frame, so the session and overlay track the
                            // current analysed size. For cropped frames that is the 500-wide
                            // strip.
                            updateResolution(activity, graphicOverlay, frame.width, frame.height);
                            listener.onFrame(buff, new FrameInfo(frame.width, frame.height, frame.rotation), graphicOverlay);
                        } catch (MlKitException e) {
                            e.printStackTrace();
                        }
                    }
                }
                frame.yuvData = null;
            }
            // Runs for every frame, sampled or not; without it the local track, the proxy and the
            // peers would get no video.
            videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
        }
    }

    /**
     * Also stores the activity and overlay passed in. A zero width or height falls back to
     * 1280x720, and the session is updated unconditionally in that case. Otherwise the session is
     * written only when the size differs from the last one reported. For example, a first 640x480
     * frame after 0x0 is reported, and an identical next frame is not.
     */
    public void updateResolution(final Activity aact, final GraphicOverlay overlay, int w, int h) {

        activity = aact;
        graphicOverlay = overlay;

        if (w == 0 || h == 0) {
            w = 1280;
            session.setWidth(1280);
            h = 720;
            session.setHeight(720);
            // The mirror flag for the overlay is true only for the front camera.
            graphicOverlay.setSourceInfo(1280, 720, cameraFacing == 0);
        } else {
            graphicOverlay.setSourceInfo(w, h, cameraFacing == 0);
            // Both sides must be under 200: 176x144 shows the warning and 176x240 does not. It
            // repeats on every sampled frame while the condition holds.
            if (w < 200 && h < 200) {
                showToast("Görüşme kalitesi " + w + ":" + h + " düşük, lütfen sonlandırıp tekrar deneyin!");
            }
        }

        if (!(w == lastWidth && h == lastHeight)) {
            lastWidth = w;
            lastHeight = h;

            session.setWidth(w);
            session.setHeight(h);
            Log.d("h", "Reporting " + lastWidth + " " + lastHeight);
        }
    }

    /**
     * onFrame is synchronized on the sink, matching the synchronized(proxySink) blocks that change
     * target, so a frame never sees a half-made swap. A null target drops the frame.
     */
    public static final class ProxyVideoSink implements VideoSink {
        public VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                Log.d("TAG", "Dropping frame in proxy because target is null.");
                return;
            }
            target.onFrame(frame);
        }
    }

    /**
     * The handler and target id both follow the current facing: from front (0) it switches to
     * backCameraId, and from back to frontCameraId. cameraFacing changes only in
     * onCameraSwitchDone, so until the switch completes it still names the old camera, which
     * setTorch reads. In full-screen layout after joining, the sinks are rewired so the front
     * camera shows in the large view.
     */
    public void switchCamera() {
        if (videoCapturer != null) {
            videoCapturer.switchCamera(this.cameraFacing == 0 ? new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    if (SignallingClient.getInstance().hasJoined && session.isAgentFullScreen()) {
                        localVideoTrack.removeSink(proxySink);
                        localVideoTrack.removeSink(remoteView);
                        remoteVideoTrack.removeSink(remoteView);
                        remoteVideoTrack.removeSink(proxySink);
                        remoteVideoTrack.removeSink(localView);

                        remoteVideoTrack.addSink(remoteView);
                        localVideoTrack.addSink(localView);
                    }
                    // Back camera: facing becomes 1 and the local view stops mirroring.
                    RtcCallManager.this.setCameraFacing(1);
                    localView.setMirror(false);
                    Log.d("h", "camera back");
                }

                @Override
                public void onCameraSwitchError(String s) {
                    Log.d("h", "Camera switch error " + s);
                }
            } : new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    if (SignallingClient.getInstance().hasJoined && session.isAgentFullScreen()) {
                        localVideoTrack.removeSink(proxySink);
                        localVideoTrack.removeSink(remoteView);
                        localVideoTrack.removeSink(localView);
                        remoteVideoTrack.removeSink(remoteView);
                        remoteVideoTrack.removeSink(proxySink);
                        remoteVideoTrack.removeSink(localView);

                        remoteVideoTrack.addSink(localView);
                        localVideoTrack.addSink(remoteView);
                    }
                    // Front camera: facing becomes 0 and the local view mirrors again.
                    RtcCallManager.this.setCameraFacing(0);
                    localView.setMirror(true);
                    Log.d("h", "camera front");
                }

                @Override
                public void onCameraSwitchError(String s) {
                    Log.d("h", "Camera switch error " + s);
                }
            }, this.cameraFacing == 0 ? this.backCameraId : this.frontCameraId);
        }
    }

    /**
     * Synchronized, and accepts only 0 (front) or 1 (back); any other value throws before the
     * field changes.
     */
    public synchronized void setCameraFacing(int facing) {
        if (facing != 1 && facing != 0) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        } else {
            this.cameraFacing = facing;
        }
    }

    /**
     * The torch is requested only while the back camera is active, and its outcome is logged by
     * TorchLogCallback.
     */
    public void setTorch(boolean enable) {
        if (videoCapturer != null && this.cameraFacing == 1) {
            videoCapturer.torch(enable, new TorchLogCallback());
        }
    }

    /**
     * Posted to the UI thread because updateResolution calls this from the capture path.
     */
    public void showToast(final String msg) {
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Runs only when no peer is ready yet, the local track exists and signalling has joined.
     * Setting peerReady at the end makes repeat calls no-ops until closeConnections,
     * hangupAndRestart or handleConnectionError clears it. Earlier peers are disposed first. The
     * local peer sends both tracks under stream label "102" and opens an unordered data channel
     * "1". A local offer is made here only when the signalling client's created flag is set.
     */
    private void createLocalPeer() {
        if (!SignallingClient.getInstance().peerReady && localVideoTrack != null && SignallingClient.getInstance().hasJoined) {
            Log.d("h", "Local Peer Connection Created");
            // localPeer is disposed but not cleared, since it is reassigned just below.
            if (localPeer != null)
                localPeer.dispose();
            if (remotePeer != null) {
                remotePeer.dispose();
                remotePeer = null;
            }

            PeerConnection.RTCConfiguration localRtcConfig = new PeerConnection.RTCConfiguration(iceServers);

            localRtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            localRtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            localRtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            localRtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            localRtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            localRtcConfig.keyType = PeerConnection.KeyType.ECDSA;
            localPeer = peerConnectionFactory.createPeerConnection(localRtcConfig, new LocalPeerObserver(this));

            try {
                peerConnectionFactory.createLocalMediaStream("102");
                ArrayList<String> mediaStreamLabels = new ArrayList<>();
                mediaStreamLabels.add("102");
                localPeer.addTrack(localVideoTrack, mediaStreamLabels);
                localPeer.addTrack(localAudioTrack, mediaStreamLabels);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            DataChannel.Init init = new DataChannel.Init();
            init.ordered = false;
            localPeer.createDataChannel("1", init).registerObserver(new DataChannelLogger());

            // In media-server mode a second peer without local tracks is built, and it immediately
            // offers to receive audio and video; its answer arrives through handleRemoteAnswer.
            if (session.isMediaServer()) {
                Log.d("h", "create Remote Peer Connection");
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);

                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
                remotePeer = peerConnectionFactory.createPeerConnection(rtcConfig, new RemotePeerObserver(this));

                // mediaConstraints is rebuilt again for the local offer, so after this method it
                // holds the last offer's constraints.
                mediaConstraints = new MediaConstraints();
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

                remotePeer.createOffer(new RemoteOfferSdpObserver(this), mediaConstraints);
            }

            // Set before the local offer so a later call during the same call setup returns early.
            SignallingClient.getInstance().peerReady = true;

            if (SignallingClient.getInstance().created) {
                mediaConstraints = new MediaConstraints();
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                localPeer.createOffer(new LocalOfferSdpObserver(this), mediaConstraints);
            }
        }
    }

    /**
     * getCallWaitTimeout is used as a postDelayed delay in milliseconds. forceHangup fires unless
     * stopForceHangup or restartForceHangup intervenes. If signalling is already created after
     * init, the local peer is built on the UI thread right away.
     */
    public void startCall() {
        long timeout = session.getCallWaitTimeout();
        Log.d("h", "startForceHangup : " + timeout);
        handler.postDelayed(forceHangupTask, timeout);

        session.setCallStarted(true);
        SignallingClient.getInstance().init(this, context);
        if (SignallingClient.getInstance().created) {
            createLocalPeerAsync();
        }
    }

    public void restartForceHangup(long timeout) {
        Log.d("h", "restartForceHangup : " + timeout);
        // Removing before reposting keeps at most one pending hangup task.
        handler.removeCallbacks(forceHangupTask);
        handler.postDelayed(forceHangupTask, timeout);
    }

    /**
     * Peers are closed, not disposed; disposal is left to releasePipeline or the next
     * createLocalPeer. An exception at any step skips the remaining ones.
     */
    public void closeConnections() {
        try {
            if (localPeer != null)
                localPeer.close();

            if (remotePeer != null)
                remotePeer.close();

            session.setCallStarted(false);

            SignallingClient.getInstance().peerReady = false;

            SignallingClient.getInstance().sendBye();

            setRemoteViewVisible(false);

            stopForceHangup();
            Log.d("h", " local peer closed");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Same teardown as closeConnections, ending with the restart state. Because that state is set
     * last, a throw in an earlier step leaves the state unchanged.
     */
    public void hangupAndRestart() {
        try {
            if (localPeer != null)
                localPeer.close();

            if (remotePeer != null)
                remotePeer.close();

            session.setCallStarted(false);

            SignallingClient.getInstance().peerReady = false;

            SignallingClient.getInstance().sendBye();

            setRemoteViewVisible(false);

            stopForceHangup();

            session.setState(IDVerifyState.RESTART_HANGEDUPCALL);
            Log.d("h", " local peer closed");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Uses the first video track and first audio track, so the stream must carry at least one of
     * each. Normal layout sends remote video into remoteView. Full-screen layout moves the proxy,
     * which still targets localView, onto the remote track and sends local video into a mirrored
     * remoteView.
     */
    public void onRemoteStream(final MediaStream stream) {
        Log.d("h", "got remote stream" + stream);
        activity.runOnUiThread(() -> {
            remoteVideoTrack = stream.videoTracks.get(0);
            remoteAudioTrack = stream.audioTracks.get(0);
            remoteVideoTrack.setEnabled(true);
            remoteAudioTrack.setEnabled(true);

            if (!session.isAgentFullScreen()) {
                remoteVideoTrack.addSink(remoteView);
            } else {
                localVideoTrack.removeSink(proxySink);
                remoteVideoTrack.addSink(this.proxySink);

                localVideoTrack.addSink(remoteView);
                remoteView.setMirror(true);
            }
            remoteView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Reapplying the view's own layout params requests a new layout pass, and the z-order is set
     * again after the visibility change.
     */
    public void setRemoteViewVisible(final boolean visible) {
        activity.runOnUiThread(() -> {
            ViewGroup.LayoutParams params = remoteView.getLayoutParams();
            if (!visible) {
                remoteView.setVisibility(View.GONE);
            } else {
                remoteView.setVisibility(View.VISIBLE);
            }
            remoteView.setLayoutParams(params);
            remoteView.setZOrderOnTop(true);
        });
    }

    @Override
    public void handleAnswer(final JSONObject data) {
        Log.d("h", TextBuilder.start("onAnswerReceived ").append(data.toString()).toString());

        try {
            localPeer.setRemoteDescription(new SdpLogObserver("localSetRemote"),
                    new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()),
                            data.getString("sdp")
                    ));
            // In media-server mode the view is shown by handleRemoteAnswer instead.
            if (!session.isMediaServer())
                setRemoteViewVisible(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleRemoteAnswer(final JSONObject data) {
        Log.d("h", TextBuilder.start("onAnswerRemoteVideoReceived ").append(data.toString()).toString());
        try {
            remotePeer.setRemoteDescription(new SdpLogObserver("SetRemote"),
                    new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()),
                            data.getString("sdp")
                    ));
            setRemoteViewVisible(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addIceCandidate(JSONObject data) {
        try {
            localPeer.addIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"),
                    data.getString("candidate")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes the session state; the peers are not closed here.
     */
    public void forceHangup() {
        session.setState(IDVerifyState.FORCE_HANGUP);
    }

    /**
     * runOnUiThread runs at once when already on the UI thread. In that case hangupAndRestart sets
     * its restart state first and HANGUP_REMOTE overwrites it. From another thread, HANGUP_REMOTE
     * is usually set first and may be overwritten.
     */
    public void onRemoteHangup() {
        activity.runOnUiThread(this::hangupAndRestart);
        session.setState(IDVerifyState.HANGUP_REMOTE);
    }

    /**
     * Peer creation always runs on the UI thread, whichever thread signalling calls from.
     */
    public void createLocalPeerAsync() {
        activity.runOnUiThread(this::createLocalPeer);
    }

    public void hangupAsync() {
        activity.runOnUiThread(() -> {
            hangupAndRestart();
        });
    }

    /**
     * The capturer is kept, so startVideo can resume it. No frames pass through CaptureObserver
     * while it is stopped.
     */
    public void stopVideo() {
        if (videoCapturer == null) return;
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("h", "Video disabled");
    }

    public void startVideo() {
        if (videoCapturer == null) return;
        videoCapturer.startCapture(1280, 720, 10);
        Log.d("h", "Video enabled");
    }

    public void stopForceHangup() {
        Log.d("h", "stopForceHangup ");
        handler.removeCallbacks(forceHangupTask);
    }

    /**
     * graphicOverlay must already be set. The previous listener is released under lock, so it is
     * not mid-frame when replaced.
     */
    public void setListener(final CallListener listener) {
        synchronized (lock) {
            graphicOverlay.clear();
            if (RtcCallManager.this.listener != null) {
                RtcCallManager.this.listener.release();
            }
            RtcCallManager.this.listener = listener;
        }
    }

    /**
     * Takes the lock so the release cannot overlap a frame being delivered to the listener.
     */
    public void releaseListener() {
        synchronized (lock) {
            if (listener != null) {
                listener.release();
            }
        }
    }

    /**
     * Releases the renderers and then the capture pipeline, peers, factory and EGL context.
     */
    public void dispose() {
        // session and context are cleared first, so both must be set again before initialize or
        // startCall.
        session = null;
        context = null;
        if (localView != null)
            localView.release();

        if (remoteView != null)
            remoteView.release();

        releasePipeline();
    }

    /**
     * Stops the capturer before its source and texture helper go, disposes the peers before the
     * factory, and releases the EGL context last. Each field is nulled, so a second call does
     * nothing.
     */
    private void releasePipeline() {
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (localPeer != null) {
            localPeer.dispose();
            localPeer = null;
        }
        if (remotePeer != null) {
            remotePeer.dispose();
            remotePeer = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }
}
