/*
 * Turns camera2 capture sessions into offline sessions and tracks each one until it closes,
 * exposing its lifecycle as a Flowable of states. switchToOffline records every new offline
 * session in a shared map with its timestamp flag and two status bits, and schedules a check on a
 * private handler thread 4500 ms later. Each callback event first passes through
 * preProcessOfflineEvent, which updates the map, closes sessions whose close was deferred, and
 * recomputes the switch-to-offline flag. tryCloseOfflineSession closes sessions by timestamp, or
 * defers the close until READY. The listener hears only real changes of that flag.
 */
package com.xiaomi.camera.mivi.mtk;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraOfflineSession;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.android.camera.log.Log;
import com.android.camera.log.LogK;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Process-wide singleton; all state lives in the map and two volatile flags, so callers on
 * different threads share it through getInstance.
 */
public class OfflineSessionManager {
    private static final String TAG = "OfflineSessionManager";
    private static volatile OfflineSessionManager sInstance = null;
    /**
     * Keyed by the offline session object itself; entries are added after switchToOffline returns
     * and removed on CLOSED, SWITCH_FAILED, or ERROR before ready.
     */
    private final ConcurrentHashMap<CameraOfflineSession, SessionEntry> mSessionMaps
            = new ConcurrentHashMap<>();
    /**
     * True while at least one tracked session has not yet reported ready; recomputed after each
     * event that changes the map or a ready bit.
     */
    private volatile boolean mIsSwitchToOffline = false;
    private volatile boolean mIsExitCamera = false;
    private HandlerThread mWorkThread;
    private Handler mHandler;
    private OfflineStateListener mOfflineStateListener;
    /**
     * Delay before an unready session is force-closed by checkTimeoutTask.
     */
    private static final int MAX_WAITING_ONREADY_TIME_MS = 4500;
    private static final int MSG_CHECK_READY_TIMEOUT_TASK = 1;

    /**
     * Starts a dedicated looper thread so the delayed timeout checks run off the camera callback
     * thread.
     */
    private OfflineSessionManager() {
        mWorkThread = new HandlerThread("OfflineSessionManagerThread");
        mWorkThread.start();
        mHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_READY_TIMEOUT_TASK:
                        // The message object is the session to check; a null obj is ignored rather
                        // than cast.
                        if (msg.obj != null) {
                            checkTimeoutTask((CameraOfflineSession) msg.obj);
                        }
                        break;
                    default:
                        Log.d(TAG, "unexpected msg: " + msg.what);
                        break;
                }
            }
        };
    }

    public void setOfflineStateListener(OfflineStateListener listener) {
        mOfflineStateListener = listener;
    }

    /**
     * One value per CameraOfflineSessionCallback method; CLOSED, SWITCH_FAILED and ERROR also end
     * the stream.
     */
    public enum OfflineSessionState {
        READY,
        SWITCH_FAILED,
        IDLE,
        ERROR,
        CLOSED
    }

    private static class OfflineSessionEvent {
        private final CameraOfflineSession mSession;
        private final OfflineSessionState mState;
        private final int mErrorStatus;

        public OfflineSessionEvent(CameraOfflineSession session,
                                   OfflineSessionState state) {
            // -1 marks events that carry no camera error status; only ERROR events pass a real
            // one.
            this(session, state, -1 /* errorStatus */);
        }

        public OfflineSessionEvent(CameraOfflineSession session,
                                   OfflineSessionState state,
                                   int errorStatus) {
            mSession = session;
            mState = state;
            mErrorStatus = errorStatus;
        }

    }

    /**
     * Called with the new value only when the switch-to-offline flag actually flips.
     */
    public interface OfflineStateListener {
        void onOfflineChanged(boolean isOffline);
    }

    /**
     * Per-session bookkeeping: a timestamp used to find the session, whether onReady (or the
     * timeout) has happened, and whether a close was requested too early.
     */
    private static class SessionEntry {
        private final long mSessionFlag;
        private boolean mIsReady;
        private boolean mDelayCloseSession;

        public SessionEntry(long sessionFlag,
                            boolean isReady,
                            boolean delayCloseSession) {
            mSessionFlag = sessionFlag;
            mIsReady = isReady;
            mDelayCloseSession = delayCloseSession;
        }

        public long getSessionFlag() {
            return mSessionFlag;
        }

        public boolean isReady() {
            return mIsReady;
        }

        public void setReady() {
            mIsReady = true;
        }

        public boolean isDelayCloseSession() {
            return mDelayCloseSession;
        }

        public void setDelayCloseSession() {
            mDelayCloseSession = true;
        }

    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static OfflineSessionManager getInstance() {
        if (sInstance == null) {
            synchronized (OfflineSessionManager.class) {
                if (sInstance == null) {
                    sInstance = new OfflineSessionManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized boolean isSwitchToOffline() {
        return mIsSwitchToOffline;
    }

    /**
     * Compares before writing, so repeated calls with the same value do not notify; the listener
     * runs under this object's lock and before the field is updated.
     */
    public synchronized void setSwitchToOffline(boolean isSwitchToOffline) {
        if (mIsSwitchToOffline != isSwitchToOffline) {
            if (mOfflineStateListener != null) {
                mOfflineStateListener.onOfflineChanged(isSwitchToOffline);
            }
        }
        mIsSwitchToOffline = isSwitchToOffline;
    }

    public boolean isExitCamera() {
        return mIsExitCamera;
    }

    public void setExitCamera(boolean isExitCamera) {
        mIsExitCamera = isExitCamera;
    }

    /**
     * Each subscription performs a fresh switch, so subscribe once per capture session; events are
     * buffered because callbacks arrive on the given executor regardless of downstream demand.
     */
    public Flowable<OfflineSessionState> switchToOffline(
            CameraCaptureSession session, List<Surface> sessionOfflineList,
            Executor executor, long timeStamp) {
        return Flowable.<OfflineSessionEvent>create(emitter -> {
                    long startTime = System.currentTimeMillis();
                    // The callback may fire on the executor before this call returns, so an early
                    // event can find no map entry yet.
                    CameraOfflineSession offlineSession = session.switchToOffline(
                            sessionOfflineList, executor, new CameraOfflineSession
                                    .CameraOfflineSessionCallback() {
                                @Override
                                public void onReady(CameraOfflineSession session) {
                                    Log.d(TAG, "READY cost " + (System.currentTimeMillis()
                                            - startTime) + " ms");
                                    emitter.onNext(new OfflineSessionEvent(session,
                                            OfflineSessionState.READY));
                                }

                                @Override
                                public void onIdle(CameraOfflineSession session) {
                                    emitter.onNext(new OfflineSessionEvent(session,
                                            OfflineSessionState.IDLE));
                                }

                                @Override
                                public void onClosed(CameraOfflineSession session) {
                                    emitter.onNext(new OfflineSessionEvent(session,
                                            OfflineSessionState.CLOSED));
                                    // Terminal callbacks complete the stream right after emitting,
                                    // so subscribers see the final state before completion.
                                    emitter.onComplete();
                                }

                                @Override
                                public void onSwitchFailed(CameraOfflineSession session) {
                                    emitter.onNext(new OfflineSessionEvent(session,
                                            OfflineSessionState.SWITCH_FAILED));
                                    emitter.onComplete();
                                }

                                @Override
                                public void onError(CameraOfflineSession session, int status) {
                                    emitter.onNext(new OfflineSessionEvent(session,
                                            OfflineSessionState.ERROR, status));
                                    emitter.onComplete();
                                }
                            });
                    LogK.d(TAG, "switchToOffline: session = " + offlineSession + ", timeStamp = "
                            + timeStamp + " switchToOffline cost "
                            + (System.currentTimeMillis() - startTime) + " ms");
                    if (offlineSession != null) {
                        // Starts unready and without a deferred close; the timestamp is the key
                        // tryCloseOfflineSession later matches.
                        mSessionMaps.put(offlineSession,
                                new SessionEntry(timeStamp, false, false));
                        sendCheckTimeout(offlineSession);
                    } else {
                        // A null result means no callbacks will follow, so the stream fails
                        // instead of hanging.
                        emitter.onError(new IllegalStateException(
                                "switchToOffline return null"));
                    }
                }, BackpressureStrategy.BUFFER)
                .doOnNext(event -> preProcessOfflineEvent(event))
                .map(event -> event.mState);
    }

    /**
     * Scans every entry, so several sessions sharing one timestamp are all handled; a session that
     * is not yet ready is only flagged and gets closed when its READY event arrives.
     */
    public void tryCloseOfflineSession(long timeStamp) {
        for (Map.Entry<CameraOfflineSession, SessionEntry> entry
                : mSessionMaps.entrySet()) {
            if (entry.getValue().getSessionFlag() == timeStamp) {
                if (entry.getValue().isReady()) {
                    LogK.d(TAG, "tryCloseOfflineSession: timeStamp=" + timeStamp);
                    try {
                        // Close failures are logged and swallowed so the scan continues with the
                        // remaining entries.
                        entry.getKey().close();
                    } catch (Exception e) {
                        Log.e(TAG, "tryCloseOfflineSession: " + e.getMessage());
                    }
                } else {
                    Log.d(TAG, "tryCloseOfflineSession: session not ready, "
                            + "need delay close in onReady");
                    entry.getValue().setDelayCloseSession();
                }
            }
        }
    }

    /**
     * Runs in doOnNext on the callback thread, so map and flag updates happen before subscribers
     * see the mapped state.
     */
    private void preProcessOfflineEvent(OfflineSessionEvent event) {
        CameraOfflineSession session = event.mSession;
        switch (event.mState) {
            case READY:
                LogK.d(TAG, "preProcessOfflineEvent: READY " + session);
                // Cancels the pending 4500 ms check, since onReady arrived in time.
                removeCheckTimeoutTaskMessage(session);
                updateOfflineSession(session);
                // True only if tryCloseOfflineSession ran while this session was unready.
                if (isNeedDelayCloseSession(session)) {
                    Log.d(TAG, "preProcessOfflineEvent: close offlineSession, "
                            + "because all pictures come back");
                    session.close();
                }
                // Example: with two sessions, one ready and one not, isSessionOffline is false and
                // the flag becomes true; once both are ready, it becomes false.
                setSwitchToOffline(!isSessionOffline());
                break;
            case IDLE:
                LogK.d(TAG, "preProcessOfflineEvent: IDLE " + session);
                break;
            case CLOSED:
                LogK.d(TAG, "preProcessOfflineEvent: CLOSED " + session);
                mSessionMaps.remove(event.mSession);
                setSwitchToOffline(!isSessionOffline());
                break;
            case SWITCH_FAILED:
                LogK.d(TAG, "preProcessOfflineEvent: SWITCH FAILED " + session);
                mSessionMaps.remove(event.mSession);
                setSwitchToOffline(!isSessionOffline());
                break;
            case ERROR:
                LogK.d(TAG, "preProcessOfflineEvent: ERROR, status="
                        + event.mErrorStatus + "session = " + session);
                // Checks the ready bit of every tracked entry, not only this session; the entry is
                // left in the map on the close path and removed later by the CLOSED event.
                if (isSessionReady()) {
                    Log.d(TAG, "preProcessOfflineEvent: close offlineSession");
                    session.close();
                } else {
                    Log.d(TAG, "preProcessOfflineEvent: session not ready, ignore session"
                            + " close");
                    mSessionMaps.remove(event.mSession);
                }
                setSwitchToOffline(!isSessionOffline());
                break;
            default:
                break;
        }

    }

    /**
     * Matches by reference identity, the same identity the map uses as its key.
     */
    private void updateOfflineSession(CameraOfflineSession session) {
        for (Map.Entry<CameraOfflineSession, SessionEntry> entry
                : mSessionMaps.entrySet()) {
            if (entry.getKey() == session) {
                Log.d(TAG, "updateOfflineSession: changed to ready, timeStamp="
                        + entry.getValue().getSessionFlag());
                entry.getValue().setReady();
            }
        }
    }

    private boolean isNeedDelayCloseSession(CameraOfflineSession session) {
        for (Map.Entry<CameraOfflineSession, SessionEntry> entry
                : mSessionMaps.entrySet()) {
            if (entry.getKey() == session && entry.getValue().isDelayCloseSession()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when nothing is tracked or every tracked session is ready; its negation drives the
     * switch-to-offline flag.
     */
    public boolean isSessionOffline() {
        return mSessionMaps.size() == 0 || isSessionReady();
    }

    public boolean isOfflineSessionAllClosed() {
        return mSessionMaps.size() == 0;
    }

    /**
     * Returns true for an empty map, since no entry fails the check.
     */
    private boolean isSessionReady() {
        for (Map.Entry<CameraOfflineSession, SessionEntry> entry
                : mSessionMaps.entrySet()) {
            if (!entry.getValue().isReady()) {
                return false;
            }
        }
        return true;
    }

    private void sendCheckTimeout(CameraOfflineSession session) {
        if (mWorkThread.isAlive() && mHandler != null) {
            // The session is the message object so removeMessages can cancel just this session's
            // check.
            Message message = mHandler.obtainMessage(MSG_CHECK_READY_TIMEOUT_TASK, session);
            mHandler.sendMessageDelayed(message, MAX_WAITING_ONREADY_TIME_MS);
        }
    }

    // Closes a session whose onReady callback did not arrive within the waiting time.
    private void checkTimeoutTask(CameraOfflineSession session) {
        if (mWorkThread.isAlive() && mHandler != null) {
            SessionEntry sessionEntry = mSessionMaps.get(session);
            if (sessionEntry != null && !sessionEntry.isReady()) {
                Log.e(TAG, "checkTimeoutTask:onReady Timeout!");
                // Marking it ready first makes isSessionOffline count it as done, so the flag can
                // clear even though the entry stays until CLOSED arrives.
                sessionEntry.setReady();
                try {
                    session.close();
                } catch (Exception e) {
                    Log.e(TAG, "checkTimeoutTask:failed to close offlineSession " + e.getMessage());
                }
                setSwitchToOffline(!isSessionOffline());
            }
        }
    }

    /**
     * Matches on the session object, so checks pending for other sessions are kept.
     */
    private void removeCheckTimeoutTaskMessage(CameraOfflineSession session) {
        if (mWorkThread.isAlive() && mHandler != null) {
            mHandler.removeMessages(MSG_CHECK_READY_TIMEOUT_TASK, session);
        }
    }
}
