/*
 * Wraps its own copy of a list, so later changes to the source list do not reach it. filter builds
 * a new stream of matching items in their original order, and forEach visits items in that order.
 * A null list gives an empty stream.
 */
package util.stream.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 列表的简单流：按原顺序过滤、遍历；null 列表视为空。
 */
public final class IndexedStream<T> {

    private final List<T> items;

    private IndexedStream(List<T> items) {
        this.items = items;
    }

    public static <T> IndexedStream<T> of(List<T> list) {
        // The copy is made here, and every later stream is built from this or from a filtered
        // copy.
        return new IndexedStream<>(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    public IndexedStream<T> filter(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        // This stream is left unchanged. Filtering [1, 2, 3] for odd numbers gives a new stream
        // [1, 3], and this one stays [1, 2, 3].
        return new IndexedStream<>(kept);
    }

    public void forEach(Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }
}
