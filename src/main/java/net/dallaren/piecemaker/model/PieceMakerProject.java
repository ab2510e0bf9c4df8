/*
 * Keeps a project's targets, reactions, cut results and combination consistent and tells listeners
 * what changed. Replacing or removing targets or reactions drops both cut results and empties the
 * combination. New accepted results rebuild the combination's sets from them. Any change to the
 * combination or the success rule recomputes the per-target messages and the success count. Events
 * go out one per change type, in order, to a copy of the listener list, which is transient and
 * created lazily.
 */
package net.dallaren.piecemaker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dallaren.piecemaker.model.impl.FragmentSetImpl;
import net.dallaren.piecemaker.model.impl.PieceMakerDataFactory;
import net.dallaren.piecemaker.restriction.RestrictionReaction;
import net.dallaren.piecemaker.utils.PropertyUtils;

import org.moltools.lib.seq.Region;

/**
 * The targets, the reactions, the cut results and the combination of one project. Changing the
 * targets or the reactions clears the results and the combination. The combination is an ordered
 * list of reactions with, per target, one copy of the accepted set of each.
 */
public class PieceMakerProject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<SelectorTarget> targets = new ArrayList<SelectorTarget>();
    private List<RestrictionReaction> reactions = new ArrayList<RestrictionReaction>();
    /**
     * Null until setResults, and set back to null by clearResults.
     */
    private CutResults allResults;
    /**
     * Starts as a copy of allResults in setResults and is later replaced through
     * setAcceptedFragmentSets.
     */
    private CutResults acceptedResults;
    /** Indices into the reactions. */
    private List<Integer> combination = new ArrayList<Integer>();
    /** combinationSets[target][combination reaction] */
    private MutableFragmentSet[][] combinationSets = new MutableFragmentSet[0][0];
    /**
     * One message per target, from the success rule.
     */
    private String[] combinationMessages = new String[0];
    /**
     * Number of targets that the success rule counts as succeeded with the combination's sets.
     */
    private int successes;
    private SuccessRule successRule = SuccessRule.ROI_COVERED;
    /**
     * Transient, so a deserialized project starts with null here and listeners() creates the list
     * on first use.
     */
    private transient List<ProjectChangeListener> listeners;

    public void addChangeListener(ProjectChangeListener l)
    {
        listeners().add(l);
    }

    public void removeChangeListener(ProjectChangeListener l)
    {
        listeners().remove(l);
    }

    private List<ProjectChangeListener> listeners()
    {
        if (listeners == null)
        {
            listeners = new ArrayList<ProjectChangeListener>();
        }
        return listeners;
    }

    private void fire(int... types)
    {
        for (int type : types)
        {
            ProjectChangeEvent e = new ProjectChangeEvent(this, type);
            // The copy lets a listener add or remove listeners while being notified; each type
            // reaches every listener before the next type is sent.
            for (ProjectChangeListener l : new ArrayList<ProjectChangeListener>(listeners()))
            {
                l.projectChanged(e);
            }
        }
    }

    public List<SelectorTarget> getTargetList()
    {
        return targets;
    }

    public SelectorTarget getTarget(int i)
    {
        return targets.get(i);
    }

    /** The target with the ID, or null. */
    public SelectorTarget getTargetByID(String id)
    {
        for (SelectorTarget target : targets)
        {
            if (target.getID().equals(id))
            {
                return target;
            }
        }
        return null;
    }

    public void setTargets(List<SelectorTarget> targets)
    {
        // The list is stored as given, so from here on it belongs to the project.
        this.targets = targets;
        clearResults(ProjectChangeEvent.TARGETS_CHANGED);
    }

    public void removeTarget(int i)
    {
        // i is a position in the target list.
        targets.remove(i);
        clearResults(ProjectChangeEvent.TARGETS_CHANGED);
    }

    public List<RestrictionReaction> getReactions()
    {
        return reactions;
    }

    public RestrictionReaction getReaction(int i)
    {
        return reactions.get(i);
    }

    public int getReactionCount()
    {
        return reactions.size();
    }

    public void setReactions(List<RestrictionReaction> reactions)
    {
        this.reactions = reactions;
        clearResults(ProjectChangeEvent.REACTIONS_CHANGED);
    }

    public void removeReaction(int i)
    {
        reactions.remove(i);
        clearResults(ProjectChangeEvent.REACTIONS_CHANGED);
    }

    private void clearResults(int type)
    {
        allResults = null;
        acceptedResults = null;
        // Combination indices lose their meaning once targets or reactions change, so the
        // combination is emptied; the rebuild then makes one empty row per target.
        combination.clear();
        rebuildCombination();
        // Listeners get these three events in this order.
        fire(type, ProjectChangeEvent.RESULTS_CHANGED, ProjectChangeEvent.COMBINATION_CHANGED);
    }

    /** Null until the targets are cut. */
    public CutResults getAllFragmentSets()
    {
        return allResults;
    }

    public CutResults getAcceptedFragmentSets()
    {
        return acceptedResults;
    }

    /** Sets the results of a cut; the accepted results become copies of them. */
    public void setResults(CutResults all)
    {
        allResults = all;
        // Accepted results start as copies, so later filtering replaces them without changing
        // allResults.
        setAcceptedFragmentSets(all.copy());
    }

    public void setAcceptedFragmentSets(CutResults accepted)
    {
        acceptedResults = accepted;
        // Rebuilding drops fragments removed by selectCombinationFragments and sets given to the
        // two-argument setCombination.
        rebuildCombination();
        fire(ProjectChangeEvent.RESULTS_CHANGED, ProjectChangeEvent.COMBINATION_CHANGED);
    }

    public int getCombinationReactionCount()
    {
        return combination.size();
    }

    public RestrictionReaction getCombinationReaction(int i)
    {
        // Maps a combination position to its reaction; combination [2, 0] gives reaction 2 for
        // position 0.
        return reactions.get(combination.get(i));
    }

    /** One set per combination reaction. */
    public MutableFragmentSet[] getCombinationForTarget(int target)
    {
        return combinationSets[target];
    }

    /** One message per target. */
    public String[] getCombinationMessages()
    {
        return combinationMessages;
    }

    public int getSuccesses()
    {
        return successes;
    }

    public SuccessRule getSuccessRule()
    {
        return successRule;
    }

    public void setSuccessRule(SuccessRule rule)
    {
        successRule = rule;
        // Only the messages and the count change; the sets stay as they are.
        updateCombinations();
        fire(ProjectChangeEvent.COMBINATION_CHANGED);
    }

    /** Adds the reaction to the combination unless it is there already. */
    public void addReactionToCombination(int reaction)
    {
        if (!combination.contains(reaction))
        {
            combination.add(reaction);
            // setCombination copies the list and rebuilds the sets from the accepted results.
            setCombination(combination);
        }
    }

    public void removeReactionFromCombination(int i)
    {
        // remove(int) on a List<Integer> removes by position, so i is a combination position, not
        // a reaction index.
        combination.remove(i);
        setCombination(combination);
    }

    /** The combination of these reactions, with copies of their accepted sets. */
    public void setCombination(List<Integer> reactionIndices)
    {
        combination = new ArrayList<Integer>(reactionIndices);
        rebuildCombination();
        fire(ProjectChangeEvent.COMBINATION_CHANGED);
    }

    /** The combination of these reactions with the given sets, sets[target][combination reaction]. */
    public void setCombination(List<Integer> reactionIndices, MutableFragmentSet[][] sets)
    {
        combination = new ArrayList<Integer>(reactionIndices);
        // Needs one row per target, because updateCombinations reads row t for target t.
        combinationSets = sets;
        updateCombinations();
        fire(ProjectChangeEvent.COMBINATION_CHANGED);
    }

    private void rebuildCombination()
    {
        combinationSets = new MutableFragmentSet[targets.size()][combination.size()];
        for (int t = 0; t < targets.size(); t++)
        {
            for (int i = 0; i < combination.size(); i++)
            {
                // Combination values index the accepted results' rows, which follow the reactions'
                // order because cut builds them that way and any reaction change clears them; with
                // no accepted results each set is empty.
                combinationSets[t][i] = new FragmentSetImpl(targets.get(t).getID(), acceptedResults == null ?
                    new ArrayList<TargetFragment>() : acceptedResults.getReactionResults(combination.get(i))[t].getAllFragments());
            }
        }
        updateCombinations();
    }

    /** Recomputes the messages and the success count of the combination. */
    public void updateCombinations()
    {
        combinationMessages = new String[targets.size()];
        successes = 0;
        for (int t = 0; t < targets.size(); t++)
        {
            SelectorTarget target = targets.get(t);
            // The score, message and success all come from the current rule, applied to this
            // target's row of sets.
            int score = successRule.score(target, combinationSets[t]);
            combinationMessages[t] = successRule.getMessage(target, score);
            if (successRule.isSuccess(target, score))
            {
                successes++;
            }
        }
    }

    /**
     * Builds a combination of k reactions greedily: each step adds the reaction that gives the
     * most successes with the accepted sets, the lowest index on ties.
     */
    public void selectCombination(int k)
    {
        // Expects accepted results and k no larger than the reaction count; the plug-in checks
        // both before calling.
        List<Integer> chosen = new ArrayList<Integer>();
        for (int step = 0; step < k; step++)
        {
            int best = -1;
            // Starting below any possible count makes the first unused reaction a candidate, and
            // the strict > keeps the lowest index on ties. For example, with counts 2, 5, 5 for
            // reactions 0 to 2, step one picks 1, and step two compares [1, 0] with [1, 2].
            int bestSuccesses = -1;
            for (int r = 0; r < reactions.size(); r++)
            {
                if (!chosen.contains(r))
                {
                    chosen.add(r);
                    int count = countSuccesses(chosen);
                    // The trial reaction is removed again, so chosen grows only by each step's
                    // winner.
                    chosen.remove(chosen.size() - 1);
                    if (count > bestSuccesses)
                    {
                        best = r;
                        bestSuccesses = count;
                    }
                }
            }
            chosen.add(best);
        }
        setCombination(chosen);
    }

    /**
     * Scores straight from the accepted sets, so fragments pruned from the current combination do
     * not affect the search.
     */
    private int countSuccesses(List<Integer> reactionIndices)
    {
        int count = 0;
        for (int t = 0; t < targets.size(); t++)
        {
            FragmentSet[] sets = new FragmentSet[reactionIndices.size()];
            for (int i = 0; i < sets.length; i++)
            {
                sets[i] = acceptedResults.getReactionResults(reactionIndices.get(i))[t];
            }
            if (successRule.isSuccess(targets.get(t), successRule.score(targets.get(t), sets)))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps per target only the fragments needed to cover the ROI: again and again the fragment
     * whose selected piece covers the most ROI bases not covered yet, until none adds any.
     */
    public void selectCombinationFragments()
    {
        for (int t = 0; t < targets.size(); t++)
        {
            Region roi = PropertyUtils.getTargetRegion(targets.get(t));
            // One flag per ROI position, all false at the start of each target.
            boolean[] covered = new boolean[roi.length()];
            // The candidates are the pooled fragments of all this target's combination sets.
            List<TargetFragment> candidates = PieceMakerDataFactory.createPooledMutableFragmentSet(combinationSets[t], targets.get(t)).getAllFragments();
            List<TargetFragment> kept = new ArrayList<TargetFragment>();
            while (true)
            {
                TargetFragment best = null;
                int bestGain = 0;
                for (TargetFragment fragment : candidates)
                {
                    // The search passes false, and only the chosen fragment is passed with true
                    // below, so covered changes once per round; the strict > keeps the first
                    // candidate on ties.
                    int gain = PropertyUtils.cover(covered, roi, fragment, false);
                    if (gain > bestGain)
                    {
                        best = fragment;
                        bestGain = gain;
                    }
                }
                // Stops once no candidate has a gain above 0.
                if (best == null)
                {
                    break;
                }
                PropertyUtils.cover(covered, roi, best, true);
                kept.add(best);
            }
            for (MutableFragmentSet set : combinationSets[t])
            {
                // Walks backwards so that removing an entry does not shift the entries still to be
                // checked; contains compares with equals.
                for (int i = set.size() - 1; i >= 0; i--)
                {
                    if (!kept.contains(set.getFragment(i)))
                    {
                        set.remove(i);
                    }
                }
            }
        }
        // Messages and the success count are recomputed for the pruned sets.
        updateCombinations();
        fire(ProjectChangeEvent.COMBINATION_CHANGED);
    }
}
