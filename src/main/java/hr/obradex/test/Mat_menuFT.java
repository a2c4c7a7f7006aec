/*
 * Builds the one-menu "Fitness" bar for GlavniMenuFT and runs its clicks. createMenuBar creates
 * one item per title and registers this object as the listener of every item, so every click
 * reaches actionPerformed. actionPerformed reads the session from GlavniMenuFT's static fields,
 * finds the program code that matches the clicked label, checks the operator's rights for that
 * code and then starts the program or shows the refusal. Nothing is kept between clicks, so a
 * session change in GlavniMenuFT applies from the next click on.
 */
package hr.obradex.test;

import hr.obradex.ft.ft01p01.Ft01p01;
import hr.obradex.ft.ft02p01.Ft02p01;
import hr.obradex.ft.ft03p01.Ft03p01;
import hr.obradex.ft.ft04p01.Ft04p01;
import hr.obradex.ft.ft05p01.Ft05p01;
import hr.obradex.ft.ft08p01.Ft08p01;
import hr.obradex.ft.ft09p01.Ft09p01;
import hr.obradex.ft.ft10p01.Ft10p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Fitness menu of GlavniMenuFT: one item for each fitness program, labelled with the program's
 * window title; each click checks the program's rights and starts it with the session of
 * GlavniMenuFT.
 */
public class Mat_menuFT implements ActionListener {
   GlavniMenuFT parent;

   /**
    * args is ignored here; the session is read again from GlavniMenuFT's statics on every click.
    */
   public Mat_menuFT(String args[], GlavniMenuFT prnt) {
	   parent = prnt;
   }

   /**
    * The args parameter is not read; the bar depends only on the fixed title list below.
    */
   public JMenuBar createMenuBar(String[] args) {
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Fitness");
        menu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(menu);
        // The array order is the menu order. Each title must match one literal in actionPerformed
        // character for character, otherwise clicking it starts nothing.
        String[] naslovi = {"Održavanje sprava-usluga za terminski plan", "Održavanje članarina",
                            "Unos kartice korisnika", "Kartice korisnika iz arhive", "Terminski plan",
                            "Unos preferenca za korisnike", "Održavanje radnika-usluga za terminski plan",
                            "Održavanje radnika"};
        for (int i = 0; i < naslovi.length; i++) {
            JMenuItem menuItem = new JMenuItem(naslovi[i]);
            // One listener serves all items, and the label text is the only thing that tells the
            // clicks apart.
            menuItem.addActionListener(this);
            menu.add(menuItem);
        }
        return menuBar;
    }

    /**
     * The session is reread from GlavniMenuFT's static fields on each click.
     */
    public void actionPerformed(ActionEvent e) {
        JMenuItem source = (JMenuItem)(e.getSource());
        // par is the 13-slot key for Autorizacija: slots 0-5 hold the session and slot 6 the
        // program code set in each branch. wparm is the 17-slot argument array given to the
        // program, with the operator in slot 6 and the remaining slots empty.
        String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String wparm[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = wparm[0] = GlavniMenuFT.w_poduzece;
        par[1] = wparm[1] = GlavniMenuFT.w_nivo;
        par[2] = wparm[2] = GlavniMenuFT.w_skladiste;
        par[3] = wparm[3] = GlavniMenuFT.w_trgovina;
        par[4] = wparm[4] = GlavniMenuFT.w_godina;
        par[5] = wparm[5] = GlavniMenuFT.w_status;
        wparm[6] = GlavniMenuFT.w_operater;
        // The labels are the literals of createMenuBar, so they are compared by reference.
        if (source.getText() == "Održavanje sprava-usluga za terminski plan") {
            par[6] = "Ft01p01";
            // Every branch follows this pattern: set the program code in par[6], call
            // Autorizacija, and on success call main(wparm), otherwise Fun.Greska(null). The
            // branches are separate ifs, but each label matches at most one of them.
            if (Autorizacija.Autorizacija(par)) Ft01p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Održavanje članarina") {
            par[6] = "Ft02p01";
            if (Autorizacija.Autorizacija(par)) Ft02p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Unos kartice korisnika") {
            par[6] = "Ft03p01";
            if (Autorizacija.Autorizacija(par)) Ft03p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Kartice korisnika iz arhive") {
            par[6] = "Ft04p01";
            if (Autorizacija.Autorizacija(par)) Ft04p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Terminski plan") {
            // Example: clicking "Terminski plan" puts "Ft05p01" into par[6]. If Autorizacija
            // accepts par, Ft05p01.main gets wparm; if not, the refusal is reported.
            par[6] = "Ft05p01";
            if (Autorizacija.Autorizacija(par)) Ft05p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Unos preferenca za korisnike") {
            par[6] = "Ft08p01";
            if (Autorizacija.Autorizacija(par)) Ft08p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Održavanje radnika-usluga za terminski plan") {
            par[6] = "Ft09p01";
            if (Autorizacija.Autorizacija(par)) Ft09p01.main(wparm); else Fun.Greska(null);
        }
        if (source.getText() == "Održavanje radnika") {
            par[6] = "Ft10p01";
            if (Autorizacija.Autorizacija(par)) Ft10p01.main(wparm); else Fun.Greska(null);
        }
    }
}
