// Stand-in for the WorkManager type used by the work/constraints fragment; compile-only, no behaviour.
package y1;

public class WorkSpec {
}
