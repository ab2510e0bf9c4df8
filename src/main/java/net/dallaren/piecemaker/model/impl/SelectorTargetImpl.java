/*
 * Represents a whole target sequence as the 1-based span from 1 to its length, with the ROI and
 * any other properties kept in a hash map. getParentID returns the target's own ID, so the target
 * counts as its own parent.
 */
package net.dallaren.piecemaker.model.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;

/**
 * A target: the whole sequence, its own parent, with the ROI as property TargetRegion.
 */
public class SelectorTargetImpl implements SelectorTarget, Serializable
{
    private static final long serialVersionUID = 1L;
    private final String id;
    private final String sequence;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public SelectorTargetImpl(String id, String sequence, Region roi)
    {
        this.id = id;
        this.sequence = sequence;
        // The ROI is stored under TargetRegion, where PropertyUtils.getTargetRegion and
        // TargetFragmentImpl read it; a later setProperty with that name replaces it.
        setProperty(PropertyUtils.TARGET_REGION, roi);
    }

    public String getID()
    {
        return id;
    }

    public String seqString()
    {
        return sequence;
    }

    public int length()
    {
        return sequence.length();
    }

    public int getStart()
    {
        return 1;
    }

    public int getEnd()
    {
        return sequence.length();
    }

    public String getParentID()
    {
        return id;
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
