/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq;

/** Something on one strand: polarity 1 or -1. */
public interface Polar
{
    int getPolarity();
}
