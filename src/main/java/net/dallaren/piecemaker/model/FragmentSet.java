package net.dallaren.piecemaker.model;

import java.util.List;

import org.moltools.lib.Identifiable;

/**
 * The fragments of one target. The set's ID is the target's ID.
 */
public interface FragmentSet extends Identifiable
{
    public int size();
    /**
     * i runs from 0 to size() - 1.
     */
    public TargetFragment getFragment(int i);
    public List<TargetFragment> getAllFragments();
}
