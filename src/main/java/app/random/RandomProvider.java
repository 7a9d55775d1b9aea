package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Supplies the current thread's ThreadLocalRandom, so callers on different threads never share one
 * generator.
 */
public final class RandomProvider extends b8.a_2 {
    @Override
    public Random b() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        e4.fi.b(threadLocalRandom, "ThreadLocalRandom.current()");
        return threadLocalRandom;
    }
}
