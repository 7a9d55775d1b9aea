/*
 * Backs Kotlin's platform random with the calling thread's ThreadLocalRandom, checked non-null in
 * the form Kotlin code expects.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends kotlin.random.AbstractPlatformRandom {
    @Override
    public Random getImpl() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(threadLocalRandom, "ThreadLocalRandom.current()");
        return threadLocalRandom;
    }
}
