/*
 * Holds one fragment set per reaction and target, together with the reaction names and target IDs
 * that label the rows and columns. getReactionResults hands out a stored row, while
 * getTargetResults assembles a new array from one column. copy builds fresh set objects from each
 * set's ID and fragment list.
 */
package net.dallaren.piecemaker.model;

import java.io.Serializable;

import net.dallaren.piecemaker.model.impl.FragmentSetImpl;

/**
 * The fragment sets of a cut, one per reaction and target: sets[reaction][target].
 */
public class CutResults implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final MutableFragmentSet[][] sets;
    private final String[] reactionNames;
    private final String[] targetIDs;

    public CutResults(MutableFragmentSet[][] sets, String[] reactionNames, String[] targetIDs)
    {
        // Stores the arrays as given; the rows should match the names and the columns the IDs.
        this.sets = sets;
        this.reactionNames = reactionNames;
        this.targetIDs = targetIDs;
    }

    public int getReactionCount()
    {
        // Counts come from the name and ID arrays, not from sets.
        return reactionNames.length;
    }

    public int getTargetCount()
    {
        return targetIDs.length;
    }

    public String[] getReactionNames()
    {
        return reactionNames;
    }

    public String[] getTargetIDs()
    {
        return targetIDs;
    }

    /** One set per target. */
    public MutableFragmentSet[] getReactionResults(int reaction)
    {
        // Returns the stored row itself, so writing into the array changes these results.
        return sets[reaction];
    }

    /** One set per reaction. */
    public MutableFragmentSet[] getTargetResults(int target)
    {
        MutableFragmentSet[] column = new MutableFragmentSet[sets.length];
        for (int r = 0; r < sets.length; r++)
        {
            column[r] = sets[r][target];
        }
        return column;
    }

    /** New sets holding the same fragments. */
    public CutResults copy()
    {
        MutableFragmentSet[][] copies = new MutableFragmentSet[sets.length][targetIDs.length];
        for (int r = 0; r < sets.length; r++)
        {
            for (int t = 0; t < targetIDs.length; t++)
            {
                copies[r][t] = new FragmentSetImpl(sets[r][t].getID(), sets[r][t].getAllFragments());
            }
        }
        // The name and ID arrays are shared with the original.
        return new CutResults(copies, reactionNames, targetIDs);
    }
}
