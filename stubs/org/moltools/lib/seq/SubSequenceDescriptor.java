/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq;

/** A region of the sequence with the parent ID. */
public interface SubSequenceDescriptor extends Region
{
    String getParentID();
}
