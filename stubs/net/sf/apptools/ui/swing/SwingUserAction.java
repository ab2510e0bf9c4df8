/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.ui.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.sf.apptools.actions.UserAction;

/** A Swing action that runs a user action, with its name, description and icon. */
public class SwingUserAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;
    private final UserAction action;

    public SwingUserAction(UserAction action)
    {
        super(action.getName(), (Icon) action.getValue("net.sf.apptools.ui.swing.SwingUserAction.swingicon"));
        putValue(SHORT_DESCRIPTION, action.getDescription());
        this.action = action;
    }

    public void actionPerformed(ActionEvent e)
    {
        action.execute();
    }
}
