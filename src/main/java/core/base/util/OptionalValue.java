/*
 * Holds a possibly null value. ifPresent runs the action only for a non-null value, and of(null)
 * gives a wrapper whose ifPresent does nothing.
 */
package core.base.util;

import java.util.function.Consumer;

/**
 * 可能为 null 的值：有值时才执行操作。
 */
public final class OptionalValue<T> {

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
