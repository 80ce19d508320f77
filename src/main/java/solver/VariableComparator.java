/*
 * Orders SolverVariable objects by ascending id, matching SolverVariable.compareTo.
 */
package solver;

import java.util.Comparator;

public final class VariableComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ((SolverVariable) o1).id - ((SolverVariable) o2).id;
    }
}
