/* Stand-in for the net.sf.apptools plug-in host, which cannot be had here: a plain host that lets the plug-ins run. */
package net.sf.apptools.ui;

import java.awt.Component;

import javax.swing.Icon;

import net.sf.apptools.plugin.PlugIn;

/** A plug-in with a user interface that the workbench shows. */
public interface UIActivePlugIn extends PlugIn
{
    Component createFunctionalityUI();
    Icon getIcon();
}
