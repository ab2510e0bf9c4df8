package net.dallaren.piecemaker.model;

import org.moltools.design.properties.PropertyHolder;
import org.moltools.lib.Identifiable;
import org.moltools.lib.seq.Sequence;
import org.moltools.lib.seq.SubSequenceDescriptor;

/**
 * A target sequence. Its property TargetRegion holds the region of interest (ROI).
 */
public interface SelectorTarget extends Identifiable, Sequence, SubSequenceDescriptor, PropertyHolder
{
}
