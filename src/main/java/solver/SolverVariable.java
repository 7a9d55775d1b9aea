/*
 * Holds one solver variable's state: an id used for ordering, a nine-slot strength vector and the
 * list of rows that reference it. Rows register through addClient, and setFinalValue or
 * updateClients pushes a change to every registered row and then empties the list.
 */
package solver;

import androidx.constraintlayout.solver.LinearSystem;

import java.util.Arrays;

public class SolverVariable implements Comparable {

    public static int id_counter = 1;
	public boolean inGoal;

	public int id = -1;
	public int definitionId = -1;
	public int strength = 0;

	public boolean isConstant = false;

	public float computedValue;
	public float[] rowCache = new float[9];

	/**
	 * Indexed by strength level; PriorityGoalRow reads it from slot 8 down to 0.
	 */
	public float[] strengthVector = new float[9];

	/**
	 * Client rows occupy the first numDefinitionRows slots; addClient ignores a row already
	 * present and doubles the array when full.
	 */
	public ArrayRow[] rows = new ArrayRow[16];

	public int numDefinitionRows = 0;

	public int numInstances = 0;

	public int state;

	public SolverVariable(int type) {
		this.state = type;
	}

    public final void addClient(ArrayRow row) {
        for (int i = 0; i < numDefinitionRows; i++) {
            if (rows[i] == row) {
                return;
            }
        }
        if (numDefinitionRows >= rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[numDefinitionRows] = row;
        numDefinitionRows++;
    }

    public final void removeClient(ArrayRow row) {
        int count = numDefinitionRows;
        for (int i = 0; i < count; i++) {
            if (rows[i] == row) {
                for (int j = i; j < count - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                numDefinitionRows--;
                return;
            }
        }
    }

	public void reset() {
		state = 5;
        strength = 0;
        id = -1;
        definitionId = -1;
		computedValue = 0;
		isConstant = false;
        int count = numDefinitionRows;
        // Client references are cleared before the count drops to zero, so the array keeps no
        // stale rows.
        for (int i = 0; i < count; i++) {
            rows[i] = null;
        }
        numDefinitionRows = 0;
        numInstances = 0;
		inGoal = false;
		Arrays.fill(strengthVector,0);
    }

	@Override
	public String toString() {
		return id+"";
	}

	@Override
	public int compareTo(Object o) {
		SolverVariable strength = (SolverVariable) o;
		// Orders by id ascending, matching the sort in PriorityGoalRow.
		return id - strength.id;
	}

    public void setFinalValue(LinearSystem system, float value) {
        computedValue = value;
        isConstant = true;
        definitionId = -1;
        // Each client folds the now-constant value into itself; the list is then emptied, so later
        // changes reach no row.
        for (int i = 0; i < numDefinitionRows; i++) {
            rows[i].updateFromFinalVariable(system, this, false);
        }
        numDefinitionRows = 0;
    }

    public final void updateClients(LinearSystem system, ArrayRow row) {
        for (int i = 0; i < numDefinitionRows; i++) {
            ArrayRow another = rows[i];
            another.updateFromRow( system,row, false);
        }
        numDefinitionRows = 0;
    }

}
