/*
 * Merges fragment sets into one editable set for a target.
 */
package net.dallaren.piecemaker.model.impl;

import java.util.ArrayList;
import java.util.List;

import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;

public class PieceMakerDataFactory
{
    /** One set with all the fragments of the sets, for the target. */
    public static MutableFragmentSet createPooledMutableFragmentSet(FragmentSet[] sets, SelectorTarget target)
    {
        // Fragments keep the order of the sets and then the order within each set. The pooled set
        // is keyed by the target's ID and copies this list, so removing from it leaves the source
        // sets' lists unchanged.
        List<TargetFragment> fragments = new ArrayList<TargetFragment>();
        for (FragmentSet set : sets)
        {
            fragments.addAll(set.getAllFragments());
        }
        return new FragmentSetImpl(target.getID(), fragments);
    }
}
