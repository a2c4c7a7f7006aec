/*
 * Shows the tkis name for a code held in a caller's JFormattedTextField, limited to one company.
 * Whenever the code field's value changes, its listener calls GetNaziv and shows the name in
 * w_nazpart. Pressing F9 in the name field runs dlg_part, which lists the company's tkis rows
 * whose name contains the typed text. Once a row is picked, dlg_part writes that row's code into
 * the code field, which fires the listener, which then fills in the name.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tkis_Combo  extends JPanel{
  String w_prghelp = "Tkis_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  JFormattedTextField w_nazpart;
  
  public Tkis_Combo(                   
    final JFormattedTextField sifpart, 
    int p_brojst,
    final int wpoduzece) {
       
    super();
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    
    wbrojac = p_brojst;
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();

    
    setLayout(new BorderLayout());

    // Pending text is committed first so getValue reflects what was typed. A parse failure is
    // ignored. A null value makes toString throw; that is swallowed, and the name stays unchanged.
    sifpart.addPropertyChangeListener("value",new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            Object tf = e.getSource();
            try {
                ((JFormattedTextField)tf).commitEdit();
            } catch (ParseException e2) {}
            try {
                String tv = (((JFormattedTextField)tf).getValue()).toString();
                w_nazpart.setValue(GetNaziv(""+wpoduzece,tv));
            } catch (Exception e2) {}
        }                
    });
    
    
    MaskFormatter f_naziv25=null;
    try {
      // Each '*' accepts any character, so the field holds exactly 25 characters of free text.
      f_naziv25=new MaskFormatter("*************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(255, 255, 204));
    w_nazpart.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {
        Integer sifra;
        // Only keys pressed without Alt, Ctrl or Meta count, apart from the up/down arrows and
        // their keypad forms, and only while the field is editable.
        if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
        {
          if (e.getKeyCode() == KeyEvent.VK_F9) {
              sifra=dlg_part(""+wpoduzece, w_nazpart);
              // A null code leaves the code field untouched. A non-null code triggers the value
              // listener, which then refreshes the name.
              if (sifra!=null){
                sifpart.setValue(sifra);
              }
              e.consume();        
          }

        }
      }
      public void keyTyped(KeyEvent e) {}
      public void keyReleased(KeyEvent e) {}
      boolean isTypeAheadKey(KeyEvent e) {
      if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) return true;
        else return false;}
        protected boolean isNavigationKey(int keyCode) {
        if (keyCode == KeyEvent.VK_UP || keyCode ==
        KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) return true;
        else return false;}
    });
    
    new LazyClose(w_nazpart, con).start();
    
    try {
      add(w_nazpart, BorderLayout.CENTER);
    }
    catch (Exception e)          {
      System.out.println(e.getMessage());
    }
  }
  
  private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
    String lista[] = {};
    Vector popak = new Vector();
    Integer selection = null;
    String selectedName;
    String nazpart1;
    
    try {
      DecimalFormat f_sifra6 = new DecimalFormat("0000"); //format sifre s vodecim nulama, npr. 0123
      con = IniXml.getConnection();
                  String sql = "select"+
                  " sifkis,"+
                  "        nazkis    "+
                  "from tkis     where"+
                  "    upper(nazkis)   like ?"+
                  "   and poduzece = " + poduzece +
                  " order by sifkis";
      String srow;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Matching is case-insensitive containment: typed "abc" becomes "%ABC%" compared with
      // upper(nazkis), and empty text matches every row of the company.
      stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next())
      {
        long sifpart=Fun.myGetLong( rs, "sifkis");
        nazpart1 = Fun.myGetString( rs, "nazkis").trim();

        // Each row is the formatted code, a space, then the trimmed name padded and cut to exactly
        // 66 characters.
        srow = f_sifra6.format(sifpart) + " " +
        (nazpart1+" "+RFormat.Repeat(" ",66)).substring(0, 66);
        popak.add(srow);
      }
      stmt_read.close();
      rs.close();
      lista = (String[])popak.toArray(lista);

      ListDialog.initialize(trazi, lista, "Odaberi djelatnost", "Popis djelatnosti za dani uvjet:", 540);
      // The first row is offered as the initial choice, or an empty string when nothing matched.
      selectedName = ListDialog.showDialog(trazi, (lista.length>0?lista[0]:""));
      try {
        // The code is read back from the first four characters, matching the 0000 pattern, so the
        // row "0123 ..." yields 123. A null or non-numeric choice throws, the exception is
        // swallowed, and selection stays null.
        selection = new Integer(selectedName.substring(0,4).trim());
        } catch (Exception e) {}; // ako je null !!!!!
    } 
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
    }
    return selection;
  }

  public String GetNaziv( String poduzece, String sifpart ){
    String nazpart1="";
    String result="";
    try {
        con = IniXml.getConnection();
                    String sql = "select"+
                    "        nazkis   "+
                    "from tkis    where "+
                    "    sifkis  = ? and poduzece = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Both arguments must be numeric text. Otherwise parseLong throws, the error is printed
        // and "" is returned, as it also is when no row matches.
        stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
        stmt_read.setLong(2, Long.parseLong(poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          nazpart1=Fun.myGetString( rs, "nazkis").trim();
          result=nazpart1;
        }
        stmt_read.close();
        rs.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
       System.out.println(sqle.getMessage()); 
    }
    return result;
  }
  
  
  protected void finalize() {
    
  }
  
  public void requestFocus() {
	  // Focus is requested later on the event thread, after pending events, and goes to the name
	  // field rather than the panel.
	  SwingUtilities.invokeLater( new Runnable()
	  {
		public void run() { w_nazpart.requestFocus(); }
	  } );
  }  
}
