/*
 * Keeps a goal row whose entries are variables, each weighted by a nine-slot strength vector
 * stored on the variable itself rather than by one coefficient. initialize seeds the goal with a
 * single variable, updateFromRow substitutes a defining row into it, and pickPivot picks the entry
 * whose vector is most negative, reading slots from 8 down to 0. addVariable and removeVariable
 * keep the array sorted by id and keep each variable's inGoal flag in step with membership. cursor
 * is a shared scratch holder pointed at the variable in hand.
 */
package solver;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.LinearSystem;

import java.util.Arrays;
import java.util.Comparator;

public class PriorityGoalRow extends ArrayRow {
	/**
	 * Members occupy the first numElements slots in ascending id order.
	 */
	public SolverVariable[] variables = new SolverVariable[128];
	/**
	 * Scratch buffer for re-sorting in addVariable.
	 */
	public SolverVariable[] sortArray = new SolverVariable[128];
	public int numElements = 0;
	public Cursor cursor = new Cursor();

	public PriorityGoalRow(Cache cache) {
		super(cache);
	}

    @Override
    public SolverVariable pickPivot(LinearSystem linearSystem, boolean[] arrayPivotBlackList) {
        int i = -1;
        for (int j = 0; j < numElements; j++) {
            SolverVariable acc = variables[j];
            // arrayPivotBlackList must be long enough to index every member's id.
            if ( arrayPivotBlackList[acc.id]) {
                continue;
            }
            cursor.variable = acc;

            // The first candidate must have a negative highest non-zero slot; a positive or
            // all-zero vector leaves i at -1, so the next variable is tested the same way.
            if (i == -1) {
                // the highest non-zero strength decides whether the variable is negative
                boolean negative = false;
                for (int k = 8; k >= 0; k--) {
                    float value = cursor.variable.strengthVector[k];
                    if (value > 0) {
                        break;
                    }
                    if (value < 0) {
                        negative = true;
                        break;
                    }
                }
                if (negative) {
                    i = j;
                }
            } else {
                // A later variable wins when, at the highest slot where the two differ, its value
                // is smaller: [.., -1] against [.., -2] in slot 8 picks the second. Any winner is
                // therefore negative too.
                boolean wins = false;
                SolverVariable target = variables[i];
                for (int k = 8; k >= 0; k--) {
                    float vec = target.strengthVector[k];
                    float value = cursor.variable.strengthVector[k];
                    if (value == vec) continue;
                    if (value < vec) {
                        // the smaller strength vector wins
                        wins = true;
                    }
                    break;
                }
                if (wins) {
                    i = j;
                }
            }

        }
        if (i == -1) {
            return null;
        }
        return variables[i];
	}

    @Override
    public void initialize(SolverVariable variable) {
        cursor.variable = variable;
        // Only the slot named by variable.strength holds 1, so strength must lie in 0..8.
        Arrays.fill(cursor.variable.strengthVector, 0f);
        cursor.variable.strengthVector[variable.strength] = 1f;
        addVariable(variable);
    }

	@Override
	public void clear() {
		numElements = 0;
		constantValue = 0;
	}

    @Override
    public boolean isEmpty() {
        return numElements == 0;
    }

    @Override
    public void updateFromRow(LinearSystem system, ArrayRow rowAdded, boolean input) {
        // Substitutes rowAdded, which defines goalVariable: each of its variables with amount a
        // gains a times goalVariable's vector.
        SolverVariable goalVariable = rowAdded.variable;
        if (goalVariable == null){
            return;
        }
        RowVariables variables = rowAdded.variables;
        int currentSize = variables.getCurrentSize();
        for (int i = 0; i<currentSize ; i++){
            SolverVariable var = variables.getVariable(i);
            float varAmount = variables.get(i);
            cursor.variable = var;
            // Slot 3 holding 1, a = -1 and goal slot 3 = 1 gives 0; tiny sums snap to zero, and a
            // variable left all zero leaves the goal.
            if (var.inGoal) {
                boolean goWithout = true;
                for (int j = 0; j < 9; j++) {
                    float value = cursor.variable.strengthVector[j] + (varAmount * goalVariable.strengthVector[j]);
                    cursor.variable.strengthVector[j] = value;
                    if (Math.abs(cursor.variable.strengthVector[j]) < 0.0001f) {
                        cursor.variable.strengthVector[j] = 0;
                    } else {
                        goWithout = false;
                    }
                }
                if (goWithout) {
                    removeVariable(cursor.variable); //remove variable if nothing left in it
                }
            } else {
                // A new member's vector is overwritten with a times the goal vector, not added to.
                for (int j = 0; j < 9; j++) {
                    float value = goalVariable.strengthVector[j];
                    if (value == 0){
                        cursor.variable.strengthVector[j] = 0;
                    }else {
                        value *= varAmount;
                        if (Math.abs(value)<0.0001f){
                            value = 0;
                        }
                        cursor.variable.strengthVector[j] = value;
                    }
                }
                addVariable(var);
            }
            // The constant is added once per entry of rowAdded, scaled by that entry's amount.
            constantValue += rowAdded.constantValue * varAmount;
        }
        removeVariable(goalVariable);
    }

	public final void addVariable(SolverVariable goalVariable) {
		if (numElements + 1 > variables.length) {
			SolverVariable newVariables[] = Arrays.copyOf(variables, 2 * variables.length);
			variables = newVariables;
			sortArray = Arrays.copyOf(variables, 2 * variables.length);
		}
		variables[numElements] = goalVariable;
		numElements++;
		// Sorting runs only when the new id is smaller than the previous last one; otherwise order
		// already holds.
		if (numElements > 1) {
			if (variables[numElements - 2].id > goalVariable.id) {
				for (int i = 0; i < numElements; i++) {
					sortArray[i] = variables[i];
				}
				Arrays.sort(sortArray, 0, numElements, new Comparator<SolverVariable>() {
					@Override
					public int compare(SolverVariable o1, SolverVariable o2) {
						return o1.id - o2.id;
					}
				});
				for (int i = 0; i < numElements; i++) {
					variables[i] = sortArray[i];
				}
			}
		}
        // No duplicate check here; updateFromRow adds only variables whose inGoal is false.
        goalVariable.inGoal = true;
        goalVariable.addClient(this);
    }

	public final void removeVariable(SolverVariable goalVariable) {
		// Matches by identity; an absent variable changes nothing, and the variable's client list
		// is left as is.
		int index = -1;
		for (int i = 0; i < numElements; i++) {
			if (variables[i] == goalVariable) {
                index = i;
                break;
			}
		}
        if (index >=0){
            for (int i = index; i < numElements-1; i++) {
                variables[i] = variables[i+1]; //shift others
            }
            numElements--;
            goalVariable.inGoal = false;
        }

    }


	@Override
	public String toString() {
		String result =  " goal -> ("+constantValue+") : ";
		for (int i = 0; i < numElements; i++) {
            SolverVariable v = variables[i];
            cursor.variable = v;
			result += cursor +" ";
		}
		return result;
	}

    public class Cursor {
        public SolverVariable  variable;

        @Override
        public String toString() {
            String result = "[ ";
            if (variable!=null) {
                for (int j = 0; j < 9; j++) {
                    result += variable.strengthVector[j] + " ";
                }
            }
            result += "] ";
            result += variable;
            return result;
        }
    }
}
