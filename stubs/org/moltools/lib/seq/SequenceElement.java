/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq;

/** Something with a length in bases. */
public interface SequenceElement
{
    int length();
}
