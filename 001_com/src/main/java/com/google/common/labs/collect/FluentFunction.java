package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * {@link Function} with additional convenience methods. Usage examples:
 *
 * <ul>
 *   <li>{@code FluentFunction<A, B> aToB = ...; aToB.transformList(list)}
 * </ul>
 */
@GwtCompatible
public abstract class FluentFunction<F, T> implements Function<F, T> {
    /**
     * Returns a view of {@code iterable} whose elements are the result of invoking this function on
     * each element in {@code iterable}.
     */
    public FluentIterable<T> transform(Iterable<? extends F> iterable) {
        return FluentIterable.from(iterable).transform(this);
    }

    /**
     * Returns a list view whose elements are the result of invoking this function on each element in
     * {@code list}.
     */
    public List<T> transformList(List<? extends F> list) {
        return Lists.transform(list, this);
    }

    /**
     * Returns a map view whose values are the result of invoking this function on each value in
     * {@code map}.
     *
     * <p>The returned map has precisely the same keys as that supplied.
     */
    public <K> Map<K, T> transformValues(Map<K, ? extends F> map) {
        return Maps.transformValues(map, this);
    }

    /**
     * Applies this function to each given value and returns a map from each result to its value.
     *
     * @throws IllegalArgumentException if this function does not produce unique results
     * when applied to the values
     */
    @CanIgnoreReturnValue
    public <V extends F> ImmutableMap<T, V> uniqueIndex(Iterable<V> values) {
        return Maps.uniqueIndex(values, this);
    }

    /**
     * Applies this function to each given value and set the result as key to the corresponding value.
     */
    public <V extends F> ImmutableListMultimap<T, V> index(Iterable<V> values) {
        return Multimaps.index(values, this);
    }

    /**
     * Returns a new matcher that matches an input if {@code condition} returns true for this
     * function's output.
     */
    public Matcher<F> matching(Predicate<? super T> condition) {
        Preconditions.checkNotNull(condition);
        // The reference to this function is kept as is, so the matcher applies it every time it
        // runs matches.
        return new ResultMatcher<>(this, condition);
    }

    /**
     * Returns a composed function that first applies the {@code before} function to its input,
     * and then applies this function to the result. That is the {@code before} function is executed
     * first, whereas this function the second.
     */
    @Override
    public <R> FluentFunction<R, T> compose(java.util.function.Function<? super R, ? extends F> before) {
        Preconditions.checkNotNull(before);
        // This produces before followed by this, so the input type becomes R while the output type
        // stays T.
        return new CompositeFunction<>(before, this);
    }

    /**
     * Returns a composed function that first applies this function to its input, and then applies
     * the {@code after} function to the result. That is this function is executed first, whereas the
     * {@code after} function the second.
     */
    @Override
    public <R> FluentFunction<F, R> andThen(java.util.function.Function<? super T, ? extends R> after) {
        Preconditions.checkNotNull(after);
        // This overload accepts any java.util.function.Function. The Guava Function overload below
        // exists so that callers passing a Guava Function do not hit an ambiguous call.
        return new CompositeFunction<>(this, after);
    }

    /**
     * Returns a composed function that first applies this function to its input, and then applies
     * the {@code after} function to the result. That is this function is executed first, whereas the
     * {@code after} function the second.
     */
    public <R> FluentFunction<F, R> andThen(Function<? super T, ? extends R> after) {
        Preconditions.checkNotNull(after);
        return new CompositeFunction<>(this, after);
    }

    /**
     * Creates an ordering by this function using the given comparator for the function's result.
     */
    public final Ordering<F> ordering(Comparator<? super T> comparator) {
        return Ordering.from(comparator).onResultOf(this);
    }

    private static final class ResultMatcher<F, T> extends Matcher<F> {
        private final Predicate<? super T> predicate;
        private final Function<? super F, ? extends T> function;

        ResultMatcher(Function<? super F, ? extends T> function, Predicate<? super T> predicate) {
            this.function = function;
            this.predicate = predicate;
        }

        @Override
        public boolean matches(F input) {
            // The function and predicate run on every call, and nothing is cached.
            return predicate.apply(function.apply(input));
        }

        @Override
        public int hashCode() {
            // Equality and hashCode are built from both the predicate and the function. Two
            // matchers are equal only when both parts are equal, so a matcher can serve as a key
            // in hashed collections.
            return Objects.hashCode(predicate, function);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ResultMatcher) {
                ResultMatcher<?, ?> that = (ResultMatcher<?, ?>) obj;
                // Two matchers with equal parts but different type parameters also compare equal,
                // because generics are erased at runtime.
                return predicate.equals(that.predicate) && function.equals(that.function);
            }
            return false;
        }

        @Override
        public String toString() {
            return function + ".matching(" + predicate + ")";
        }
    }

    private static final class CompositeFunction<F, T, R> extends FluentFunction<F, R> {
        private final java.util.function.Function<? super F, ? extends T> first;
        private final java.util.function.Function<? super T, ? extends R> second;

        private CompositeFunction(
            java.util.function.Function<? super F, ? extends T> first,
            java.util.function.Function<? super T, ? extends R> second) {
            this.first = first;
            this.second = second;
        }

        /**
         * first runs before second, and a null returned by first is passed straight to second.
         */
        @Override
        public R apply(F input) { return second.apply(first.apply(input)); }

        @Override
        public int hashCode() { return Objects.hashCode(first, second); }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CompositeFunction) {
                CompositeFunction<?, ?, ?> that = (CompositeFunction<?, ?, ?>) obj;
                // Order matters here: f.andThen(g) and g.andThen(f) are not equal.
                return first.equals(that.first) && second.equals(that.second);
            }
            return false;
        }

        @Override
        public String toString() { return first + ".andThen(" + second + ')'; }
    }
}
