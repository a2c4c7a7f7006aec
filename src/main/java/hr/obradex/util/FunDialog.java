/*
 * Builds modal Swing dialogs for three jobs: asking an operator to retype a random on-screen code
 * before a sensitive option goes ahead, showing a plain warning, and offering exit or
 * remote-connection choices when the database cannot be reached. Each confirmation method draws a
 * code from 0 to 9999 and shows it in a bordered text area beside a masked input field, then
 * blocks on JOptionPane. Afterwards it compares the typed number with the code, either plain or
 * with a suffix appended, and writes the outcome through Fun.progLog on a connection taken from
 * IniXml. Callers pass an args array whose first seven entries go to the log, and some methods
 * read index 10 as a colour choice. getButton is a separate recursive search for a button by its
 * label.
 */
package hr.obradex.util;

import hr.obradex.button2.buttonBlue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * Holds static dialog helpers plus two icon URLs; the static methods create throwaway instances
 * only to reach getClass().getResource.
 */
public class FunDialog {
	/**
	 * Resolved from the classpath each time an instance is created; getResource yields null if the
	 * image is absent.
	 */
	public URL izlaz = this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif"); 
	public URL izlaz_over = this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif");
  
  /**
   * Shows the message and a random code on a red background, or a brighter blue one when args[10]
   * is 2. Returns true only when the operator types the code with 966 appended, and logs both
   * outcomes. Any exception, such as an args array shorter than seven entries, returns false, and
   * nothing is logged if the failure happens before the log call.
   */
  public static boolean DaNe_Kontrola_DialogS(javax.swing.JFrame frame , String poruka , java.sql.Connection con , String[] args) {
    int boja=0;
		try {
			// A missing, blank or non-numeric args[10] falls back to 0, which keeps the red
			// default.
			boja=Integer.parseInt(args[10].trim());
		 }
	   catch (Exception ep) {
			boja=0;
		 }
    try {
      int w_rnd_broj=0;
      // Math.random() is in [0,1), so the code runs from 0 to 9999; for example 0.37215 times
      // 10000 truncates to 3721.
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"Ova opcija zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
      tekst=tekst+"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
      tekst=tekst+" !!!\n";
      tekst=tekst+"\n";
      tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setBackground(Color.RED);
			if (boja == 2) {
			 w_komentar.setBackground(Color.BLUE.brighter());		
			}
      w_komentar.setFont(numericFont);
      // Ten any-character slots are enough for a four-digit code plus the three-digit suffix;
      // untyped slots hold the formatter's placeholder, which the later trim strips while it is
      // the default space.
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar, l_potvrda, w_potvrda};
      // Blocks until the dialog closes; pressing OK and closing the window both continue to the
      // check below, so leaving the field empty acts as a refusal.
      javax.swing.JOptionPane.showMessageDialog(frame,array,"ZAHTIJEV ZA DODATNOM POTVRDOM (SIGURNA) !!" , javax.swing.JOptionPane.ERROR_MESSAGE);
      String dateFormat = "dd/MM/yyyy";
      // Formats today as day/month/year; the substrings at 0-2, 3-5 and from 6 onward are then
      // reordered to year-month-day for the log text.
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      // Empty or non-numeric input leaves pom at 0.
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
      // the secure variant expects the shown code followed by a fixed suffix
      if (pom != Integer.parseInt(w_rnd_broj+"966") ) {
        Fun.MyDebug("----krivi pass");
        // Both branches log through a connection from IniXml.getConnection, not through the con
        // the caller passed in.
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogS"," krivi pas "+poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return false;
      } else {
        Fun.MyDebug("----ok pass");
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogS","Korisnik zahtijevao ispravak " +poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return true;
      }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  
  /**
   * Unlike the suffix variants, the typed number must equal the shown code exactly. The dialog is
   * parented to a fresh MyJFrame and shows a single visible OK button.
   */
  public static boolean DaNe_Kontrola_Dialog(javax.swing.JFrame frame , String poruka , java.sql.Connection con , String[] args) {
    MyJFrame aaa=new MyJFrame();
    int DoEnter=0;
    try {
      try {
        // Reads a DoEnter setting through the caller's connection; any failure there, including a
        // null result that makes trim throw, yields 0.
        DoEnter=Integer.parseInt(Fun.GetCheck(con,args[0],"FunDialog","DoEnter").trim());
      }
      catch (Exception ep) {
        DoEnter=0;
      }

      int w_DoEnter=DoEnter;
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"Ova opcija zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
      tekst=tekst+"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
      tekst=tekst+" !!!\n";
      tekst=tekst+"\n";
      tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      // Taking the read-only text out of focus traversal keeps keyboard focus moving between the
      // input field and OK.
      w_komentar.setFocusable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setFont(numericFont);
      w_komentar.setForeground(Color.RED);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar, l_potvrda, w_potvrda};
      JOptionPane p = new JOptionPane();
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Cancel"));
      // Cancel is built but hidden, so OK is the only visible choice.
      wcancel.setVisible(false);
      Object[] tipke = { wok, wcancel };
      // Disposing the MyJFrame owner also disposes the dialog it owns, which is how OK gaining
      // focus, by click or by keyboard, ends the blocking call below.
      wok.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(FocusEvent e) {
          Fun.MyDebug("kilknuo okkkkk");
          aaa.setVisible(false);
          aaa.dispose();
        }
      });
      // Blocks until the owning frame is disposed or the dialog is closed; the decision below
      // rests on the typed field alone.
      int n = JOptionPane.showOptionDialog(aaa, array, "ZAHTIJEV ZA DODATNOM POTVRDOM !!", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null , tipke, JOptionPane.OK_OPTION);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
      // The match is exact, so code 3721 needs 3721; empty input leaves pom at 0, which matches
      // only if the drawn code was itself 0.
      if (pom != w_rnd_broj ) {
        Fun.MyDebug("----krivi pass");
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_Dialog"," krivi pas "+poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log1 = ");
        return false;
      } else {
        Fun.MyDebug("----ok pass");
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_Dialog","Korisnik zahtijevao ispravak " +poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log1 = ");
        return true;
      }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Variant of the suffix check in which the caller supplies the suffix in dodatak. The prompt
   * leaves out the instruction lines, shows only the message and code on red, and logs under its
   * own name.
   */
  public static boolean DaNe_Kontrola_DialogSP(javax.swing.JFrame frame , String poruka , java.sql.Connection con , String[] args, String dodatak) {
    try {
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setBackground(Color.RED);
      w_komentar.setFont(numericFont);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar, l_potvrda, w_potvrda};
      // Closing this message dialog in any way continues straight to the check below.
      javax.swing.JOptionPane.showMessageDialog(frame,array,"ZAHTIJEV ZA DODATNOM POTVRDOM (SIGURNA) !!" , javax.swing.JOptionPane.ERROR_MESSAGE);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
      // expected input is the shown code followed by the caller's suffix
      if (pom != Integer.parseInt(w_rnd_broj+dodatak) ) {
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogSP"," krivi pass "+poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return false;
      } else {
        Fun.MyDebug("----ok pass");
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogSP","Korisnik zahtijevao ispravak " +poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return true;
      }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Shows the message read-only, with no code and no input field in the dialog, then logs that it
   * was read and returns true. Only an exception, such as an args array shorter than seven
   * entries, gives false.
   */
  public static boolean DaNe_Poruka_Dialog(javax.swing.JFrame frame , String poruka , java.sql.Connection con, String[] args) {
    try {
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setFont(numericFont);
      w_komentar.setForeground(Color.RED);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar};
      // Returns once the operator dismisses the dialog; the log entry below is written after that,
      // whatever way it was closed.
      javax.swing.JOptionPane.showMessageDialog(frame,array,"Važna poruka !!!!" , javax.swing.JOptionPane.ERROR_MESSAGE);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      con= IniXml.getConnection();
      Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Poruka_DialogS","Korisnik pročitao" +poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log1 = ");
      return true;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

   /**
    * Uses the same 966-suffix check as DaNe_Kontrola_DialogS, but with a larger 10-row by
    * 80-column area in a monospaced font, so column-aligned messages keep their layout. An
    * args[10] of 2 selects yellow, 3 selects cyan, and any other value keeps red.
    */
   public static boolean DaNe_Kontrola_DialogS_mono(javax.swing.JFrame frame , String poruka , java.sql.Connection con , String[] args) {
    int boja=0;
		try {
			boja=Integer.parseInt(args[10].trim());
		 }
	   catch (Exception ep) {
			boja=0;
		 }
    int w_tekst_size = 20;
    Font tekstFont = new Font("Monospaced", Font.BOLD , w_tekst_size);
    try {
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(10,80);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"Ova opcija zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
      tekst=tekst+"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
      tekst=tekst+" !!!\n";
      tekst=tekst+"\n";
      tekst=tekst+"LOZINKA ="+w_rnd_broj+" \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setBackground(Color.RED);
			if (boja == 2) {
			 w_komentar.setBackground(Color.YELLOW);		
			}
			if (boja == 3) {
			 w_komentar.setBackground(Color.CYAN);		
			}
      // Only the message area uses the monospaced font; the label and the input keep the Helvetica
      // font.
      w_komentar.setFont(tekstFont);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar, l_potvrda, w_potvrda};
      javax.swing.JOptionPane.showMessageDialog(frame,array,"ZAHTIJEV ZA DODATNOM POTVRDOM (SIGURNA) !!" , javax.swing.JOptionPane.ERROR_MESSAGE);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
      // the secure variant expects the shown code followed by a fixed suffix
      if (pom != Integer.parseInt(w_rnd_broj+"966") ) {
        Fun.MyDebug("----krivi pass");
        con= IniXml.getConnection();
        // Logged under the DaNe_Kontrola_DialogS name, so entries from this method and the
        // non-mono one look the same in the log.
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogS"," krivi pas "+poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return false;
      } else {
        Fun.MyDebug("----ok pass");
        con= IniXml.getConnection();
        Fun.progLog(con,args[0],args[1],args[2],args[3],args[4],args[5],args[6],"DaNe_Kontrola_DialogS","Korisnik zahtijevao ispravak " +poruka+ " - " +novi_datum+ " - " +Fun.MyTime()+" \n log2 = ");
        return true;
      }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * Shown when the database cannot be reached. Prints the message and the configured dbUrl, or a
   * placeholder when it is unset, and offers two buttons: one exits, the other restarts a
   * remote-support executable and then exits. If the dialog is closed instead, the method returns
   * false.
   */
  public static boolean NoConnection_Dialog(javax.swing.JFrame frame , String poruka) {
    try {
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+poruka+"\n";
      tekst=tekst+"\n";
      tekst=tekst+"Ne mogu pristupiti bazi podataka !!!\n";
      // The two-argument get returns its second argument when no dbUrl entry is stored.
      tekst=tekst+IniXml.opcije.get("dbUrl", "Ne postoji !!")+" \n";
      tekst=tekst+"Možete izaći iz programa ili pokrenuti spajanje na Acme Soft !!!\n";
      tekst=tekst+"Tel: (000) 555 0100  ili 555 0101 (Ako se ne javimo ostavite poruku na sekretarici !!) \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setFont(numericFont);
      w_komentar.setForeground(Color.RED);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar};
      // The numeric arguments go to buttonBlue as they stand; a new FunDialog supplies getClass()
      // for the icon lookups inside this static method.
      buttonBlue b_izlaz = new buttonBlue("wizlaz", "Izlaz", "", "", "", 1, 180, 100, -10, 3, 229, 115, 115, 12, new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")), new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20, 10);
			buttonBlue b_spajanje = new buttonBlue("Spajanje", "Spajanje na Acme Soft", "", "", "", 1, 180, 100, -10, 3, 79, 195, 247, 12, new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/oko.gif")), new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10);
			b_izlaz.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Fun.MyDebug("Izlaz iz programa");
					// Ends the JVM immediately, so the option pane never returns to this method.
					System.exit(0);
        }
      });
			b_spajanje.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Fun.MyDebug("Spajam se na Acme Soft");
          String cmd[] = new String[3];
          // Falls back to a backslash only if the file.separator property is missing; the
          // executable path is relative to the current working directory.
          String filesep = System.getProperty("file.separator","\\");
					String tim_file="."+filesep+"TeamViewer9.exe";
          try {
					 cmd[0] = tim_file;		
					 cmd[1] = "";	 
					 cmd[2] = "";
					 System.out.println(cmd[0]+" "+cmd[1]+" "+cmd[2]);  	
					 try {
						Runtime rt = Runtime.getRuntime();
              // Stops any running instance of the support program first, with taskkill on Windows
              // and killall elsewhere; failures are printed and do not prevent the launch.
              if (System.getProperty("os.name").toLowerCase().indexOf("windows") > -1) { 
							 rt.exec("taskkill /F /IM TeamViewer.exe");
              } else { 
							 rt.exec("killall TeamViewer.exe");
              } 
					 }
					 catch (Exception ee) {
						ee.printStackTrace();	 
					 }
					 try {
						// exec with an array runs cmd[0] with two empty-string arguments.
						Runtime.getRuntime().exec(cmd);
					 }
					 catch (Exception ex) {
						ex.printStackTrace();	 
					 }
           // The application exits right after the spawn attempt, whether or not the launch
           // succeeded.
           System.exit(0);
          }
          catch (Exception ep) {
            ep.printStackTrace();  
          }
        }
      });
			Object[] buttons = {b_izlaz , b_spajanje};
			int n;
			// The connect button is the initial selection; the returned index is only written to
			// debug output.
			n = JOptionPane.showOptionDialog(frame, array , " ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[1]);
          Fun.MyDebug("Odabran opšcija = "+n);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
			 // Reached only when neither button has exited the JVM, for example when the dialog
			 // window is closed.
			 return false;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Offers exit plus two connection buttons that hand args to Tim002.main and Tim003.main. Unlike
   * NoConnection_Dialog, these two buttons do not exit afterwards, and the method returns false
   * once the option pane returns.
   */
  public static boolean Spajanje_Dialog(javax.swing.JFrame frame , String poruka, String[] args) {
    try {
      int w_rnd_broj=0;
      w_rnd_broj	= (int)(Math.random() * (double)10000);
      javax.swing.JTextArea w_komentar=new javax.swing.JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst="\n";
      tekst=tekst+"\n";
      tekst=tekst+"Izaberite način spajanja  !!!\n";
      tekst=tekst+"Tel: (000) 555 0100  ili 555 0101 (Ako se ne javimo ostavite poruku na sekretarici !!) \n";
      tekst=tekst+"\n";
      w_komentar.setText(tekst);
      javax.swing.JScrollPane komentar_scrollPane = new javax.swing.JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      w_komentar.setBorder(compound);
      int w_font_size = (int)Fun.round(20.0,0);
      Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);
      w_komentar.setFont(numericFont);
      w_komentar.setForeground(Color.RED);
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      JFormattedTextField w_potvrda= new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      w_potvrda.setFont(numericFont);
      l_potvrda.setFont(numericFont);
      Object[] array = {w_komentar};
      buttonBlue b_izlaz = new buttonBlue("wizlaz", "Izlaz", "", "", "", 1, 180, 100, -10, 3, 229, 115, 115, 12, new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")), new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20, 10);
			buttonBlue b_spajanje = new buttonBlue("Spajanje", "Spajanje na Acme Soft", "", "", "", 1, 180, 100, -10, 3, 79, 195, 247, 12, new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/vnc.gif")), new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/vnc_over.gif")), 20, 10);
			buttonBlue b_spajanje2 = new buttonBlue("Spajanje", "Spajanje na Acme Soft", "", "", "", 1, 180, 100, -10, 3, 79, 195, 247, 12, new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/any.gif")), new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/any_over.gif")), 20, 10);
			b_izlaz.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Fun.MyDebug("Izlaz iz programa");
					System.exit(0);
        }
      });

			b_spajanje2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Fun.MyDebug("Spajam se na Acme Soft ANY");
          try {
            // Runs synchronously in this JVM on the event thread, so the dialog stays unresponsive
            // until main returns or throws.
            hr.obradex.test.tim.Tim002.main(args);
          }
          catch (Exception ep) {
            ep.printStackTrace();  
          }
        }
      });

			b_spajanje.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          Fun.MyDebug("Spajam se na Acme Soft VNC");
          try {
            hr.obradex.test.tim.Tim003.main(args);
          }
          catch (Exception ep) {
            ep.printStackTrace();  
          }
        }
      });
			// Display order is exit, then the any-icon button, then the vnc-icon button;
			// buttons[1] makes the any-icon button the initial choice.
			Object[] buttons = {b_izlaz , b_spajanje2 , b_spajanje};
			int n;
			n = JOptionPane.showOptionDialog(frame, array , " Spajanje na Acme Soft   ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[1]);
          Fun.MyDebug("Odabran opšcija = "+n);
      String dateFormat = "dd/MM/yyyy";
      JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      String ddd = w_datumod.getText();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      int pom=0;
      try {
           pom=Integer.parseInt(w_potvrda.getText().trim());
      }
      catch (Exception e) { }
			 return false;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

	/**
	 * Searches a component tree for a JButton whose text equals the given text. All direct
	 * children are scanned first, then each non-button container child is searched recursively in
	 * order, so a direct match wins over any nested one. Returns null when nothing matches; a null
	 * text throws as soon as a JButton is reached.
	 */
	public static JButton getButton(final Container container, final String text) {
    JButton btn = null;
    // 25 is only the initial capacity; the list grows as needed.
    final List<Container> children = new ArrayList<Container>(25);
    for (final Component comp : container.getComponents()) {
      // Prints every component visited, at every level, to standard output.
      System.out.println(comp);
      if (comp instanceof JButton) {
        final JButton button = (JButton) comp;
        if (text.equals(button.getText())) {
          btn = button;
          break;
        }
      }
      else if (comp instanceof Container) {
        children.add(((Container) comp));
      }
    }
    // not found directly, search nested containers depth-first
    if (btn == null) {
      for (final Container cont : children) {
        final JButton button = getButton(cont, text);
        if (button != null) {
          btn = button;
          break;
        }
      }
    }
    return btn;
  }

}
