// Stand-in for the ConstraintLayout solver type used by the solver fragments; compile-only, no behaviour.
package solver;

public class LinearSystem {
}
