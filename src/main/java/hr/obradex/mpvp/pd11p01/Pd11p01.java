package hr.obradex.mpvp.pd11p01;

import hr.obradex.mpvp.pd21p01.Pd21p01;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Stavke PDV obrazca: the items of the VAT return (tpdvsta) as Pd21p01 lists and prints them;
 * Dodavanje opens this form's period dialog Pd11p01_2, which hands the new item to Pd11p01_1.
 */
public class Pd11p01 extends Pd21p01 {

	public Pd11p01(String[] args) {
		super(args);
		w_prghelp = "Pd11p01";
		// The text must equal the inherited button's label exactly, padding spaces included.
		AbstractButton dodavanje = gumb(getContentPane(), "   Dodavanje   ");
		// Every listener the Pd21p01 form attached is removed first, so pressing Dodavanje opens
		// only Pd11p01_2 instead of also running the inherited action.
		for (ActionListener l : dodavanje.getActionListeners()) dodavanje.removeActionListener(l);
		dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				Pd11p01_2.main(par, Pd11p01.this);
			}
		});
	}

	/** The button with this text inside the container. */
	static AbstractButton gumb(Container c, String tekst) {
		// Depth-first over nested containers; the first button in component order with exactly
		// this text wins.
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && tekst.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container && gumb((Container) k, tekst) != null) return gumb((Container) k, tekst);
		}
		return null;
	}

	public static void main(String[] args) {
		try {
			new Pd11p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
