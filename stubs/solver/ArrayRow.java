// Stand-in for the ConstraintLayout solver type used by the solver fragments; compile-only, no behaviour.
package solver;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.LinearSystem;

public class ArrayRow {
    public SolverVariable variable;
    public RowVariables variables;
    public float constantValue;

    public ArrayRow(Cache cache) {
    }

    public SolverVariable pickPivot(LinearSystem system, boolean[] avoid) {
        return null;
    }

    public void initialize(SolverVariable variable) {
    }

    public void clear() {
    }

    /**
     * Always false here; in ConstraintLayout a row with no variable, terms or constant is empty.
     */
    public boolean isEmpty() {
        return false;
    }

    public void updateFromRow(LinearSystem system, ArrayRow definition, boolean removeFromDefinition) {
    }

    public void updateFromFinalVariable(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
    }

    public interface RowVariables {
        int getCurrentSize();

        SolverVariable getVariable(int index);

        float get(int index);
    }
}
