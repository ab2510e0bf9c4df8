/*
 * Holds one target's fragments in an ArrayList copied from the constructor's collection, so later
 * changes to that collection do not reach the set. Edits through remove and through the list from
 * getAllFragments both act on that one list, so size and getFragment see them.
 */
package net.dallaren.piecemaker.model.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.TargetFragment;

/**
 * The fragments of one target; the set's ID is the target's ID.
 */
public class FragmentSetImpl implements MutableFragmentSet, Serializable
{
    private static final long serialVersionUID = 1L;
    private final String id;
    private final List<TargetFragment> fragments;

    public FragmentSetImpl(String id, Collection<TargetFragment> fragments)
    {
        this.id = id;
        this.fragments = new ArrayList<TargetFragment>(fragments);
    }

    public String getID()
    {
        return id;
    }

    public int size()
    {
        return fragments.size();
    }

    public TargetFragment getFragment(int i)
    {
        return fragments.get(i);
    }

    /** The set's own list. */
    public List<TargetFragment> getAllFragments()
    {
        return fragments;
    }

    /**
     * Later fragments shift down one index, so removing index 0 twice drops the first two
     * fragments.
     */
    public void remove(int i)
    {
        fragments.remove(i);
    }
}
