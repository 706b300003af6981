package com.annimon.stream.operator;

import com.annimon.stream.LongStream;
import com.annimon.stream.function.LongFunction;
import com.annimon.stream.iterator.PrimitiveIterator;

import org.jetbrains.annotations.NotNull;

import java.util.NoSuchElementException;

/**
 * Flattens each long from the source into the values of a mapped stream. Each inner stream is
 * closed before the next source value is read, and the last one is closed at the end.
 */
public class z0 extends PrimitiveIterator.OfLong {

    // source iterator and the mapper that turns each value into a stream
    private final PrimitiveIterator.OfLong a;
    private final LongFunction<? extends LongStream> b;

    // stream currently being iterated and its iterator
    private LongStream d;
    private PrimitiveIterator.OfLong c;

    public z0(@NotNull PrimitiveIterator.OfLong iterator,
              @NotNull LongFunction<? extends LongStream> mapper) {
        this.a = iterator;
        this.b = mapper;
    }

    @Override
    public long nextLong() {
        // This throws until hasNext has selected a first non-empty inner stream, so callers must
        // call hasNext first.
        if (c == null) throw new NoSuchElementException();
        return c.nextLong();
    }

    @Override
    public boolean hasNext() {
        if (c != null && c.hasNext()) { return true; }

        while (a.hasNext()) {
            // An empty inner stream stays in d so it is still closed on the next pass or at the
            // end. Null mappings are skipped.
            if (d != null) {
                d.close();
                d = null;
            }

            final long value = a.nextLong();
            final LongStream newStream = b.apply(value);
            if (newStream == null) continue;

            d = newStream;
            if (newStream.iterator().hasNext()) {
                c = newStream.iterator();
                return true;
            }
        }

        if (d != null) {
            d.close();
            d = null;
        }
        return false;
    }
}
