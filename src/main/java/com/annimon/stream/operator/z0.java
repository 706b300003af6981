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
    private final PrimitiveIterator.OfLong iterator;
    private final LongFunction<? extends LongStream> mapper;

    // stream currently being iterated and its iterator
    private LongStream innerStream;
    private PrimitiveIterator.OfLong inner;

    public z0(@NotNull PrimitiveIterator.OfLong iterator,
              @NotNull LongFunction<? extends LongStream> mapper) {
        this.iterator = iterator;
        this.mapper = mapper;
    }

    @Override
    public long nextLong() {
        // This throws until hasNext has selected a first non-empty inner stream, so callers must
        // call hasNext first.
        if (inner == null) throw new NoSuchElementException();
        return inner.nextLong();
    }

    @Override
    public boolean hasNext() {
        if (inner != null && inner.hasNext()) { return true; }

        while (iterator.hasNext()) {
            // An empty inner stream stays in innerStream so it is still closed on the next pass or
            // at the end. Null mappings are skipped.
            if (innerStream != null) {
                innerStream.close();
                innerStream = null;
            }

            final long value = iterator.nextLong();
            final LongStream newStream = mapper.apply(value);
            if (newStream == null) continue;

            innerStream = newStream;
            if (newStream.iterator().hasNext()) {
                inner = newStream.iterator();
                return true;
            }
        }

        if (innerStream != null) {
            innerStream.close();
            innerStream = null;
        }
        return false;
    }
}
