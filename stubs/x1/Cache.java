// Stand-in for the ConstraintLayout solver type used by the solver fragments; compile-only, no behaviour.
package x1;

public class Cache {
}
