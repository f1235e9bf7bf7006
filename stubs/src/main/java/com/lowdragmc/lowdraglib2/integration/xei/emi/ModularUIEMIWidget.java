// Stand-in for LDLib2's ModularUIEMIWidget: an EMI widget showing a ModularUI.
package com.lowdragmc.lowdraglib2.integration.xei.emi;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import dev.emi.emi.api.widget.Widget;

public class ModularUIEMIWidget extends Widget {
    private final ModularUI modularUI;

    public ModularUIEMIWidget(ModularUI modularUI) { this.modularUI = modularUI; }

    public ModularUI getModularUI() { return modularUI; }
}
