// Stand-in for Agera (com.google.android.agera), which no registry serves: only the members the project calls.
package com.google.android.agera;

import java.util.NoSuchElementException;

/** Holds a value or its absence. */
public final class Result<T> {
  private static final Result<Object> ABSENT = new Result<>(null);
  private final T value;

  private Result(T value) {
    this.value = value;
  }

  public static <T> Result<T> present(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return new Result<>(value);
  }

  @SuppressWarnings("unchecked")
  public static <T> Result<T> absent() {
    return (Result<T>) ABSENT;
  }

  public boolean isPresent() {
    return value != null;
  }

  public T get() {
    if (value == null) {
      throw new NoSuchElementException();
    }
    return value;
  }
}
