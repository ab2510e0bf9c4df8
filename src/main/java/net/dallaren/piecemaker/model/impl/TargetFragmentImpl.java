/*
 * Describes one fragment of a target by 1-based inclusive bounds and a polarity. Its ID is built
 * from the parent ID and the bounds only, so two fragments with the same target, start and end
 * share an ID whatever their polarity. The constructor clips the target's ROI to the fragment and
 * stores the result as TargetRegion, which PropertyUtils uses for coverage and relative positions.
 */
package net.dallaren.piecemaker.model.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.impl.SimpleRegion;

/**
 * A fragment start..end of the target, with ID target:start-end. Its TargetRegion is the part of
 * the target's ROI inside it.
 */
public class TargetFragmentImpl implements TargetFragment, Serializable
{
    private static final long serialVersionUID = 1L;
    private final String parentID;
    private final int start;
    private final int end;
    private final int polarity;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public TargetFragmentImpl(SelectorTarget target, int start, int end, int polarity)
    {
        this.parentID = target.getID();
        this.start = start;
        this.end = end;
        this.polarity = polarity;
        Region roi = PropertyUtils.getTargetRegion(target);
        // For example, fragment 14..23 with ROI 10..20 gives 14..20. Fragment 1..5 with the same
        // ROI gives 10..5, whose start lies past its end.
        setProperty(PropertyUtils.TARGET_REGION, new SimpleRegion(Math.max(start, roi.getStart()), Math.min(end, roi.getEnd())));
    }

    public String getID()
    {
        return parentID + ":" + start + "-" + end;
    }

    public String getParentID()
    {
        return parentID;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    public int length()
    {
        // Bounds are inclusive, so 14..23 has length 10.
        return end - start + 1;
    }

    public int getPolarity()
    {
        return polarity;
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public void setProperty(String name, Object value)
    {
        properties.put(name, value);
    }
}
