/*
 * Collects the parameters for the invoice journal and passes them to Fd02p01_1. The constructor
 * reads the date pattern from the settings and prefills a date range from 1 January to today and
 * an invoice range from 1 to 999999. It then lays out the fields and shows the window itself. The
 * print button copies the seven launch parameters and the four field texts into an eleven-element
 * array and calls Fd02p01_1.main with it. Exit disposes the window, and help opens the PDF manual.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dnevnik faktura sa rekapitulacijom usluga: odabir razdoblja i raspona racuna za Fd02p01_1.
 */
public class Fd02p01 extends MyJFrame {
String w_prghelp="Fd02p01";
String helpDirectory="";
/**
 * Pattern used by both date fields, dd/MM/yyyy unless the settings give another; the date texts
 * handed to Fd02p01_1 follow it.
 */
String dateFormat="";
JFrame frame;
String p_poduzece="0";
String p_nivo="0";
String p_skladiste="0";
String p_trgovina="0";
String p_godina="0";
String p_status="0";
String p_operater="";

JLabel poruka;
JFormattedTextField w_datumod;
JFormattedTextField w_datumdo;
JFormattedTextField w_racunod;
JFormattedTextField w_racundo;

/**
 * Expects at least seven arguments, stored as p_poduzece through p_operater in order.
 */
public Fd02p01(String[] args){
super.setTitle(Fun.Convert("Dnevnik faktura sa rekapitulacijom usluga"));
frame = this;

p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

    try {
    	IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}

 helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
 dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

w_racunod = new JFormattedTextField(cijeli_brojevi);
w_racundo = new JFormattedTextField(cijeli_brojevi);

// The to-date is set first because the from-date is derived from it.
w_datumdo.setValue(new java.util.Date());
// od datuma = 1. siječnja tekuće godine
GregorianCalendar dod= new GregorianCalendar();
dod.setTime((java.util.Date) w_datumdo.getValue());
// Day 1 and month 0 (January in Calendar numbering) keep the year and time of day of the to-date,
// so the default range is the current year up to now.
dod.set(Calendar.DATE,1);
dod.set(Calendar.MONTH,0);

// The calendar's milliseconds are copied into a new Date, which becomes the from-date value.
java.util.Date odset = new java.util.Date();
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);

// Defaults 1 to 999999 take in every invoice number of up to six digits unless the user narrows
// them.
w_racunod.setValue(new Integer(1));
w_racundo.setValue(new Integer(999999));

JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
JLabel l_racunod = new JLabel(Fun.Convert("Od računa"));
JLabel l_racundo = new JLabel(Fun.Convert("Do računa"));

l_datumod.setLabelFor(w_datumod);
l_datumdo.setLabelFor(w_datumdo);
l_racunod.setLabelFor(w_racunod);
l_racundo.setLabelFor(w_racundo);

w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));
w_racunod.setToolTipText(Fun.Convert("Od broj računa"));
w_racundo.setToolTipText(Fun.Convert("Do broj računa"));

w_datumod.setColumns(6);
w_datumdo.setColumns(6);
w_racunod.setColumns(6);
w_racundo.setColumns(6);

poruka= new JLabel("                                       ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(500, 20));

JButton wstampa = new JButton(Fun.Convert("Štampa"));
JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
JButton whelp = new JButton(Fun.Convert("Pomoć"));

whelp.setMnemonic(KeyEvent.VK_P);
wizlaz.setMnemonic(KeyEvent.VK_I);
wstampa.setMnemonic(KeyEvent.VK_T);

JPanel textControlsPane = new JPanel();

// Dates fill the first row and invoice numbers the second, with "from" fields left of the
// horizontal centre and "to" fields right of it. Exit is centred at the bottom, with print to its
// left and help to its right.
String[] constraints = {
        "l_datumod.top=form.top+30",
        "l_datumod.left=form.left+100",
        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",

        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",

        "l_racunod.top=l_datumod.bottom+12",
        "l_racunod.left=l_datumod.left",
        "w_racunod.top=l_racunod.top",
        "w_racunod.left=w_datumod.left",

        "l_racundo.vcenter=l_racunod.vcenter",
        "l_racundo.left=l_datumdo.left",
        "w_racundo.vcenter=l_racunod.vcenter",
        "w_racundo.left=w_datumdo.left",

        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
    };

XmFormLayout mfm = new XmFormLayout(constraints);

textControlsPane.setLayout(mfm);

textControlsPane.add("l_datumod", l_datumod);
textControlsPane.add("w_datumod", w_datumod);
textControlsPane.add("l_datumdo", l_datumdo);
textControlsPane.add("w_datumdo", w_datumdo);

textControlsPane.add("l_racunod", l_racunod);
textControlsPane.add("w_racunod", w_racunod);
textControlsPane.add("l_racundo", l_racundo);
textControlsPane.add("w_racundo", w_racundo);

textControlsPane.add("por", por);

textControlsPane.add("wstampa", wstampa);
textControlsPane.add("wizlaz", wizlaz);
textControlsPane.add("whelp", whelp);

wstampa.addActionListener(new ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                    	// Eleven slots: 0 to 6 hold the launch parameters, 7 and 8 the date texts
                    	// in the dateFormat pattern, and 9 and 10 the invoice numbers without
                    	// grouping.
                    	String[] par={"0","0","0","0","0","0","0","0","0","0","0"};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
		try{
			par[6] = p_operater;
                        // The displayed texts are passed, not the fields' parsed values.
                        par[7] = w_datumod.getText().trim();
                        par[8] = w_datumdo.getText().trim();
                        par[9] = w_racunod.getText().trim();
                        par[10] = w_racundo.getText().trim();
                        // Fd02p01_1 is called directly in this JVM; if it throws, the error is
                        // printed, poruka is not reset and this window stays open.
                        Fd02p01_1.main(par);
                        poruka.setText(Fun.Convert(" "));
		}catch(Exception ex){ex.printStackTrace();}
                    } });

// Exit only hides and disposes this window; this form holds no database connection.
wizlaz.addActionListener(new java.awt.event.ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                      setVisible(false);
                      dispose();
                    } });
whelp.addActionListener(new java.awt.event.ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                    	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    	try{
                    	Fun.run(ppp);
                    	}catch(java.lang.Exception ex){
                    		ex.printStackTrace();
                    	}
                   } });

setContentPane(textControlsPane);

// The frame is sized and centred and then shown at the end of the constructor, so main's
// setVisible finds it already visible.
setSize(520,180);
Fun.center(this);
setVisible(true);

}
   public static void main(String[] args) {
  Fd02p01 m = new Fd02p01(args);
  m.setVisible(true);
    }
}
