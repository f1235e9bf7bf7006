// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    /**
     * Only nextInt(bound) is available here, while Minecraft's interface has many more methods.
     */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextInt;
    }
}
