package work.constraints;

import android.content.Context;

import java.util.List;

import q1.Logger;

import b2.TaskExecutor;

import w1.BatteryChargingController;
import w1.BatteryNotLowController;
import w1.ConstraintController;
import w1.ConstraintController.ConstraintListener;
import w1.NetworkConnectedController;
import w1.NetworkNotRoamingController;
import w1.NetworkStateController;
import w1.NetworkUnmeteredController;
import w1.StorageNotLowController;

import y1.WorkSpec;

/**
 * Tracks the constraints of {@link WorkSpec}s through a set of {@link ConstraintController}s.
 */
public class WorkConstraintsTracker implements ConstraintListener {

    public static final String TAG = Logger.createTag("WorkConstraintsTracker");

    public final Tracker listener;
    public final ConstraintController[] controllers;

    public final Object lock;

    /**
     * Initializes all the controllers.
     *
     * @param context The application {@link Context}
     * @param listener An instance of {@link Tracker}
     */
    public WorkConstraintsTracker(Context context,
            TaskExecutor taskExecutor,
            Tracker listener) {

        // Controllers get the application context rather than the one passed in.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        controllers = new ConstraintController[]{
                new BatteryNotLowController(appContext, taskExecutor),
                new BatteryChargingController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkStateController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    /**
     * Given a {@link String} {@code workSpecId}, returns {@code true} if all constraints are met.
     * Otherwise, returns {@code false}.
     *
     * @param workSpecId The id of the {@link WorkSpec} to check
     * @return {@code true} if all constraints are met
     */
    public boolean areConstraintsMet(String workSpecId) {
        // All controller fields read or changed in this class are accessed under this lock.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // A controller with no value yet never blocks work.
                Object currentValue = controller.mCurrentValue;
                // Work is blocked only when a controller both tracks this id and finds its current
                // value constraining. The first such controller ends the check.
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.mMatchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format("Work %s constrained by %s", workSpecId, controller
                                    .getClass()
                                    .getSimpleName()));
                    return false;
                }
            }
            // Also true for ids that no controller tracks.
            return true;
        }
    }

    /**
     * Replaces the list of tracked {@link WorkSpec}s with a fresh instance.
     *
     * @param workSpecs The {@link WorkSpec}s to track.
     */
    public void replaceWorkSpecs(List<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Three passes in this order: detach, retrack, reattach. Every controller holds the
            // new list before any is reattached to this tracker.
            for (ConstraintController controller : controllers) {
                // updateCallback runs only when the callback actually changes.
                if (controller.mCallback != null) {
                    controller.mCallback = null;
                    controller.updateCallback();
                }
            }

            for (ConstraintController controller : controllers) {
                controller.track(workSpecs);
            }

            for (ConstraintController controller : controllers) {
                if (controller.mCallback != this) {
                    controller.mCallback = this;
                    controller.updateCallback();
                }
            }
        }
    }

    /**
     * Resets all the {@link ConstraintController}s. This resets any existing {@link WorkSpec}s
     * and results of constraints processed so far.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // Controllers with nothing tracked are skipped, so removeController is only called
                // for those that held ids.
                if (!controller.mMatchingWorkSpecIds.isEmpty()) {
                    controller.mMatchingWorkSpecIds.clear();
                    controller.mTaskExecutor.removeController(controller);
                }
            }
        }
    }
}
