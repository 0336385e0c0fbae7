/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * a maker of command builders (Cmd) for one printer language.
 */
package com.rt.printerlibrary.factory.cmd;

import com.rt.printerlibrary.cmd.Cmd;

public interface CmdFactory {
    Cmd create();
}
