// Stand-in for the WorkManager type used by the work/constraints fragment; compile-only, no behaviour.
package w1;

import b2.TaskExecutor;
import java.util.List;
import y1.WorkSpec;

public class ConstraintController {
    public Object mCurrentValue;
    public List<String> mMatchingWorkSpecIds;
    public ConstraintListener mCallback;
    public TaskExecutor mTaskExecutor;

    public boolean isConstrained(Object value) {
        // Always false here, unlike WorkManager, where this is abstract.
        return false;
    }

    public void updateCallback() {
    }

    public void track(List<WorkSpec> workSpecs) {
    }

    public interface ConstraintListener {
    }
}
