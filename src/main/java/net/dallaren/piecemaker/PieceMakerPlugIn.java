/*
 * Holds the open PieceMaker project and the user actions that work on it. The actions load targets
 * from FASTA, read and write reactions as text or XML, cut every target with every reaction, mark
 * endonuclease sites, filter fragments, and choose, save and load a combination of reactions. Each
 * action's run() gathers input through file choosers and dialogs, then passes it to a public
 * method that does the work on the project, so these methods can also be called without the
 * dialogs. Many of them reach the project through project() or results(), which throw
 * IllegalStateException before any change when no project is open or no cut was made. Project
 * listeners are told when the open project is replaced.
 */
package net.dallaren.piecemaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.dallaren.piecemaker.model.CutResults;
import net.dallaren.piecemaker.model.MutableFragmentSet;
import net.dallaren.piecemaker.model.PieceMakerProject;
import net.dallaren.piecemaker.model.ProjectChangeListener;
import net.dallaren.piecemaker.model.SelectorTarget;
import net.dallaren.piecemaker.model.SuccessRule;
import net.dallaren.piecemaker.model.TargetFragment;
import net.dallaren.piecemaker.model.impl.FragmentSetImpl;
import net.dallaren.piecemaker.model.impl.SelectorTargetImpl;
import net.dallaren.piecemaker.model.impl.TargetFragmentImpl;
import net.dallaren.piecemaker.restriction.RestrictionPattern;
import net.dallaren.piecemaker.restriction.RestrictionReaction;
import net.dallaren.piecemaker.utils.PropertyUtils;
import net.sf.apptools.Platform;
import net.sf.apptools.actions.AbstractUserAction;
import net.sf.apptools.actions.ActionSet;
import net.sf.apptools.actions.UserAction;
import net.sf.apptools.plugin.PlugIn;

import org.moltools.lib.seq.Region;
import org.moltools.lib.seq.impl.SimpleRegion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The PieceMaker functionality: the open project and the actions on it. Each action asks for its
 * input and hands it to a method that does the work; failures go to the platform.
 */
public class PieceMakerPlugIn implements PlugIn
{
    /**
     * Shown as the version in the About dialog.
     */
    public static final String VERSION = "1.2";

    /** Null until a project is created or opened. */
    PieceMakerProject project;
    /**
     * Set by setup; every action reports its errors through it.
     */
    Platform platform;
    /**
     * Told by setProject when the open project is replaced; separate from the listeners each
     * project keeps for its own changes.
     */
    private final List<ProjectChangeListener> projectListeners = new ArrayList<ProjectChangeListener>();
    /**
     * Created on first use and then reused, so each dialog opens in the directory where the
     * previous one ended.
     */
    private JFileChooser chooser;

    /** An action whose failures are shown by the platform. */
    private abstract class Action extends AbstractUserAction
    {
        Action(String name, String description)
        {
            super(name, description);
        }

        /**
         * Turns any exception from run into an error report instead of letting it reach the
         * caller; an exception without a message, such as a bare NullPointerException, is reported
         * by its toString so the report still names the exception class.
         */
        public void execute()
        {
            try
            {
                run();
            }
            catch (Exception e)
            {
                platform.handleError(e.getMessage() != null ? e.getMessage() : e.toString(), e);
            }
        }

        /**
         * Does the work and may throw; whatever it throws ends in platform.handleError.
         */
        abstract void run() throws Exception;
    }

    public final AbstractUserAction newProject = new Action("New project", "Create an empty project")
    {
        void run() { newProject(); }
    };
    public final AbstractUserAction openProject = new Action("Open project", "Open a saved project")
    {
        // Opening a project needs no project yet, so chooseFile is told not to check for one.
        void run() throws Exception { File f = chooseFile(false, false); if (f != null) openProject(f); }
    };
    public final AbstractUserAction saveProject = new Action("Save project", "Save the project to a file")
    {
        void run() throws Exception { File f = chooseFile(true, true); if (f != null) saveProject(f); }
    };
    public final AbstractUserAction openTargets = new Action("Open targets", "Replace the targets with those of a FASTA file")
    {
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) openTargets(f); }
    };
    public final AbstractUserAction openEnzymes = new Action("Open enzymes", "Replace the reactions with one per enzyme of a file")
    {
        // Uses the same reader as Load reactions text, so an enzyme file follows the NAME
        // SITE1,SITE2 line format.
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) openReactions(f); }
    };
    public final AbstractUserAction mergeEnzymes = new Action("Merge enzymes", "Add the enzymes of a file that are not listed yet")
    {
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) mergeEnzymes(f); }
    };
    public final AbstractUserAction loadReactionsXML = new Action("Load reactions XML", "Replace the reactions with those of an XML file")
    {
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) loadReactionsXML(f); }
    };
    public final AbstractUserAction saveReactionsXML = new Action("Save reactions XML", "Save the reactions to an XML file")
    {
        void run() throws Exception { File f = chooseFile(true, true); if (f != null) saveReactionsXML(f); }
    };
    public final AbstractUserAction loadReactionsText = new Action("Load reactions text", "Replace the reactions with those of a text file")
    {
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) openReactions(f); }
    };
    public final AbstractUserAction saveReactionsText = new Action("Save reactions text", "Save the reactions to a text file")
    {
        void run() throws Exception { File f = chooseFile(true, true); if (f != null) saveReactionsText(f); }
    };
    public final AbstractUserAction cut = new Action("Cut", "Cut every target with every reaction")
    {
        void run() { cut(); }
    };
    public final AbstractUserAction findSites = new Action("Find sites", "Find the endonuclease site of every fragment")
    {
        void run()
        {
            // Checked before the dialog, so a project without a cut fails at once instead of after
            // the user types a site.
            results();
            String site = JOptionPane.showInputDialog("Endonuclease site, such as GATC^");
            if (site != null) findSites(site);
        }
    };
    public final AbstractUserAction select = new Action("Select", "Accept the fragments that meet the limits")
    {
        void run()
        {
            results();
            String min = JOptionPane.showInputDialog("Minimum length of the selected piece");
            // Each prompt appears only if the one before was answered; cancelling any of them
            // leaves the accepted results unchanged.
            String max = min == null ? null : JOptionPane.showInputDialog("Maximum length of the selected piece");
            String content = max == null ? null : JOptionPane.showInputDialog("Minimum ROI content C(p)");
            if (content != null) select(min, max, content);
        }
    };
    public final AbstractUserAction resetAccepted = new Action("Reset accepted", "Accept all fragments again")
    {
        void run() { resetAccepted(); }
    };
    public final AbstractUserAction selectCombinationSelector = new Action("Select success calculator", "Choose how a target of the combination succeeds")
    {
        void run()
        {
            // Offers every SuccessRule with the current one preselected; project() throws first
            // when no project is open.
            Object rule = JOptionPane.showInputDialog(null, "Success calculator", "Select success calculator",
                JOptionPane.QUESTION_MESSAGE, null, SuccessRule.values(), project().getSuccessRule());
            if (rule != null) project.setSuccessRule((SuccessRule) rule);
        }
    };
    public final AbstractUserAction selectCombination = new Action("Select combination", "Choose the best combination of a number of reactions")
    {
        void run()
        {
            results();
            String k = JOptionPane.showInputDialog("Number of reactions");
            // number throws IllegalArgumentException on text that is not an integer, and Action
            // reports it.
            if (k != null) selectCombination(number(k));
        }
    };
    public final AbstractUserAction selectCombinationFragments = new Action("Select combination fragments", "Keep only the fragments needed to cover each ROI")
    {
        void run() { project().selectCombinationFragments(); }
    };
    public final AbstractUserAction saveFragments = new Action("Save fragments", "Save the combination's fragments to a file")
    {
        void run() throws Exception { File f = chooseFile(true, true); if (f != null) saveFragments(f); }
    };
    public final AbstractUserAction loadFragments = new Action("Load fragments", "Replace the combination with the fragments of a file")
    {
        void run() throws Exception { File f = chooseFile(false, true); if (f != null) loadFragments(f); }
    };

    public void setup(Platform p)
    {
        this.platform = p;
        // Only the three project actions are registered in this set; the other action fields are
        // not added here.
        p.addActionSet(new ActionSet(new UserAction[] { newProject, openProject, saveProject }, "PieceMaker", this, 0));
    }

    public boolean teardown()
    {
        // Removes the action sets this plug-in added and always allows the teardown.
        platform.removeActionSets(this);
        return true;
    }

    /** The chosen file, or null when the user cancels. */
    private File chooseFile(boolean save, boolean needsProject)
    {
        // Fails before the dialog opens when a project is needed and none is open.
        if (needsProject)
        {
            project();
        }
        if (chooser == null)
        {
            chooser = new JFileChooser();
        }
        int answer = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
        // Cancel, close and error all give null, and every caller treats null as doing nothing.
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    PieceMakerProject project()
    {
        if (project == null)
        {
            throw new IllegalStateException("Create or open a project first");
        }
        return project;
    }

    CutResults results()
    {
        // Cut results exist only after cut(); changing the targets or reactions sets them back to
        // null.
        if (project().getAllFragmentSets() == null)
        {
            throw new IllegalStateException("Cut the targets first");
        }
        return project.getAllFragmentSets();
    }

    /**
     * Trims, then parses; for example " 42 " gives 42, while "4.2" becomes an
     * IllegalArgumentException that names the text, so the message reads well in the error report.
     */
    static int number(String text)
    {
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Not a number: " + text);
        }
    }

    ///////////////////
    // Projects
    ///////////////////

    public void addProjectListener(ProjectChangeListener l)
    {
        projectListeners.add(l);
    }

    public void removeProjectListener(ProjectChangeListener l)
    {
        projectListeners.remove(l);
    }

    /**
     * Tells each listener that the old project is closing, then switches projects, then tells each
     * listener that the new one opened; no closing call is made when no project was open. Each
     * pass works on a copy of the list, so a listener may add or remove listeners while it is
     * being called.
     */
    private void setProject(PieceMakerProject newProject)
    {
        for (ProjectChangeListener l : new ArrayList<ProjectChangeListener>(projectListeners))
        {
            if (project != null)
            {
                l.projectClosing(project);
            }
        }
        project = newProject;
        for (ProjectChangeListener l : new ArrayList<ProjectChangeListener>(projectListeners))
        {
            l.projectOpened(project);
        }
    }

    public void newProject()
    {
        setProject(new PieceMakerProject());
    }

    public void openProject(File f) throws IOException, ClassNotFoundException
    {
        // Reads a project written by saveProject with Java serialization; the stream is closed
        // even when reading fails, and the open project changes only after the object is read and
        // cast.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
        {
            setProject((PieceMakerProject) in.readObject());
        }
    }

    public void saveProject(File f) throws IOException
    {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f)))
        {
            // Serializes the whole project with its results and combination; the project's
            // transient listener list is not written.
            out.writeObject(project());
        }
    }

    ///////////////////
    // Targets and reactions
    ///////////////////

    public void removeTarget(int i)
    {
        project.removeTarget(i);
    }

    public void removeReaction(int i)
    {
        project.removeReaction(i);
    }

    /**
     * Replaces the targets with the records of a FASTA file. The ROI runs from the first to the
     * last upper-case letter; a sequence without lower-case or without upper-case letters is all ROI.
     */
    public void openTargets(File f) throws IOException
    {
        List<String> ids = new ArrayList<String>();
        List<StringBuilder> seqs = new ArrayList<StringBuilder>();
        // Reads the whole file at once. A line starting with > opens a record, and its ID is the
        // first word after >, so ">seq1 human exon" gives seq1.
        for (String line : Files.readAllLines(f.toPath()))
        {
            if (line.startsWith(">"))
            {
                ids.add(line.substring(1).trim().split("\\s+")[0]);
                seqs.add(new StringBuilder());
            }
            else if (!seqs.isEmpty())
            {
                // Sequence lines before the first header are ignored; whitespace inside a line is
                // dropped and the lines are joined.
                seqs.get(seqs.size() - 1).append(line.replaceAll("\\s", ""));
            }
        }
        // Fails before the project is touched, so an empty or non-FASTA file keeps the old
        // targets.
        if (ids.isEmpty())
        {
            throw new IOException(f.getName() + " holds no FASTA record");
        }
        List<SelectorTarget> targets = new ArrayList<SelectorTarget>();
        for (int i = 0; i < ids.size(); i++)
        {
            targets.add(target(ids.get(i), seqs.get(i).toString()));
        }
        // setTargets also clears the cut results and the combination.
        project().setTargets(targets);
    }

    /**
     * For example, "aaGATTcc" has upper case at 0-based 2 to 5 and also has lower case, giving the
     * 1-based inclusive ROI 3..6; "ACGT" and "acgt" both give 1..4.
     */
    private static SelectorTarget target(String id, String seq)
    {
        int first = -1;
        int last = -1;
        boolean lower = false;
        for (int i = 0; i < seq.length(); i++)
        {
            if (Character.isUpperCase(seq.charAt(i)))
            {
                // Only the first upper-case index is kept, while last moves with every upper-case
                // letter, so lower-case letters between them stay inside the ROI.
                first = first < 0 ? i : first;
                last = i;
            }
            lower |= Character.isLowerCase(seq.charAt(i));
        }
        Region roi = first < 0 || !lower ? new SimpleRegion(1, seq.length()) : new SimpleRegion(first + 1, last + 1);
        return new SelectorTargetImpl(id, seq, roi);
    }

    /** Replaces the reactions with those of an enzyme or reactions text file. */
    public void openReactions(File f) throws IOException
    {
        // setReactions also clears the cut results and the combination.
        project().setReactions(readReactions(f));
    }

    /** Adds the enzymes of the file whose names are not listed yet. */
    public void mergeEnzymes(File f) throws IOException
    {
        // Works on a copy, so the project's list is replaced through setReactions only once the
        // merge is complete.
        List<RestrictionReaction> reactions = new ArrayList<RestrictionReaction>(project().getReactions());
        for (RestrictionReaction r : readReactions(f))
        {
            // Names are compared exactly and against the growing list, so a name that appears
            // twice in the file is added only once.
            if (indexOf(reactions, r.getName()) < 0)
            {
                reactions.add(r);
            }
        }
        project.setReactions(reactions);
    }

    /**
     * Returns the position of the first reaction with exactly this name, or -1; used to merge
     * enzymes and to resolve reaction names in fragment files.
     */
    private static int indexOf(List<RestrictionReaction> reactions, String name)
    {
        for (int i = 0; i < reactions.size(); i++)
        {
            if (reactions.get(i).getName().equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    /** One reaction a line: NAME SITE1,SITE2,... Blank lines and # lines are skipped. */
    private static List<RestrictionReaction> readReactions(File f) throws IOException
    {
        List<RestrictionReaction> reactions = new ArrayList<RestrictionReaction>();
        List<String> lines = Files.readAllLines(f.toPath());
        for (int i = 0; i < lines.size(); i++)
        {
            // Lines are trimmed first, so an indented # line is also a comment.
            String line = lines.get(i).trim();
            if (line.length() == 0 || line.startsWith("#"))
            {
                continue;
            }
            // Splits on runs of whitespace, so "NAME GATC^,G^AATTC" gives a name and a
            // comma-separated list of two sites.
            String[] words = line.split("\\s+");
            try
            {
                if (words.length != 2)
                {
                    throw new IllegalArgumentException("a name and a site are needed");
                }
                reactions.add(reaction(words[0], words[1].split(",")));
            }
            catch (IllegalArgumentException e)
            {
                // Any IllegalArgumentException, from the word count or from building the reaction,
                // stops the whole read with an IOException that names the 1-based line, so no
                // reactions from a bad file reach the project.
                throw new IOException("Line " + (i + 1) + ": " + e.getMessage());
            }
        }
        return reactions;
    }

    private static RestrictionReaction reaction(String name, String[] sites)
    {
        // One RestrictionPattern per site, in the order the sites are listed.
        RestrictionPattern[] patterns = new RestrictionPattern[sites.length];
        for (int i = 0; i < sites.length; i++)
        {
            patterns[i] = new RestrictionPattern(sites[i]);
        }
        return new RestrictionReaction(name, patterns);
    }

    public void saveReactionsText(File f) throws IOException
    {
        List<String> lines = new ArrayList<String>();
        for (RestrictionReaction r : project().getReactions())
        {
            StringBuilder line = new StringBuilder(r.getName());
            for (int i = 0; i < r.getPatterns().length; i++)
            {
                // The first site follows the name after a space and later sites follow commas,
                // which is the format readReactions parses back.
                line.append(i == 0 ? " " : ",").append(r.getPatterns()[i]);
            }
            lines.add(line.toString());
        }
        // Files.write creates or truncates the file and ends each line with the platform line
        // separator.
        Files.write(f.toPath(), lines);
    }

    public void loadReactionsXML(File f) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
        // Finds reaction elements at any depth and, for each one, its pattern descendants; the
        // trimmed text of each pattern is one site.
        NodeList nodes = doc.getElementsByTagName("reaction");
        List<RestrictionReaction> reactions = new ArrayList<RestrictionReaction>();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element e = (Element) nodes.item(i);
            NodeList patterns = e.getElementsByTagName("pattern");
            String[] sites = new String[patterns.getLength()];
            for (int j = 0; j < sites.length; j++)
            {
                sites[j] = patterns.item(j).getTextContent().trim();
            }
            reactions.add(reaction(e.getAttribute("name"), sites));
        }
        // All reactions are built before setReactions, so a parse or pattern error keeps the old
        // ones.
        project().setReactions(reactions);
    }

    public void saveReactionsXML(File f) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // Writes a reactions root with one reaction element per reaction, which carries its name
        // and has one pattern child per site; loadReactionsXML reads this layout.
        Element root = doc.createElement("reactions");
        doc.appendChild(root);
        for (RestrictionReaction r : project().getReactions())
        {
            Element e = doc.createElement("reaction");
            e.setAttribute("name", r.getName());
            for (RestrictionPattern p : r.getPatterns())
            {
                Element pattern = doc.createElement("pattern");
                pattern.setTextContent(p.toString());
                e.appendChild(pattern);
            }
            root.appendChild(e);
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Indentation only adds whitespace, and the reader trims pattern text, so the sites read
        // back unchanged.
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(f));
    }

    ///////////////////
    // Cut results
    ///////////////////

    /** Cuts every target with every reaction; the accepted results become copies of all results. */
    public void cut()
    {
        List<SelectorTarget> targets = project().getTargetList();
        List<RestrictionReaction> reactions = project.getReactions();
        // One row per reaction and one column per target, the layout CutResults expects.
        MutableFragmentSet[][] sets = new MutableFragmentSet[reactions.size()][targets.size()];
        String[] names = new String[reactions.size()];
        String[] ids = new String[targets.size()];
        for (int r = 0; r < reactions.size(); r++)
        {
            names[r] = reactions.get(r).getName();
            for (int t = 0; t < targets.size(); t++)
            {
                ids[t] = targets.get(t).getID();
                sets[r][t] = new FragmentSetImpl(ids[t], fragments(reactions.get(r), targets.get(t)));
            }
        }
        // setResults also makes the accepted results copies of these and rebuilds the
        // combination's sets from them.
        project.setResults(new CutResults(sets, names, ids));
    }

    /**
     * The pieces between consecutive cuts of the reaction that overlap the ROI, each for polarity 1
     * and -1. Pieces that touch an end of the sequence are no fragments.
     */
    static List<TargetFragment> fragments(RestrictionReaction reaction, SelectorTarget target)
    {
        String seq = target.seqString();
        // Cuts from all patterns are merged in a sorted set, so a cut found by two patterns counts
        // once and the pieces come in order.
        SortedSet<Integer> cuts = new TreeSet<Integer>();
        for (RestrictionPattern pattern : reaction.getPatterns())
        {
            cuts.addAll(pattern.findCuts(seq, true));
        }
        Region roi = PropertyUtils.getTargetRegion(target);
        List<TargetFragment> fragments = new ArrayList<TargetFragment>();
        int previous = -1;
        // Only cut values from 2 to the sequence length are used. previous stays -1 until the
        // first of them, so the piece before that cut is skipped, and no piece is formed after the
        // last cut. For example, length 20, cuts {5, 12, 18} and ROI 1..20 give 5..11 and 12..17,
        // each twice.
        for (int cut : cuts.subSet(2, seq.length() + 1))
        {
            // Keeps pieces that share at least one position with the ROI, with both bounds
            // inclusive.
            if (previous > 0 && previous <= roi.getEnd() && cut - 1 >= roi.getStart())
            {
                fragments.add(new TargetFragmentImpl(target, previous, cut - 1, 1));
                // The same piece is added once for each polarity.
                fragments.add(new TargetFragmentImpl(target, previous, cut - 1, -1));
            }
            previous = cut;
        }
        return fragments;
    }

    /** Sets p of every fragment of all and accepted results for the endonuclease site. */
    public void findSites(String site)
    {
        // Built before anything else, so if the pattern constructor rejects the site, nothing is
        // changed.
        RestrictionPattern pattern = new RestrictionPattern(site);
        CutResults all = results();
        CutResults accepted = project.getAcceptedFragmentSets();
        // Both all and accepted results are marked, so p also reaches the fragments that a later
        // select or reset takes from all results.
        for (CutResults results : new CutResults[] { all, accepted })
        {
            for (int r = 0; r < results.getReactionCount(); r++)
            {
                for (MutableFragmentSet set : results.getReactionResults(r))
                {
                    for (TargetFragment fragment : set.getAllFragments())
                    {
                        // The fragment's target is looked up by its parent ID.
                        int p = endoPosition(pattern, project.getTargetByID(fragment.getParentID()), fragment);
                        fragment.setProperty(PropertyUtils.ENDO_POSITION, Integer.valueOf(p));
                    }
                }
            }
        }
        // Setting the accepted results again rebuilds the combination's sets and fires the change
        // events.
        project.setAcceptedFragmentSets(accepted);
    }

    /**
     * The last cut on the fragment's strand at or before the last possible cut, else the first
     * cut after it, else -1. A cut just before relative position q gives q.
     */
    static int endoPosition(RestrictionPattern pattern, SelectorTarget target, TargetFragment fragment)
    {
        int last = PropertyUtils.getLastPossibleSite(fragment);
        int p = -1;
        // For example, in a fragment 20 long with last possible site 10, cuts 3, 8, 14 set p to 3
        // and then 8, and the loop stops at 14, giving 8. Cuts 14 and 16 have none at or before
        // 10, so 14 is taken. A first cut beyond the fragment length gives -1.
        for (int q : pattern.findCuts(PropertyUtils.getFragmentSequence(target, fragment), false))
        {
            if (q > fragment.length())
            {
                break;
            }
            // A cut past last is taken only when no cut came before it, and the loop then stops
            // there.
            if (q <= last || p < 0)
            {
                p = q;
            }
            if (q > last)
            {
                break;
            }
        }
        return p;
    }

    /**
     * Accepts the fragments whose selected piece is minLength to maxLength long and holds at least
     * minContent ROI bases (none when p < 0).
     */
    public void select(String minLength, String maxLength, String minContent)
    {
        // All three numbers are parsed and checked before the results are read, so bad input
        // changes nothing.
        int min = number(minLength);
        int max = number(maxLength);
        int content = number(minContent);
        if (min > max)
        {
            throw new IllegalArgumentException("The minimum length " + min + " is larger than the maximum length " + max);
        }
        CutResults all = results();
        MutableFragmentSet[][] sets = new MutableFragmentSet[all.getReactionCount()][all.getTargetCount()];
        for (int r = 0; r < all.getReactionCount(); r++)
        {
            for (int t = 0; t < all.getTargetCount(); t++)
            {
                List<TargetFragment> kept = new ArrayList<TargetFragment>();
                // Filters all results, not the accepted ones, so each select replaces the previous
                // choice instead of narrowing it.
                for (TargetFragment f : all.getReactionResults(r)[t].getAllFragments())
                {
                    int length = PropertyUtils.getSelectedRegion(f).length();
                    // A fragment without a site (p < 0) counts as 0 ROI content. For example, with
                    // limits 100 and 300 and content 50, a piece 250 long is kept only if p >= 0
                    // and its content is at least 50; with content 0 it is kept either way.
                    int c = PropertyUtils.getEndoPosition(f) < 0 ? 0 : PropertyUtils.getSelectableContent(f);
                    if (length >= min && length <= max && c >= content)
                    {
                        kept.add(f);
                    }
                }
                // New sets take their IDs in results order; the reaction name and target ID arrays
                // are shared with all.
                sets[r][t] = new FragmentSetImpl(all.getTargetIDs()[t], kept);
            }
        }
        project.setAcceptedFragmentSets(new CutResults(sets, all.getReactionNames(), all.getTargetIDs()));
    }

    public void resetAccepted()
    {
        // Copies of all results, so resetting undoes every select and the combination's sets are
        // rebuilt.
        project.setAcceptedFragmentSets(results().copy());
    }

    ///////////////////
    // Combinations
    ///////////////////

    public void addReactionToCombination(int reaction)
    {
        project.addReactionToCombination(reaction);
    }

    public void removeReactionFromCombination(int i)
    {
        // i is a position in the combination, not a reaction index.
        project.removeReactionFromCombination(i);
    }

    public void selectCombination(int k)
    {
        // Needs a cut first; k is checked against the reaction count because the greedy search
        // adds a new reaction at each step.
        results();
        if (k < 1 || k > project.getReactionCount())
        {
            throw new IllegalArgumentException("Choose 1 to " + project.getReactionCount() + " reactions");
        }
        project.selectCombination(k);
    }

    /** Target, Reaction, Polarity, Start, End and p of each fragment of the combination, tab-separated. */
    public void saveFragments(File f) throws IOException
    {
        List<String> lines = new ArrayList<String>();
        // One header line, then one line per fragment, grouped by target and, within a target, by
        // combination order; loadFragments skips the first line as this header.
        lines.add("Target\tReaction\tPolarity\tStart\tEnd\tp");
        for (int t = 0; t < project().getTargetList().size(); t++)
        {
            for (int i = 0; i < project.getCombinationReactionCount(); i++)
            {
                for (TargetFragment fragment : project.getCombinationForTarget(t)[i].getAllFragments())
                {
                    // Polarity 1 is written as + and any other value as -.
                    lines.add(project.getTarget(t).getID() + "\t" + project.getCombinationReaction(i).getName() + "\t"
                        + (fragment.getPolarity() == 1 ? "+" : "-") + "\t" + fragment.getStart() + "\t" + fragment.getEnd()
                        + "\t" + PropertyUtils.getEndoPosition(fragment));
                }
            }
        }
        Files.write(f.toPath(), lines);
    }

    /**
     * Replaces the combination with the reactions named in the file, in the order they first
     * appear, and each set with exactly the listed fragments.
     */
    public void loadFragments(File f) throws IOException
    {
        List<String> lines = Files.readAllLines(f.toPath());
        List<Integer> combination = new ArrayList<Integer>();
        List<TargetFragment> fragments = new ArrayList<TargetFragment>();
        List<Integer> fragmentReactions = new ArrayList<Integer>();
        // Starts at 1 to skip the header; a line with fewer than six tab-separated fields, such as
        // a blank one, is skipped.
        for (int i = 1; i < lines.size(); i++)
        {
            String[] words = lines.get(i).split("\t");
            if (words.length < 6)
            {
                continue;
            }
            SelectorTarget target = project().getTargetByID(words[0]);
            int r = indexOf(project.getReactions(), words[1]);
            // An unknown name stops the load with the project unchanged, because the project is
            // only changed at the end.
            if (target == null)
            {
                throw new IOException("Unknown target: " + words[0]);
            }
            if (r < 0)
            {
                throw new IOException("Unknown reaction: " + words[1]);
            }
            // Reactions enter the combination in order of first appearance, so rows for B, A, B
            // give the reaction indices of [B, A].
            if (!combination.contains(r))
            {
                combination.add(r);
            }
            // Only "+" gives polarity 1. Start, end and p go through number, so a field that is
            // not an integer fails the whole load.
            TargetFragment fragment = new TargetFragmentImpl(target, number(words[3]), number(words[4]), words[2].equals("+") ? 1 : -1);
            fragment.setProperty(PropertyUtils.ENDO_POSITION, Integer.valueOf(number(words[5])));
            fragments.add(fragment);
            fragmentReactions.add(r);
        }
        // Every target gets an empty set for each combination reaction, so targets missing from
        // the file end up with empty sets.
        MutableFragmentSet[][] sets = new MutableFragmentSet[project().getTargetList().size()][combination.size()];
        for (int t = 0; t < sets.length; t++)
        {
            for (int i = 0; i < combination.size(); i++)
            {
                sets[t][i] = new FragmentSetImpl(project.getTarget(t).getID(), new ArrayList<TargetFragment>());
            }
        }
        for (int i = 0; i < fragments.size(); i++)
        {
            SelectorTarget target = project.getTargetByID(fragments.get(i).getParentID());
            // Each fragment goes to the row of its target and to the column of its reaction's
            // position in the combination.
            sets[project.getTargetList().indexOf(target)][combination.indexOf(fragmentReactions.get(i))].getAllFragments().add(fragments.get(i));
        }
        // The two-argument setCombination keeps these sets instead of copying the accepted ones,
        // then recomputes the messages and successes.
        project.setCombination(combination, sets);
    }
}
