/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * makes ESC/POS command builders.
 */
package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.factory.cmd.CmdFactory;

public class EscFactory implements CmdFactory {
    @Override
    public Cmd create() {
        return new EscCmd();
    }
}
