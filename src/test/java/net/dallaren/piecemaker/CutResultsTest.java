/*
 * Checks cutting, site finding and fragment selection on the eco and hind targets. Most tests open
 * the two-target, three-reaction project, cut, and read the results back through the GUI's table
 * models. The last four call RestrictionPattern and the static PieceMakerPlugIn methods directly
 * on the eco target. Positions are 1-based, and a cut at p falls before base p. Each fragment is
 * checked once per polarity, + and then -, and the - strand reads as the reverse complement.
 */
package net.dallaren.piecemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import net.dallaren.piecemaker.gui.CutResultsTableModel;
import net.dallaren.piecemaker.gui.FragmentSetTableModel;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.model.impl.SelectorTargetImpl;
import net.dallaren.piecemaker.restriction.RestrictionPattern;
import net.dallaren.piecemaker.restriction.RestrictionReaction;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.impl.SimpleRegion;

import org.junit.Test;

public class CutResultsTest extends PieceMakerFixture
{
    /**
     * The ROI 19..22 is the upper-case AAAA, so the only fragment is 14..23. Its + strand reads
     * aattcAAAAg, with the ROI at bases 6..9, and its - strand reads cTTTTgaatt, with the ROI at
     * bases 2..5.
     */
    private static final SelectorTarget ECO = new SelectorTargetImpl("eco", ECO_TARGET, new SimpleRegion(19, 22));

    /** The fragment table of the accepted set of a reaction and target, as the fragment dialog shows it. */
    private FragmentSetTableModel acceptedTable(int reaction, int target)
    {
        FragmentSetTableModel model = new FragmentSetTableModel();
        // getReactionResults(reaction) gives one fragment set per target, indexed in target order.
        model.setModel(piecemaker.project.getAcceptedFragmentSets().getReactionResults(reaction)[target]);
        return model;
    }

    private void assertRow(FragmentSetTableModel model, int row, Object... values)
    {
        for (int col = 0; col < values.length; col++)
        {
            // The column index in the message tells which cell of the row failed.
            assertEquals("column " + col, values[col], model.getValueAt(row, col));
        }
    }

    @Test
    public void cutShowsTheTargetsWithFragmentsPerReactionAndPerTarget() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        // In reaction mode, rows are reactions and column 1 counts the targets that got fragments.
        // EcoRI cuts only eco, giving 1. Both cuts eco by EcoRI and hind by HindIII, giving 2.
        assertEquals(3, gui.resultsModel.getRowCount());
        assertEquals(1, gui.resultsModel.getValueAt(0, 1));
        assertEquals(2, gui.resultsModel.getValueAt(2, 1));
        gui.resultsModel.switchMode();
        assertEquals(CutResultsTableModel.TARGET_MODE, gui.resultsModel.getMode());
        // In target mode, rows are targets: hind gets fragments from HindIII and from Both.
        assertEquals("hind", gui.resultsModel.getValueAt(1, 0));
        assertEquals(2, gui.resultsModel.getValueAt(1, 1));

        FragmentSetTableModel fragments = acceptedTable(0, 0);
        assertEquals(2, fragments.getRowCount());
        // Before findSites, column 9 is 0. Column 8 is where the ROI starts in the fragment: 6 on
        // +, 2 on -. Column 10 is 4 on both rows.
        assertRow(fragments, 0, "eco:14-23", "+", 14, 23, 10, 19, 22, 4, 6, 0, 4);
        assertRow(fragments, 1, "eco:14-23", "-", 14, 23, 10, 19, 22, 4, 2, 0, 4);
    }

    @Test
    public void findSitesSetsPForEveryFragment() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.findSites("^A");
        FragmentSetTableModel fragments = acceptedTable(0, 0);
        // ^A cuts before each A. On +, the last such cut at or before 6 is 6, and column 10 stays
        // 4. On -, no A lies at or before base 2, so the first cut after it, 7, is taken and
        // column 10 drops to 0.
        assertRow(fragments, 0, "eco:14-23", "+", 14, 23, 10, 19, 22, 4, 6, 6, 4);
        assertRow(fragments, 1, "eco:14-23", "-", 14, 23, 10, 19, 22, 4, 2, 7, 0);
        TargetFragment minus = piecemaker.project.getAllFragmentSets().getReactionResults(0)[0].getFragment(1);
        // The ^ marks the cut before base 7 of the - strand.
        assertEquals("cTTTTg^aatt", PropertyUtils.getEndoMarkedSequence(piecemaker.project.getTarget(0), minus));

        piecemaker.findSites("GGG^");
        // hind holds no GGG, so no cut is found: column 9 is -1 and column 10 is 0.
        assertRow(acceptedTable(1, 1), 0, "hind:14-23", "+", 14, 23, 10, 19, 22, 4, 6, -1, 0);
    }

    @Test
    public void selectKeepsTheFragmentsWithinTheLimits() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.findSites("^A");
        piecemaker.select("4", "5", "1");
        // Only the + row stays accepted, yet the set of all fragments still holds both. select
        // narrows only the accepted sets.
        assertEquals(1, acceptedTable(0, 0).getRowCount());
        assertEquals("+", acceptedTable(0, 0).getValueAt(0, 1));
        assertEquals(2, piecemaker.project.getAllFragmentSets().getReactionResults(0)[0].size());
        // Row 0 of the accepted model is EcoRI, which still has 1 target with a fragment.
        assertEquals(1, gui.acceptedModel.getValueAt(0, 1));
    }

    @Test
    public void badSelectLimitsAreReportedAndChangeNothing() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        String[][] cases = { { "4", "x", "0", "Not a number: x" },
                             { "6", "5", "0", "The minimum length 6 is larger than the maximum length 5" } };
        for (String[] c : cases)
        {
            try
            {
                piecemaker.select(c[0], c[1], c[2]);
                // fail() throws an AssertionError, which the catch below does not take, so a
                // select that does not throw fails the test.
                fail();
            }
            catch (IllegalArgumentException e)
            {
                assertEquals(c[3], e.getMessage());
            }
        }
        // Both rejected calls left the accepted set as cut, with 2 rows.
        assertEquals(2, acceptedTable(0, 0).getRowCount());
    }

    @Test
    public void resetAcceptedAcceptsAllAgain() throws Exception
    {
        openEcoHindProject();
        piecemaker.cut();
        piecemaker.select("100", "200", "0");
        // No 10-base fragment lies within 100..200, so Both keeps 0 targets.
        assertEquals(0, gui.acceptedModel.getValueAt(2, 1));
        piecemaker.resetAccepted();
        assertEquals(2, gui.acceptedModel.getValueAt(2, 1));
        assertEquals(2, acceptedTable(2, 1).getRowCount());
    }

    @Test
    public void cutPositionsOfANonPalindromicAndADegenerateSite()
    {
        // AAC^G cuts before 8; its reverse complement C^GTT before 14
        assertEquals(Arrays.asList(8, 14), new RestrictionPattern("AAC^G").findCuts("ggggAACGccccCGTTgggg", true));
        // With false the reverse complement is not searched, so only the forward cut 8 is found.
        assertEquals(Arrays.asList(8), new RestrictionPattern("AAC^G").findCuts("ggggAACGccccCGTTgggg", false));
        // G^ANTC is its own reverse complement, so each site counts once
        assertEquals(Arrays.asList(4, 11), new RestrictionPattern("G^ANTC").findCuts("ttgattcttGACTCtt", true));
        // Case is kept and N stays N: tcgGNAA reversed is AANGgct, and complemented is TTNCcga.
        assertEquals("TTNCcga", RestrictionPattern.reverseComplement("tcgGNAA"));
    }

    @Test
    public void endPiecesAndFragmentsOutsideTheROIAreDropped()
    {
        List<TargetFragment> fragments = ecoFragments();
        assertEquals(2, fragments.size());
        // The cuts make pieces 1..3, 4..13, 14..23, 24..33 and 34..40. Only 14..23 holds ROI
        // bases, so it is the one fragment returned, once per polarity.
        assertEquals("eco:14-23", fragments.get(0).getID());
        assertEquals(1, fragments.get(0).getPolarity());
        assertEquals(-1, fragments.get(1).getPolarity());
    }

    @Test
    public void measuresOfBothPolarities() throws Exception
    {
        List<TargetFragment> fragments = ecoFragments();
        TargetFragment plus = fragments.get(0);
        TargetFragment minus = fragments.get(1);
        plus.setProperty(PropertyUtils.ENDO_POSITION, 8);
        minus.setProperty(PropertyUtils.ENDO_POSITION, 3);
        // The last possible site is fixed by the ROI start (6 on +, 2 on -), whatever endo
        // position is set.
        assertEquals(6, PropertyUtils.getLastPossibleSite(plus));
        assertEquals(2, PropertyUtils.getLastPossibleSite(minus));
        // Endo 8 lies 2 past site 6, and the + content drops from 4 to 2. Endo 3 lies 1 past site
        // 2, giving 3 on -.
        assertEquals(2, PropertyUtils.getSelectableContent(plus));
        assertEquals(3, PropertyUtils.getSelectableContent(minus));
        // The ^ goes before the endo base: before base 8 of + and base 3 of -.
        assertEquals("aattcAA^AAg", PropertyUtils.getEndoMarkedSequence(ECO, plus));
        assertEquals("cT^TTTgaatt", PropertyUtils.getEndoMarkedSequence(ECO, minus));
    }

    @Test
    public void endoPositionIsTheLastCutBeforeTheROIElseTheFirstAfter()
    {
        List<TargetFragment> fragments = ecoFragments();
        // + strand aattcAAAAg, last possible cut 6; - strand cTTTTgaatt, last possible cut 2
        assertEquals(6, PieceMakerPlugIn.endoPosition(new RestrictionPattern("^A"), ECO, fragments.get(0)));
        // T^T cuts aattcAAAAg only before base 4, the last cut at or before 6.
        assertEquals(4, PieceMakerPlugIn.endoPosition(new RestrictionPattern("T^T"), ECO, fragments.get(0)));
        // cTTTTgaatt has no T^T cut at or before 2, so the first cut after it is taken: 3, from TT
        // at bases 2..3.
        assertEquals(3, PieceMakerPlugIn.endoPosition(new RestrictionPattern("T^T"), ECO, fragments.get(1)));
        // The only AATT on the - strand ends at its last base, so the cut falls past the fragment
        // and none is found.
        assertEquals(-1, PieceMakerPlugIn.endoPosition(new RestrictionPattern("AATT^"), ECO, fragments.get(1)));
    }

    /** The fragments 14..23 of ECO_TARGET for EcoRI, polarity 1 then -1. */
    private List<TargetFragment> ecoFragments()
    {
        return PieceMakerPlugIn.fragments(new RestrictionReaction("EcoRI", new RestrictionPattern[] { new RestrictionPattern("G^AATTC") }), ECO);
    }
}
