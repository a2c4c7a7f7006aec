/*
 * Shows a search dialog whose five criteria (description text, giro account, partner code, and a
 * from/to date range) each have a checkbox that switches them on, and turns the switched-on ones
 * into an SQL fragment for the parent Li03p01 window. The constructor reads settings through
 * IniXml, opens its own JDBC connection and lays out the inputs in a grid. main creates the frame
 * and sets parent before showing it, which the Ok handler relies on. On Ok the handler writes the
 * criteria and the fragment into the parent's sql_* fields, calls parent.pomrefresh(), closes the
 * connection and disposes the frame.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tzirorac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public  class Li03p01_1 extends MyJFrame implements ActionListener
 {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Li03p01_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  /**
   * Built in the constructor as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
   * pdfDirectory "out/" gives "out/Knjiga ufa.pdf".
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "" ;
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor and left null if opening fails; closed both when the window is
   * closing and at the end of the Ok handler.
   */
  public Connection con ;
  public String naziv_cjenika = "Knjiga ufa";
  /**
   * These defaults are overwritten by the constructor from args[0] to args[6].
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  private NumberFormat cijeli_brojevi ;
  protected JLabel poruka;
  /**
   * Pattern for both date fields, "dd/MM/yyyy" when the setting is missing; the Ok handler slices
   * the date text at fixed positions that match this layout.
   */
  public String dateFormat = "";

  /**
   * Set by main right after construction; the Ok handler reads and writes its sql_* fields and
   * calls pomrefresh on it.
   */
  Li03p01 parent = null;
  public String werrmsg = "";
  public JFormattedTextField w_opis;
  public JFormattedTextField w_zirorac;
  public JFormattedTextField w_datum;
  public JFormattedTextField w_dodatum;
  /**
   * Each checkbox switches its criterion on; a filled-in field whose checkbox is off adds nothing
   * to the fragment.
   */
  public JCheckBox b_opis;
  public JCheckBox b_zirorac;
  public JCheckBox b_partner;
  public JCheckBox b_datum;
  public JCheckBox b_dodatum;
  public Tzirorac_Combo Czirorac;
  final Tpartner_Combo Cpartner;
  /**
   * Partner code typed as a whole number; 0 means no partner filter is added.
   */
  public JFormattedTextField w_uvjet_partner;

  /**
   * Needs at least seven args, taken in order into p_poduzece, p_nivo, p_skladiste, p_trgovina,
   * p_godina, p_status and p_operater; fewer throws ArrayIndexOutOfBoundsException.
   */
  public Li03p01_1(String[] args) throws ParseException
   {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(800,210);
    p_poduzece = args[0] ;
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    addWindowListener(
            new WindowAdapter() {
                    public void windowClosing(WindowEvent e)
                            {
                              // Any failure here, including a null con when the connection never
                              // opened, is swallowed so the window still closes.
                              try { con.close(); } catch (Exception e1) {};
                            }
            }
    );

    // A settings load failure is only printed; each get below falls back to "N/A" when its key is
    // missing.
    try{IniXml.IniXml(); }catch(Exception ep){ ep.printStackTrace();}
    helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
    databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
    try
     {
      String databaseDriverName = dbDriver;
      // Creating the driver class by name lets a JDBC driver register itself with DriverManager
      // before getConnection looks it up.
      Class . forName ( databaseDriverName ) . newInstance ( ) ;
      con = DriverManager.getConnection( dbUrl
                                       , dbUser
                                       , dbPassword
                                       );
     }catch(Exception sqle)
                          {
                            // The dialog still opens after a connection failure; con simply stays
                            // null.
                            sqle.printStackTrace() ;
                            System.out.println(sqle.getMessage());
                          }
    // Whole numbers with grouping off, so 12345 formats as "12345" rather than "12,345".
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Twenty asterisks accept any twenty characters; unfilled positions hold placeholder spaces,
    // which is why the handler trims the text.
    MaskFormatter f_naziv = new MaskFormatter("********************");
    // "###0" formats and parses whole numbers with at least one digit and no grouping.
    DecimalFormat f_naziv_part = new DecimalFormat( "###0" ) ;
    w_uvjet_partner = new JFormattedTextField(f_naziv_part);
    Cpartner = new Tpartner_Combo(w_uvjet_partner, 15,p_poduzece);
    w_opis= new JFormattedTextField(f_naziv);
    w_zirorac = new JFormattedTextField();
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    Tzirorac_Combo Czirorac = new Tzirorac_Combo(w_zirorac,25,Fun.Str2Int(p_poduzece));
    b_opis      = new JCheckBox();
    // Only the description criterion is on when the dialog opens.
    b_opis.setSelected(true);
    b_zirorac   = new JCheckBox();
    b_partner   = new JCheckBox();
    b_datum     = new JCheckBox();
    b_dodatum   = new JCheckBox();

    // Start values: empty text, today's date in both date fields, and partner 0, which adds no
    // partner clause.
    w_opis.setValue(new String(""));
    w_zirorac.setValue(new String(""));
    w_datum.setValue(new Date());
    w_dodatum.setValue(new Date());
    w_uvjet_partner.setValue(new Integer(0));

    JLabel w_opisLabel ;
    w_opisLabel = new JLabel(Fun.Convert("Opis : "));
    JLabel w_ziroLabel = new JLabel("\u017diro : ");
    JLabel w_datumLabel ;
    w_datumLabel = new JLabel(Fun.Convert("Od datuma : "));
    JLabel w_dodatumLabel ;
    w_dodatumLabel = new JLabel(Fun.Convert("Do datuma : "));
    JLabel l_part = new JLabel(Fun.Convert("Partner:  "));
    w_opisLabel.setLabelFor(w_opis);
    w_ziroLabel.setLabelFor(w_zirorac);
    w_datumLabel.setLabelFor(w_datum);
    w_dodatumLabel.setLabelFor(w_dodatum);
    l_part.setLabelFor(w_uvjet_partner);
    w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
    w_zirorac.setToolTipText("\u017diro ra\u010dun partnera");
    w_datum.setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju~ivo) .."));
    w_dodatum.setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju~ivo) .."));
    w_uvjet_partner.setToolTipText(Fun.Convert("Tra\u017eimo po partneru"));

    w_opisLabel.setDisplayedMnemonic('P');
    w_opis.setColumns(14);
    w_zirorac.setColumns(20 );
    w_datum.setColumns(6);
    w_dodatum.setColumns(6);
    w_uvjet_partner.setColumns(4);
    // The spaces give the red message label width before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component; setConstraints keeps a copy, so
    // changing c afterwards does not move components already placed.
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST ;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Rows 0 to 4 put the label in column 0, the input in column 1 and the checkbox last; the giro
    // and partner rows put their combo in column 2, pushing the checkbox to column 3.
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_opisLabel, c);
      textControlsPane.add(w_opisLabel);
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
      textControlsPane.add(w_opis);
    c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_opis, c);
      textControlsPane.add(b_opis);

    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_ziroLabel, c);
      textControlsPane.add(w_ziroLabel);
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_zirorac, c);
      textControlsPane.add(w_zirorac);
    c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Czirorac, c);
      textControlsPane.add(Czirorac);
    c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_zirorac, c);
      textControlsPane.add(b_zirorac);

    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_part, c);
      textControlsPane.add(l_part);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_uvjet_partner, c);
      textControlsPane.add(w_uvjet_partner);
    c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Cpartner, c);
      textControlsPane.add(Cpartner);
    c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_partner, c);
      textControlsPane.add(b_partner);

    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
      textControlsPane.add(w_datumLabel);
    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
      textControlsPane.add(w_datum);
    c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_datum, c);
      textControlsPane.add(b_datum);

    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_dodatumLabel, c);
      textControlsPane.add(w_dodatumLabel);
    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_dodatum, c);
      textControlsPane.add(w_dodatum);
    c.gridx = 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_dodatum, c);
      textControlsPane.add(b_dodatum);


    // Set after all other components, so only the message label on row 5 spans the remaining
    // columns and is centred.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 5 ;
    gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("")
                                                                 ,BorderFactory.createEmptyBorder(5,5,5,5))
                              );
    
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
      
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic (KeyEvent.VK_O)	;
    wcancel.setMnemonic (KeyEvent.VK_O) ;
    whelp.setMnemonic (KeyEvent.VK_H);

    // Builds the fragment one criterion at a time; every clause starts with " and ", so the result
    // is a chain of conditions joined by AND.
    wok.addActionListener(new ActionListener() {
                     public void actionPerformed(final ActionEvent e){
                        // Cleared first so criteria switched off in this search are not left over
                        // from an earlier one.
                        parent.sql_opis = "" ;
                        parent.sql_datumod = "" ;
                        parent.sql_datumdo = "" ;

                        String where = "" ;
                        if(b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0)
                         {
                          // The clause joins the description, the zero-padded numbers, both
                          // references and the partner columns into one uppercase string with
                          // spaces between them and matches the uppercased input anywhere inside
                          // it, so entering abc becomes like '%ABC%' and can hit any of those
                          // columns.
                          parent.sql_opis = w_opis.getText().trim() ;

                          // single quotes are doubled so the text stays inside the SQL literal
                          where += " and ( UPPER(t1.opis) " + " || ' ' ||"
                                  +" to_char(t1.redni,'000000000') || ' ' || "
                                  +" to_char(t1.redbru,'000000000') || ' ' || "
                                  +" to_char(t1.sifpart,'000000000') || ' ' || "
                                  +" to_char(t1.iznospl,'0000000000000000.00') || ' ' || "
                                  +" UPPER(t1.pozivo1) || ' ' || "
                                  +" UPPER(t1.pozivo2) || ' ' || "
                                  +" UPPER(t2.nazpart1) || ' ' || "
                                  +" UPPER(t2.nazpart2) || ' ' || "
                                  +" UPPER(t2.zirorac) || ' ' || "
                                  +" UPPER(t2.ulpart) "
                                  +" like '%"
                                  + w_opis.getText().toUpperCase().trim().replace("'", "''")
                                  +"%' ) " ;
                         }
                        // Exact match on the partner's giro account, with single quotes doubled as
                        // in the description clause.
                        if(b_zirorac.isSelected() && w_zirorac.getText().trim().compareTo("") != 0)
                         {
                          parent.sql_zirorac = w_zirorac.getText().trim() ;
                          where += " and t2.zirorac= '"
                                  + w_zirorac.getText().trim().replace("'", "''")
                                  + "' "
                                  ;
                         }
                        // The parsed code goes in as an unquoted number, so text 42 adds " and
                        // t1.sifpart = 42".
                        if(b_partner.isSelected() && Integer.parseInt(w_uvjet_partner.getText().trim()) != 0)
                         {
                          where += " and t1.sifpart = "
                                  + Integer.parseInt(w_uvjet_partner.getText())
                                  ;
                         }


                        if(b_datum.isSelected())
                         {
                          String ddd1 = w_datum.getText().trim() ;
                          // compareTo("") returns the length difference, so this is true for any
                          // non-empty text.
                          if(ddd1.compareTo("") > 0){
                           // For text laid out as dd/MM/yyyy, characters 0-1 give the day, 3-4 the
                           // month and 6 onward the year; they are rebuilt as yyyy-MM-dd for
                           // java.sql.Date.valueOf, whose toString gives the same yyyy-MM-dd text
                           // for the quoted literal. Text shorter than that makes substring throw,
                           // and text not in that layout makes valueOf throw
                           // IllegalArgumentException.
                           String dday   = ddd1.substring(0,2) ;
                           String dmonth = ddd1.substring(3,5) ;
                           String dyear  = ddd1.substring(6) ;
                           parent.sql_datumod = ddd1 ;
                           where += " and t1.datdvo >= '" + java.sql.Date.valueOf(dyear  + "-"
                                                                                 +dmonth + "-"
                                                                                 +dday
                                                                                 )
                                                          + "' "
                                                          ;
                           }
                          }
                        // Same slicing as the lower bound, giving an inclusive upper bound (<=) on
                        // t1.datdvo.
                        if(b_dodatum.isSelected())
                         {
                          String ddd1 = w_dodatum.getText().trim() ;
                          if(ddd1.compareTo("") > 0){
                           String dday   = ddd1.substring(0,2) ;
                           String dmonth = ddd1.substring(3,5) ;
                           String dyear  = ddd1.substring(6) ;
                           parent.sql_datumdo = ddd1 ;
                           where += " and t1.datdvo <= '" + java.sql.Date.valueOf(dyear   + "-"
                                                                                 +dmonth  + "-"
                                                                                 +dday
                                                                                 )
                                                          + "' "
                                                          ;
                                                   }
                          }

                        // The fragment is stored before pomrefresh is called, so the parent sees
                        // the new criteria when it refreshes.
                        parent.sql_where = where ;
                        poruka.setText(" ");
                        parent.pomrefresh();
                         // This dialog's own connection is closed before the frame is disposed; a
                         // failure is only printed.
                         try
                          { con.close();}
                         catch(Exception sqle)
                          {
                           sqle.printStackTrace() ;
                           System.out.println(sqle.getMessage());
                          }
                        setVisible(false);
                        dispose();
                    }
           });

    wcancel.addActionListener(new ActionListener() {
                     public void actionPerformed(final ActionEvent e){
                      setVisible(false);
                      dispose();
                    }
           });


    whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // Passed as a one-element array, the form Fun.run takes here; a failure there is only
        // printed.
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        try{
         Fun.run(ppp);
        }catch(Exception e)
         {
          e.printStackTrace() ;
         }
         }
    });
    
    
    // The button row gets Ok first and help second, laid out left to right by the BoxLayout set
    // just below.
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Required by the ActionListener interface; each button has its own anonymous listener, so
   * nothing is done here.
   */
  public void actionPerformed(ActionEvent evt)
  {
  }

  /**
   * Called with the owning Li03p01 rather than used as a program entry point; parent is assigned
   * before setVisible, so it is set before the user can press Ok. A constructor exception is
   * printed and no frame is shown.
   */
  public static void main(String[] args,Li03p01 prnt)
  {
    try  {
            Li03p01_1 frame = new Li03p01_1(args);
            frame.parent = prnt;
            frame.setVisible(true);
         }
         catch(Exception e)
          {
            e.printStackTrace() ;
            System.out.println("Error in main");
          }
  }

}
