/*
 * Filters fragment sets down to those that hold at least one fragment, keeping their order.
 */
package net.dallaren.piecemaker.utils;

import java.util.ArrayList;
import java.util.List;

import net.dallaren.piecemaker.model.FragmentSet;

public class CutResultsEvaluator
{
    /** The sets that hold at least one fragment. */
    public static List<FragmentSet> getSetsWithFragments(FragmentSet[] sets)
    {
        List<FragmentSet> found = new ArrayList<FragmentSet>();
        for (FragmentSet set : sets)
        {
            // Sets of size zero are skipped, and an empty input array gives an empty list.
            if (set.size() > 0)
            {
                found.add(set);
            }
        }
        return found;
    }
}
