// Stand-in for the WorkManager type used by the work/constraints fragment; compile-only, no behaviour.
package b2;

import w1.ConstraintController;

public interface TaskExecutor {
    void removeController(ConstraintController controller);
}
