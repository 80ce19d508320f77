/*
 * Represents one solver variable: an id, a kind, nine coefficients used by GoalRow, and the list
 * of rows that reference it. addRow and removeRow keep that list free of duplicates. setConstant
 * and updateFromRows push a change out to every listed row and then empty the list, and reset
 * returns the object to its unassigned state for reuse.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    /**
     * -1 marks a variable with no assigned id; reset restores it.
     */
    public int id = -1;
    public int pivotIndex = -1;
    public int kind;
    public int usage = 0;
    public boolean isConstant = false;
    public float constantValue;
    public final float[] scratch = new float[9];
    public final float[] coefficients = new float[9];
    /**
     * Only the first rowCount slots are live, and the array doubles when full.
     */
    public Row[] rows = new Row[16];
    public int rowCount = 0;
    public int useCount = 0;
    public boolean inGoal;

    public SolverVariable(int kind) {
        this.kind = kind;
    }

    public final void addRow(Row row) {
        // An identity check keeps the same row from being listed twice.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    public final void removeRow(Row row) {
        int n = this.rowCount;
        for (int i = 0; i < n; i++) {
            if (this.rows[i] == row) {
                int j = i;
                while (j < n - 1) {
                    this.rows[j] = this.rows[j + 1];
                    j++;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.kind = 5;
        this.usage = 0;
        this.id = -1;
        this.pivotIndex = -1;
        this.constantValue = 0.0f;
        this.isConstant = false;
        for (int i = 0; i < this.rowCount; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.useCount = 0;
        this.inGoal = false;
        Arrays.fill(this.coefficients, 0.0f);
    }

    @Override
    public final String toString() {
        return "" + this.id;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by ascending id through subtraction, the same order VariableComparator uses.
        return this.id - ((SolverVariable) o).id;
    }

    public final void setConstant(LinearSystem goal, float constant) {
        this.constantValue = constant;
        this.isConstant = true;
        // The count is read before the loop, so every row listed when the call began is notified
        // once. The list is then emptied by resetting rowCount.
        int num = this.rowCount;
        this.pivotIndex = -1;
        for (int i = 0; i < num; i++) {
            this.rows[i].updateFromConstant(goal, this, false);
        }
        this.rowCount = 0;
    }

    public final void updateFromRows(LinearSystem goal, Row target) {
        int num = this.rowCount;
        for (int i = 0; i < num; i++) {
            // Follows the same pattern as setConstant: each listed row substitutes target into
            // itself, then the list is emptied.
            this.rows[i].updateFromRow(goal, target, false);
        }
        this.rowCount = 0;
    }
}
