package unnamed;

final class CapacityUtil {
    // Grows by half plus one, but never below ten
    static int growCapacity(int capacity) {
        return Math.max(capacity * 3 / 2 + 1, 10);
    }
}
