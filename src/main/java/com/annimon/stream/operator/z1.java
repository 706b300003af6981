/*
 * Filters an indexed iterator with a predicate that sees each element's index as well as its
 * value, and yields only the matches, lazily. hasNext runs a one-element lookahead through
 * nextIteration and caches the outcome until next hands the element out. Callers may therefore
 * call the two methods in any order, and the source is read only as far as needed.
 */
package com.annimon.stream.operator;

import com.annimon.stream.function.IndexedPredicate;
import com.annimon.stream.iterator.IndexedIterator;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class z1<T> implements Iterator<T> {

    // indexed source iterator and the index-aware predicate
    private final IndexedIterator<? extends T> iterator;
    private final IndexedPredicate<? super T> predicate;

    // whether a matching element was found, whether the lookahead is done, and the last element read
    private boolean hasNext;
    private boolean hasNextEvaluated;
    private T next;

    public z1(@NotNull IndexedIterator<? extends T> iterator,
              @NotNull IndexedPredicate<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    private void nextIteration() {
        while (iterator.hasNext()) {
            // The index is read before next() advances the source, so it belongs to the element
            // about to be read.
            final int index = iterator.getIndex();
            next = iterator.next();
            if (predicate.test(index, next)) {
                hasNext = true;
                return;
            }
        }
        hasNext = false;
    }

    @Override
    public boolean hasNext() {
        // hasNextEvaluated stops repeated hasNext calls from consuming further elements.
        if (!hasNextEvaluated) {
            nextIteration();
            hasNextEvaluated = true;
        }
        return hasNext;
    }

    @Override
    public T next() {
        if (!hasNextEvaluated) {
            hasNext = hasNext();
        }
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the following hasNext call search the source again.
        hasNextEvaluated = false;
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
