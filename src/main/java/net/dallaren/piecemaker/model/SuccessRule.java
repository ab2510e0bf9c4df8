package net.dallaren.piecemaker.model;

import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;

/**
 * How a target of the combination is judged. Fragment found: a target succeeds when any of its
 * sets holds a fragment. ROI covered: it succeeds when the selected pieces cover every ROI base.
 */
public enum SuccessRule
{
    FRAGMENT_FOUND("Fragment found"), ROI_COVERED("ROI covered");

    private final String name;

    private SuccessRule(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    /** The number of fragments, or for ROI covered the number of ROI bases covered. */
    public int score(SelectorTarget target, FragmentSet[] sets)
    {
        Region roi = PropertyUtils.getTargetRegion(target);
        // One array shared by all sets, so a base covered by pieces of two reactions counts once
        // and the score never exceeds the ROI length.
        boolean[] covered = new boolean[roi.length()];
        int score = 0;
        for (FragmentSet set : sets)
        {
            for (TargetFragment fragment : set.getAllFragments())
            {
                // Marking here is what makes later overlapping pieces add only their new bases.
                score += this == FRAGMENT_FOUND ? 1 : PropertyUtils.cover(covered, roi, fragment, true);
            }
        }
        return score;
    }

    public boolean isSuccess(SelectorTarget target, int score)
    {
        // ROI covered needs every base: a 14-base ROI with score 13 fails.
        return this == FRAGMENT_FOUND ? score > 0 : score == PropertyUtils.getTargetRegion(target).length();
    }

    public String getMessage(SelectorTarget target, int score)
    {
        if (this == FRAGMENT_FOUND)
        {
            return score + " fragments";
        }
        // Example: "5 of 14 ROI bases".
        return isSuccess(target, score) ? "Covered" : score + " of " + PropertyUtils.getTargetRegion(target).length() + " ROI bases";
    }
}
