package net.dallaren.piecemaker.utils;

import net.dallaren.piecemaker.model.FragmentSet;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.restriction.RestrictionPattern;

import org.moltools.design.properties.PropertyHolder;
import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.impl.SimpleRegion;

/**
 * The measures of targets and fragments. Relative positions count from the 5' end of the
 * fragment's strand: 1 is the fragment start for polarity 1 and the fragment end for -1.
 */
public class PropertyUtils
{
    public static final String TARGET_REGION = "TargetRegion";
    /** p: 0 until sites are found (no cut), -1 when no site was found. */
    public static final String ENDO_POSITION = "EndoPosition";

    /** The ROI of a target, or the part of it inside a fragment, in target coordinates. */
    public static Region getTargetRegion(PropertyHolder holder)
    {
        // A property of another type fails the cast; a missing one gives null.
        return (Region) holder.getProperty(TARGET_REGION);
    }

    public static int getEndoPosition(TargetFragment fragment)
    {
        Integer p = (Integer) fragment.getProperty(ENDO_POSITION);
        // A fragment with no property reads as 0, no cut.
        return p == null ? 0 : p.intValue();
    }

    /** The relative position of the first ROI base. */
    public static int getLastPossibleSite(TargetFragment fragment)
    {
        Region roi = getTargetRegion(fragment);
        // Example: fragment 14..23 with ROI part 16..20 gives 3 on strand 1 and 23 - 20 + 1 = 4 on
        // the other.
        return fragment.getPolarity() == 1 ? roi.getStart() - fragment.getStart() + 1 : fragment.getEnd() - roi.getEnd() + 1;
    }

    /** The selected piece, relative positions max(p,1) to the fragment length, in target coordinates. */
    public static Region getSelectedRegion(TargetFragment fragment)
    {
        // p of 0 or -1 selects the whole fragment. Example: p = 3 on 14..23 gives 16..23 for
        // polarity 1 and 14..21 otherwise.
        int p = Math.max(getEndoPosition(fragment), 1);
        return fragment.getPolarity() == 1 ? new SimpleRegion(fragment.getStart() + p - 1, fragment.getEnd())
                                           : new SimpleRegion(fragment.getStart(), fragment.getEnd() - p + 1);
    }

    /** C(p): the ROI bases inside the selected piece. */
    public static int getSelectableContent(TargetFragment fragment)
    {
        Region roi = getTargetRegion(fragment);
        // A fresh array, so nothing counted elsewhere is subtracted.
        return cover(new boolean[roi.length()], roi, fragment, false);
    }

    /**
     * Counts the ROI bases inside the fragment's selected piece that covered (index 0 = first ROI
     * base) does not mark yet, and with mark marks them.
     */
    public static int cover(boolean[] covered, Region roi, TargetFragment fragment, boolean mark)
    {
        Region piece = getSelectedRegion(fragment);
        int count = 0;
        // Clamping to the ROI keeps the index pos - roi start within the array, which must hold
        // roi.length() entries.
        for (int pos = Math.max(piece.getStart(), roi.getStart()); pos <= Math.min(piece.getEnd(), roi.getEnd()); pos++)
        {
            if (!covered[pos - roi.getStart()])
            {
                count++;
                // With mark false only false entries are written, so the array is unchanged.
                covered[pos - roi.getStart()] = mark;
            }
        }
        return count;
    }

    public static String getTargetID(FragmentSet set)
    {
        return set.getID();
    }

    /** The fragment's strand read 5' to 3', case kept. */
    public static String getFragmentSequence(SelectorTarget target, TargetFragment fragment)
    {
        // Turns 1-based inclusive start..end into Java's 0-based end-exclusive bounds: 14..23
        // becomes substring(13, 23).
        String s = target.seqString().substring(fragment.getStart() - 1, fragment.getEnd());
        return fragment.getPolarity() == 1 ? s : RestrictionPattern.reverseComplement(s);
    }

    /** The fragment's strand with ^ before relative position p when p >= 1. */
    public static String getEndoMarkedSequence(SelectorTarget target, TargetFragment fragment)
    {
        String s = getFragmentSequence(target, fragment);
        int p = getEndoPosition(fragment);
        // Example: p = 3 on ACGTA gives AC^GTA.
        return p >= 1 ? s.substring(0, p - 1) + "^" + s.substring(p - 1) : s;
    }
}
