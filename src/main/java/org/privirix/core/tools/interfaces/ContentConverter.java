package org.privirix.core.tools.interfaces;

/**
 * Turns a T into the R shown or kept for it, such as a bean into its image URL.
 */
public interface ContentConverter<R, T> {
    R convert(T t);
}
