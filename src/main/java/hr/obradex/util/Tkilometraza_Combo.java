/*
 * Looks up route distances stored in p_tkilometraza for one company (poduzece) and fills them into
 * the caller's fields. The user types part of a note into w_nazmje and presses F9. dlg_list then
 * queries matching rows, narrowed by the start and end place codes already entered, and shows them
 * in a ListDialog. The chosen line is parsed back into the two codes, which are written into the
 * caller's fields together with the distance from GetKm. The shared field con is fetched again
 * from IniXml before every query.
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

public class Tkilometraza_Combo extends JPanel {
  String w_prghelp = "Tkilometraza_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  JFormattedTextField w_nazmje;
  
  /**
   * Loads settings through IniXml first; a failed load is only printed, and the option lookups
   * then fall back to "N/A". The three caller fields are captured by the listeners and written on
   * every F9 selection.
   */
  public Tkilometraza_Combo(    JFormattedTextField fmjesto_od, JFormattedTextField fmjesto_do, JFormattedTextField fkilometara , int poduzece )
  {
    super();
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();

    
    setLayout(new BorderLayout());
    
    
    
    // Commits any pending edit whenever the value changes and logs the result; parse failures and
    // a null value are silently ignored.
    fmjesto_od.addPropertyChangeListener("value",new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        Object tf = e.getSource();
        try {
          ((JFormattedTextField)tf).commitEdit();
        } catch (ParseException e1) {}
        try {
          String tv = (((JFormattedTextField)tf).getValue()).toString();
          Fun.MyDebug("--------------------tu sammmmm-->"+tv);
        } catch (Exception e1) {}
        
      }                
    });
    
    
    // A '*' in a mask position accepts any character, so the field takes free text up to the
    // mask's length.
    MaskFormatter f_naziv25=null;
    try {
      f_naziv25=new MaskFormatter("**********************************************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    
    w_nazmje = new JFormattedTextField(f_naziv25);
    w_nazmje.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazmje.setBackground(new Color(255, 255, 204));
    w_nazmje.setColumns(30);
    w_nazmje.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {
        String sifra;
        // Acts only while the field is editable and no Alt, Ctrl or Meta modifier is held; arrow
        // keys are excluded.
        if (w_nazmje.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
          if (e.getKeyCode() == KeyEvent.VK_F9) {
            sifra=dlg_list( w_nazmje, fmjesto_od, fmjesto_do,poduzece);
            Fun.MyDebug("Odabrano="+sifra);
            // The chosen row starts with the two codes, e.g. "12-345 Zagreb... - 150km". The text
            // before the first '-' gives 12, and the text up to the first space gives 345, so this
            // parsing relies on the row format built in dlg_list.
            if (sifra!=null){
              int i_od=Integer.parseInt(sifra.substring(0, sifra.indexOf('-')));
              int i_do=Integer.parseInt(sifra.substring(sifra.indexOf('-')+1, sifra.indexOf(' ')));
              fmjesto_od.setValue(i_od);
              fmjesto_do.setValue(i_do);
              fkilometara.setValue(GetKm(i_od,i_do,poduzece));
              w_nazmje.setValue(sifra);
              Fun.MyDebug("---/"+i_od+"/"+i_do+"/");
            }
            // Consumed whether or not a row was chosen, so F9 is not passed on to other key
            // handlers.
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
    
    new LazyClose(w_nazmje, con).start();
    
    try {
      add(w_nazmje, BorderLayout.CENTER);
    }
    catch (Exception e)          {
      System.out.println(e.getMessage());
    }
  }
  
  /**
   * Returns the chosen row trimmed, or null when the dialog returns null or any query step fails.
   * A blank or non-numeric code field counts as 0.
   */
  private String dlg_list(JFormattedTextField trazi, JFormattedTextField fmjesto_od, JFormattedTextField fmjesto_do, int poduzece) {
    String lista[] = {};
    Vector popak = new Vector();
    String selection = null;
    String selectedName;
    int mje_od=0;
    int mje_do=0;
    try {mje_od=Integer.parseInt(fmjesto_od.getText().trim());}catch(Exception e){};
    try {mje_do=Integer.parseInt(fmjesto_do.getText().trim());}catch(Exception e){};
    
    
    try {
      String filter="";
      // A code of 0 or less adds no condition, leaving that end of the route unrestricted.
      if (mje_od>0){
        filter=filter+" and sifmjeod = "+mje_od+" ";
      }
      if (mje_do>0){
        filter=filter+" and sifmjedo = "+mje_do+" ";
      }
      DecimalFormat f_sifra5 = new DecimalFormat("####0");
      DecimalFormat f_sifra6 = new DecimalFormat("#####0");
      con = IniXml.getConnection();
      String sql = "select"+
      "  sifmjeod   ,"+
      "  sifmjedo   ,"+
      "  kilometara ,"+
      "  napomena       "+
      "from p_tkilometraza "+
      "  where       "+
      "poduzece = " + poduzece + "  and"+
      " upper(napomena) like ?"+filter+ " order by sifmjeod";
      
      String srow;
      Fun.MyDebug("tkilometraza="+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Case-insensitive substring match: the search text is upper-cased and wrapped in '%', so an
      // empty field matches every note.
      stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next())
      {
        int sifmje_od=Fun.myGetInt( rs, "sifmjeod");
        int sifmje_do=Fun.myGetInt( rs, "sifmjedo");
        int kilometara=Fun.myGetInt( rs, "kilometara");
        String napomena =Fun.myGetString( rs, "napomena");
        // The note is padded with 40 spaces and then cut to 40 characters, so the distance column
        // lines up and longer notes are truncated.
        srow = f_sifra5.format(sifmje_od)+"-"+f_sifra5.format(sifmje_do)+" "+
        (napomena+RFormat.Repeat(" ",40)).substring(0, 40)+" - "+
        f_sifra6.format(kilometara)+"km";
        popak.add(srow);
      }
      stmt_read.close();
      rs.close();
      lista = (String[])popak.toArray(lista);
      
      ListDialog.initialize(trazi, lista, "Odaberi relaciju", "Popis relacija:", 540);
      // Preselects the first row, or "" when nothing matched.
      selectedName = ListDialog.showDialog(trazi, (lista.length>0?lista[0]:""));
      // A null result from the dialog throws here and is swallowed, leaving selection null.
      try {selection = selectedName.trim();} catch (Exception e) {}; // ako je null !!!!!
    }
    
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }
  
  /**
   * Returns the trimmed place name for a code, or "" when no row matches, the code is not a
   * number, or the query fails.
   */
  public String GetNaziv( String sifmje ){
    String nazmje="";
    try {
      con = IniXml.getConnection();
      String sql = "select"+
      "        nazmje "+
      " from tmjesto  "+
      " where sifmje  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(sifmje.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        nazmje=Fun.myGetString( rs, "nazmje").trim();
      }
      stmt_read.close();
      rs.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return nazmje;
  }


  /**
   * Returns kilometara of the first row matching the company and both codes, and 0.0 when none
   * matches or the query fails.
   */
  public double GetKm( int i_od , int i_do, int poduzece ){
    double result=0.0;
    try {
      con = IniXml.getConnection();
      String sql = "select"+
      "  sifmjeod   ,"+
      "  sifmjedo   ,"+
      "  kilometara ,"+
      "  napomena       "+
      "from p_tkilometraza "+
      "  where       "+
      "poduzece = " + poduzece +" and"+
      "  sifmjeod = "+i_od+ " and"+
      "  sifmjedo = "+i_do;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        result=Fun.myGetDouble( rs, "kilometara");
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
  
  public String getText() {
    return w_nazmje.getText();
  }
  
  /**
   * Trimming counts a field holding only spaces, such as unused mask positions, as empty.
   */
  public boolean empty() {
    if (w_nazmje.getText().trim().length()==0) return true;
    return false;
  }
  
  /**
   * Deferred with invokeLater so focus is requested on the event thread after pending events, and
   * it goes to the inner field rather than this panel.
   */
  public void requestFocus() {
	  SwingUtilities.invokeLater( new Runnable()
	  {
		public void run() { w_nazmje.requestFocus(); }
	  } );
  }  
}
