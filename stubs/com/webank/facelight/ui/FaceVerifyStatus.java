/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.facelight.ui;

/**
 * State of the face screen, with the SDK's short member names as its callers use them:
 * a(int) sets the status and a() is when it was set, b() the status, c() the action asked for,
 * d() the step, f() whether a best photo is taken, h() moves on to the next step.
 */
public class FaceVerifyStatus {
    /** Verification modes; GRADE compares the live face with the ID photo. */
    public enum Mode {
        REFLECTION, ACT, NUM, GRADE
    }

    private int status;
    private long statusTime = System.currentTimeMillis();
    private int step;
    private int action;

    public synchronized void a(int status) {
        this.status = status;
        this.statusTime = System.currentTimeMillis();
    }

    public synchronized long a() {
        return statusTime;
    }

    public synchronized int b() {
        return status;
    }

    public synchronized int c() {
        return action;
    }

    public synchronized int d() {
        return step;
    }

    public boolean f() {
        return false;
    }

    public synchronized void h() {
        step++;
        statusTime = System.currentTimeMillis();
    }
}
