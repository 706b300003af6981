package com.annimon.stream.operator;

import java.util.NoSuchElementException;

/**
 * Flattens each long from the source into the values of a mapped stream. Each inner stream is
 * closed before the next source value is read, and the last one is closed at the end.
 */
public class z0 extends c.b.a.s.g.c_2 {

    // source iterator and the mapper that turns each value into a stream
    private final c.b.a.s.g.c_2 a;
    private final c.b.a.q.q0<? extends c.b.a.h> b;

    // stream currently being iterated and its iterator
    private c.b.a.h d;
    private c.b.a.s.g.c_2 c;

    public z0(@f.b.a.d_2 c.b.a.s.g.c_2 iterator,
              @f.b.a.d_2 c.b.a.q.q0<? extends c.b.a.h> mapper) {
        this.a = iterator;
        this.b = mapper;
    }

    @Override
    public long b() {
        // This throws until hasNext has selected a first non-empty inner stream, so callers must
        // call hasNext first.
        if (c == null) throw new NoSuchElementException();
        return c.b();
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

            final long value = a.b();
            final c.b.a.h newStream = b.a(value);
            if (newStream == null) continue;

            d = newStream;
            if (newStream.D().hasNext()) {
                c = newStream.D();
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
