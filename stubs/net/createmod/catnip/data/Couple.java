// Stand-in for Catnip's Couple (not served): an ordered pair.
package net.createmod.catnip.data;

public final class Couple<T> {
    /**
     * Final here, while Catnip's Couple lets both values be set.
     */
    private final T first, second;

    private Couple(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    public Couple<T> swap() {
        return new Couple<>(second, first);
    }
}
