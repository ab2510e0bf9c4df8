/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import net.sf.apptools.actions.ActionSet;
import net.sf.apptools.plugin.PlugIn;
import net.sf.apptools.ui.UIActivePlugIn;
import net.sf.apptools.ui.swing.SwingWorkbenchUI;

/**
 * The host: loads the plug-ins, keeps their action sets and shows the workbench.
 * Start it with the plug-in class names, the workbench first:
 * java net.sf.apptools.Platform net.sf.apptools.ui.swing.SwingWorkbenchUI my.PlugIn my.PlugInGUI
 */
public class Platform
{
    private final List<PlugIn> plugIns = new ArrayList<PlugIn>();
    private final List<ActionSet> actionSets = new ArrayList<ActionSet>();
    private final Set<PlugIn> toolBarOwners = new HashSet<PlugIn>();

    public static void main(String[] args) throws Exception
    {
        Platform platform = new Platform();
        platform.load(args);
        ((SwingWorkbenchUI) platform.getPlugInInstance(SwingWorkbenchUI.class)).show();
    }

    /** Creates each named plug-in, then sets them up in that order. */
    public void load(String[] classNames) throws Exception
    {
        for (int i = 0; i < classNames.length; i++)
        {
            plugIns.add((PlugIn) Class.forName(classNames[i]).newInstance());
        }
        for (int i = 0; i < plugIns.size(); i++)
        {
            plugIns.get(i).setup(this);
        }
    }

    public List<PlugIn> getPlugIns()
    {
        return plugIns;
    }

    /** The loaded instance of the class, or null. */
    public Object getPlugInInstance(Class<?> c)
    {
        for (int i = 0; i < plugIns.size(); i++)
        {
            if (c.isInstance(plugIns.get(i)))
            {
                return plugIns.get(i);
            }
        }
        return null;
    }

    /** The owner's action sets are also shown as tool bar buttons. */
    public void encapsulateActions(UIActivePlugIn ui, PlugIn owner)
    {
        toolBarOwners.add(owner);
    }

    public boolean isOnToolBar(ActionSet set)
    {
        return toolBarOwners.contains(set.getOwner());
    }

    public void addActionSet(ActionSet set)
    {
        actionSets.add(set);
    }

    public List<ActionSet> getActionSets()
    {
        return actionSets;
    }

    public void removeActionSets(Object owner)
    {
        for (Iterator<ActionSet> it = actionSets.iterator(); it.hasNext();)
        {
            if (it.next().getOwner() == owner)
            {
                it.remove();
            }
        }
    }

    /** Shows the message in an error dialog; the stack trace goes to stderr. */
    public void handleError(String message, Throwable t)
    {
        t.printStackTrace();
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
