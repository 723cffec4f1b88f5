// Stand-in for Agera (com.google.android.agera), which no registry serves: only the members the project calls.
package com.google.android.agera;

public interface MutableRepository<T> extends Repository<T>, Receiver<T> {}
