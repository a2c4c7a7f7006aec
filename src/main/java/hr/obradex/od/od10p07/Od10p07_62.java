/*
 * Reuses the Od10p07_60 form with a new title and help PDF, and replaces its print action so the
 * same GetParams array goes to Od10p07_63 instead of Od10p07_61.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Od10p07_62 extends Od10p07_60 {
	
	public Od10p07_62(String[] args) {
		super(args);
		super.setTitle("Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz obrade");
		w_prghelp = "Od10p07_62";
		// Every inherited listener is removed first; otherwise one click would run both reports.
		ActionListener al[] = wstampa.getActionListeners();
		for(int i = 0; i<al.length; i++) {
			wstampa.removeActionListener(al[i]);
		}
		/* Dodaj akcije na dogadjaje pritiska na pojedine tipke - */
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Same order as the parent: GetParams, then iniSql, then stampa.
					Od10p07_63 myprg = new Od10p07_63(GetParams());
					myprg.iniSql();
					myprg.stampa();
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage()); 
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	public static void main(String [] args) {
		Od10p07_62 m = new Od10p07_62(args);
		m.setVisible(true);
	}
	
}
