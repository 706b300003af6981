package com.annimon.stream.operator;

import com.annimon.stream.function.IndexedPredicate;
import com.annimon.stream.iterator.IndexedIterator;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields only the elements whose index and value pass the predicate. It reads one element ahead.
 */
public class z1<T> implements Iterator<T> {

    // indexed source iterator and the index-aware predicate
    private final IndexedIterator<? extends T> a;
    private final IndexedPredicate<? super T> b;

    // whether a matching element was found, whether the lookahead is done, and the last element read
    private boolean c;
    private boolean d;
    private T e;

    public z1(@NotNull IndexedIterator<? extends T> iterator,
              @NotNull IndexedPredicate<? super T> predicate) {
        this.a = iterator;
        this.b = predicate;
    }

    private void a() {
        while (a.hasNext()) {
            final int index = a.getIndex();
            e = a.next();
            if (b.test(index, e)) {
                c = true;
                return;
            }
        }
        c = false;
    }

    @Override
    public boolean hasNext() {
        // d stops repeated hasNext calls from consuming further elements.
        if (!d) {
            a();
            d = true;
        }
        return c;
    }

    @Override
    public T next() {
        if (!d) {
            // Calling next without hasNext runs the lookahead first.
            c = hasNext();
        }
        if (!c) {
            throw new NoSuchElementException();
        }
        // The next hasNext call must read ahead again. Without this reset, the same element would
        // repeat.
        d = false;
        return e;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
