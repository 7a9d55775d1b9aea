/*
 * Runs a target's work through the target's own executor: a kind-0 instance only hands a fresh
 * kind-1 instance to target.t.execute, and that second instance calls target.a() when the executor
 * runs it.
 */
package app.ads;

/** Kind 0 re-posts itself on the target's executor as kind 1, which runs the target. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final com.google.android.gms.internal.ads.u2_2 target;

    public DispatchRunnable(com.google.android.gms.internal.ads.u2_2 target, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.target = target;
            return;
        }
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 calls the target directly.
        switch (kind) {
            case 0:
                {
                    com.google.android.gms.internal.ads.u2_2 target = this.target;
                    target.t.execute(new DispatchRunnable(target, 1));
                    return;
                }
            default:
                this.target.a();
                return;
        }
    }
}
