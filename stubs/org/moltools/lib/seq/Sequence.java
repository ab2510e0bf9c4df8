/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq;

/** A sequence of bases. */
public interface Sequence extends SequenceElement
{
    String seqString();
}
