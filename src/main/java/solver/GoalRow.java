/*
 * Keeps a goal row for a linear solver as a list of variables. Each variable carries nine
 * coefficients, compared from index 8 down to 0 with the highest index most significant. pickPivot
 * chooses the entering variable by that ordering, and updateFromRow substitutes a pivot row into
 * the goal by folding in each entry's scaled coefficients. addVariable and removeVariable keep the
 * list and each variable's inGoal flag in step. The shared cursor only holds the variable being
 * worked on or printed, so toString overwrites it.
 */
package solver;

import app.support.ThemisLevelFormatter;

import java.util.Arrays;

public final class GoalRow extends Row {
    /**
     * Only the first size slots are live; the array doubles in addVariable when full.
     */
    public SolverVariable[] variables = new SolverVariable[128];
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public int size = 0;
    /**
     * Reused for every variable touched. After a call it holds whichever variable was handled
     * last.
     */
    public final GoalCursor cursor = new GoalCursor();

    public GoalRow(Cache cache) {
        super(cache);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Scans the variables not marked in unrestrictedVars and returns the one with the smallest
     * coefficient vector, reading index 8 down to 0, or null if none qualifies. The first
     * candidate counts only if its highest non-zero coefficient is negative: index 8 zero with
     * index 7 at -1 qualifies, while index 7 at +1 or all zeros does not. After that, a variable
     * wins when its first differing coefficient is lower, so -2 at index 7 beats -1, and ties keep
     * the earlier one.
     */
    @Override
    public final SolverVariable pickPivot(boolean[] unrestrictedVars) {
        int best = -1;
        for (int index = 0; index < this.size; index++) {
            SolverVariable var = this.variables[index];
            // Indexed by id, so unrestrictedVars must be longer than the largest id in the row.
            if (!unrestrictedVars[var.id]) {
                this.cursor.variable = var;
                boolean better = false;
                if (best == -1) {
                    // the first candidate needs a negative highest non-zero coefficient
                    for (int i = 8; i >= 0; i--) {
                        float coeff = this.cursor.variable.coefficients[i];
                        if (coeff > 0.0f) {
                            better = false;
                            break;
                        }
                        if (coeff < 0.0f) {
                            better = true;
                            break;
                        }
                    }
                } else {
                    // a later candidate wins if its highest differing coefficient is smaller
                    SolverVariable bestVar = this.variables[best];
                    for (int i = 8; i >= 0; i--) {
                        float bestCoeff = bestVar.coefficients[i];
                        float varCoeff = this.cursor.variable.coefficients[i];
                        if (varCoeff == bestCoeff) {
                            continue;
                        }
                        if (varCoeff < bestCoeff) {
                            better = true;
                        }
                        break;
                    }
                }
                if (better) {
                    best = index;
                }
            }
        }
        return best == -1 ? null : this.variables[best];
    }

    /**
     * Substitutes pivotRow into the goal. Each entry's amount scales the pivot variable's
     * coefficients and the row constant, and afterwards the pivot itself leaves the goal. Returns
     * at once when the pivot row has no variable.
     */
    @Override
    public final void updateFromRow(LinearSystem system, Row pivotRow, boolean lshape) {
        SolverVariable pivot = pivotRow.variable;
        if (pivot == null) {
            return;
        }
        Row.RowEntries entries = pivotRow.entries;
        int i = entries.count();
        for (int index = 0; index < i; index++) {
            SolverVariable var = entries.variableAt(index);
            float amount = entries.valueAt(index);
            this.cursor.variable = var;
            boolean increased;
            // A variable already in the goal has the scaled pivot coefficients added to its own.
            // For example, 2 plus 0.5 times -4 gives 0, and a variable left with all nine
            // coefficients at zero is dropped from the goal.
            if (var.inGoal) {
                float[] coeffs = this.cursor.variable.coefficients;
                boolean zero = true;
                for (int j = 0; j < 9; j++) {
                    coeffs[j] = coeffs[j] + (amount * pivot.coefficients[j]);
                    // Values within 1e-4 of zero are snapped to zero, so rounding residue cannot
                    // keep a variable in the goal.
                    if (Math.abs(coeffs[j]) < 1.0E-4f) {
                        coeffs[j] = 0.0f;
                    } else {
                        zero = false;
                    }
                }
                if (zero) {
                    removeVariable(this.cursor.variable);
                }
                increased = false;
            } else {
                // A variable not yet in the goal has its coefficients overwritten with amount
                // times the pivot's, snapped the same way, and is then added.
                for (int j = 0; j < 9; j++) {
                    float val = pivot.coefficients[j];
                    if (val != 0.0f) {
                        float product = amount * val;
                        if (Math.abs(product) < 1.0E-4f) {
                            product = 0.0f;
                        }
                        this.cursor.variable.coefficients[j] = product;
                    } else {
                        this.cursor.variable.coefficients[j] = 0.0f;
                    }
                }
                increased = true;
            }
            if (increased) {
                addVariable(var);
            }
            // Adds the pivot row's constant once per entry, each time scaled by that entry's
            // amount.
            this.constant += pivotRow.constant * amount;
        }
        removeVariable(pivot);
    }

    public final void addVariable(SolverVariable var) {
        // When the list is full, the variables array is reallocated at double length before the
        // append.
        if (this.size + 1 > this.variables.length) {
            this.variables = Arrays.copyOf(this.variables, this.variables.length * 2);
            this.sortBuffer = Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        this.variables[this.size] = var;
        this.size++;
        if (this.size > 1 && this.variables[this.size - 1].id > var.id) {
            for (int i = 0; i < this.size; i++) {
                this.sortBuffer[i] = this.variables[i];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new VariableComparator());
            for (int i = 0; i < this.size; i++) {
                this.variables[i] = this.sortBuffer[i];
            }
        }
        // Marks membership and registers this row in the variable's row list, which ignores
        // duplicates.
        var.inGoal = true;
        var.addRow(this);
    }

    public final void removeVariable(SolverVariable var) {
        // Linear search by identity. Later entries shift left to keep the order, and an absent var
        // leaves the row unchanged.
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == var) {
                for (int j = i; j < this.size - 1; j++) {
                    this.variables[j] = this.variables[j + 1];
                }
                this.size--;
                var.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Prints the constant, then each variable's nine coefficients and id, routing each one
        // through the shared cursor.
        String s = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            SolverVariable v = this.variables[i];
            this.cursor.variable = v;
            s = s + this.cursor + " ";
        }
        return s;
    }

    /**
     * Formats one variable as its nine coefficients in brackets, followed by the variable itself;
     * nothing is printed inside the brackets when it is null.
     */
    public final class GoalCursor {
        public SolverVariable variable;

        @Override
        public final String toString() {
            String s = "[ ";
            if (this.variable != null) {
                for (int i = 0; i < 9; i++) {
                    s = s + this.variable.coefficients[i] + " ";
                }
            }
            return ThemisLevelFormatter.concatToBuilder(s, "] ").append(this.variable).toString();
        }
    }
}
