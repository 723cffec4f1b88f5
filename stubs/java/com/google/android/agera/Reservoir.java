// Stand-in for Agera (com.google.android.agera), which no registry serves: only the members the project calls.
package com.google.android.agera;

/** Queues what it receives; get() hands the oldest value out (and removes it), or absence. */
public interface Reservoir<T> extends Receiver<T>, Repository<Result<T>> {}
