package net.dallaren.piecemaker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import net.sf.apptools.Platform;
import net.sf.apptools.ui.swing.SwingWorkbenchUI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Sets the plug-ins up as the host does, with a new project open, and writes input files.
 */
public abstract class PieceMakerFixture
{
    /** EcoRI cuts before 4, 14, 24 and 34; the ROI is 19..22, so the only fragment is 14..23. */
    static final String ECO_TARGET = "ccgaattcaaaagaattcAAAAgaattcaaaagaattccc";
    /** The same with HindIII sites: the only fragment is 14..23. */
    static final String HIND_TARGET = "ccaagcttaaaaaagcttAAAAaagcttaaaaaagcttcc";
    /** EcoRI cuts before 4 and 14; the ROI is 9..22 and the fragment 4..13 holds 5 of its bases. */
    static final String PART_TARGET = "ccgaattcAAAAgaattcAAAAcc";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Platform platform;
    PieceMakerPlugIn piecemaker;
    PieceMakerGUI gui;

    @Before
    public void setUpPlugIns() throws Exception
    {
        platform = new Platform();
        // PieceMakerGUI's setup fails unless PieceMakerPlugIn is loaded, as ProjectJobsTest shows.
        platform.load(new String[] { SwingWorkbenchUI.class.getName(), PieceMakerPlugIn.class.getName(), PieceMakerGUI.class.getName() });
        piecemaker = (PieceMakerPlugIn) platform.getPlugInInstance(PieceMakerPlugIn.class);
        gui = (PieceMakerGUI) platform.getPlugInInstance(PieceMakerGUI.class);
        // Every action throws IllegalStateException without a project, so each test starts with a
        // new empty one.
        piecemaker.newProject();
    }

    File file(String name, String... lines) throws IOException
    {
        File f = new File(folder.getRoot(), name);
        // Files.write writes UTF-8 and puts a line separator after every line, the last one
        // included.
        Files.write(f.toPath(), Arrays.asList(lines));
        return f;
    }

    /** Targets eco and hind, reactions EcoRI, HindIII and Both. */
    void openEcoHindProject() throws Exception
    {
        piecemaker.openTargets(file("targets.fa", ">eco", ECO_TARGET, ">hind", HIND_TARGET));
        // Both holds two sites separated by a comma with no space; the reaction table shows them
        // joined by ", ".
        piecemaker.openReactions(file("enzymes.txt", "EcoRI G^AATTC", "HindIII A^AGCTT", "Both G^AATTC,A^AGCTT"));
    }
}
