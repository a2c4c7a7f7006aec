package hr.obradex.test;

import hr.obradex.mpvp.maticni.Mat_menuFD;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * The invoicing menu of GlavniMenuFC: Mat_menuFD's menu and jobs, run for GlavniMenuFC's session,
 * with the exit and the operator change going to GlavniMenuFC.
 */
public class Mat_menuFC extends Mat_menuFD {
  /**
   * Set once in the constructor; the exit and the operator change both go through this frame.
   */
  GlavniMenuFC parent;

  public Mat_menuFC(String[] args, GlavniMenuFC prnt) {
    // Mat_menuFD is given null as its parent. The exit and the operator change are sent to parent
    // instead, in the overrides below.
    super(args, null);
    parent = prnt;
  }

  public void actionPerformed(ActionEvent e) {
    // Mat_menuFD rereads the session from GlavniMenuFD's statics on every click, so GlavniMenuFC's
    // session (changed by PromjenaOpFC) is handed over there first.
    GlavniMenuFD.w_poduzece = GlavniMenuFC.w_poduzece;
    GlavniMenuFD.w_nivo = GlavniMenuFC.w_nivo;
    GlavniMenuFD.w_skladiste = GlavniMenuFC.w_skladiste;
    GlavniMenuFD.w_trgovina = GlavniMenuFC.w_trgovina;
    GlavniMenuFD.w_godina = GlavniMenuFC.w_godina;
    GlavniMenuFD.w_status = GlavniMenuFC.w_status;
    GlavniMenuFD.w_operater = GlavniMenuFC.w_operater;
    if (((JMenuItem) e.getSource()).getText() == "Izlaz") {
      parent.zatvaraj();
    } else {
      super.actionPerformed(e);
    }
  }

  public boolean Perform_PromjenaOp() {
    par[6] = "PromjenaOp";
    if (Autorizacija.Autorizacija(par)) {
      try {
        // The main window stays hidden while PromjenaOpFC runs. It is shown again here only if
        // starting it throws.
        parent.setVisible(false);
        PromjenaOpFC.main(parent);
      }
      catch (Exception ep) {
        ep.printStackTrace();
        parent.setVisible(true);
      }
    }
    else {
      Fun.Greska(null);
    }
    // Returns true whether or not the operator is authorised.
    return true;
  }
}
