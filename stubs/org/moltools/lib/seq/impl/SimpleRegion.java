/* Stand-in for the org.moltools sequence library, which cannot be had here: only the members this program calls. */
package org.moltools.lib.seq.impl;

import java.io.Serializable;

import org.moltools.lib.seq.Region;

public class SimpleRegion implements Region, Serializable
{
    private static final long serialVersionUID = 1L;
    private final int start;
    private final int end;

    public SimpleRegion(int start, int end)
    {
        this.start = start;
        this.end = end;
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
        return end - start + 1;
    }
}
