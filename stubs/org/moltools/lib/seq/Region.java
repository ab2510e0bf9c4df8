/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq;

/** A stretch of positions, 1-based, both ends included. */
public interface Region
{
    int getStart();
    int getEnd();
    int length();
}
