/*
 * Shows a Swing window that edits one row of table tnaknad_ug, found by the company code from
 * args[0] and the code from args[7]. main copies the arguments into static fields, reads settings
 * through IniXml and opens the JDBC connection in the static field con. Only then does it build
 * the frame, because the constructor queries con at once to fill the fields. Pressing OK runs
 * ctrl_dok and then ins_dok, which updates that same row; when the update succeeds, the list in
 * Ug06p01 is refreshed. Closing the window closes con.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *	UG06P01_2 Mijenjanje naknada UG
 */
public class Ug06p01_2
  extends MyJFrame implements ActionListener
{
  private NumberFormat cijeli_brojevi;

  // varijable programa
  public  static String w_prghelp          = "Ug06p01_2";
  /**
   * Filled from IniXml in main; helpDirectory and w_prghelp together give the help file path used
   * by the help button.
   */
  public  static String helpDirectory      = "";
  public  static String databaseDirectory  = "";
  public  static String sNameOfPdf         = "";
  public  static String acrobatpath        = "";  // lokacija full Acrobata
  public  static String pdfDirectory       = "";  // lokacija PDF file
  public  static String dbDriver           = "";
  public  static String dbUrl              = "";
  public  static String dbUser             = "";
  public  static String dbPassword         = "";

  /**
   * Shared by the constructor's read, ins_dok and the close handler; if opening fails it keeps its
   * previous value, which is null when it was never assigned.
   */
  public  static Connection con;

  // varijable wizarda
  public  static String w_poduzece = "0";
  public  static String w_nivo     = "0";
  public  static String w_skladiste = "0";
  public  static String w_trgovina  = "0";
  public  static String w_godina    = "0";
  public  static String w_status    = "0";
  public  static String w_operater  = "";

  // objekti grafickog interfejsa
  protected  JLabel   poruka;

  // dokument
  public  String  werrmsg                     = "";

  /**
   * The code field is shown but read-only; its displayed text, not its value, is what both SQL
   * statements bind as sifnak.
   */
  public  JFormattedTextField   w_sifnak;
  public  JFormattedTextField   w_naznak;
  public  JFormattedTextField   w_maxiznos;
  /**
   * ins_dok stores 1 when a box is selected and 2 when it is not; on reading, only a stored 1
   * selects the box, so any other stored value shows as unselected.
   */
  public  JCheckBox w_ulpros;
  public  JCheckBox w_ulpor;

  // true tek kad je dohvat podataka uspio
  private boolean procitano = false;


  /**
   * The declared ParseException is the one the MaskFormatter constructor below can throw.
   */
  public Ug06p01_2(String[] args) throws ParseException
  {
    // inicijalizacija GUI
    super.setTitle("Mijenjanje naknada");
    this.setSize(500,300);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Amounts show with grouping and two decimals, so 1234.5 appears as 1,234.50 under a locale
    // with comma grouping and point decimals.
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("##0");
    // Each asterisk accepts any character, so the name field holds up to 30 characters.
    MaskFormatter f_naziv = new  MaskFormatter("******************************");

    w_sifnak   = new JFormattedTextField (f_sifra);
    w_naznak  = new JFormattedTextField (f_naziv);
    w_maxiznos     = new JFormattedTextField   (f_iznos);

    w_ulpros      = new JCheckBox();
    w_ulpor       = new JCheckBox();

    // Starting values; clear_data later resets the fields to the same ones.
    w_sifnak.setValue(new Integer(0));
    w_naznak.setValue(new String(""));
    w_maxiznos.setValue(new Double(0.00));
    w_ulpros.setSelected(false);
    w_ulpor.setSelected( false);

    JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
    JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
    JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
    JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
    JLabel l_ulpor  = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));

    l_sifnak.setLabelFor(w_sifnak);
    l_naznak.setLabelFor(w_naznak);
    l_maxiznos.setLabelFor(w_maxiznos);
    l_ulpros.setLabelFor(w_ulpros);
    l_ulpor.setLabelFor(w_ulpor);

    w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
    w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
    w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
    w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA Prazno - NE   "));
    w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA Prazno - NE  "));

    // poruka mora postojati prije dohvata podataka
    poruka = new JLabel(" ");

    // dohvat podataka
    w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));
    // The code parsed just above runs outside this try, so a missing or non-numeric args[7] throws
    // out of the constructor and ends in main's outer catch; a valid "007" becomes the value 7,
    // whose text "7" is what the query binds.
    try
      {
	String sql = " select * from tnaknad_ug where        poduzece = ?"
             +"  and  sifnak = ?";
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece);
	stmt_read.setString(2, w_sifnak.getText());
	ResultSet rs = stmt_read.executeQuery();
	// Only the first matching row is used; when none matches, the fields keep their defaults and a
	// red message is shown.
	if (rs.next())
	  {
	       		   w_naznak.setValue(new String(rs.getString("naznak")));
		   w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
		   w_ulpros.setSelected(Fun.myGetInt(rs,"ulpros")==1);
		   w_ulpor.setSelected (Fun.myGetInt(rs,"ulpor") ==1);
	  } // if
	else
	  {
   		poruka.setForeground (Color.red);
   		poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
	  }
	rs.close();
	stmt_read.close();
	// Reached whenever the query ran, even when no row matched, so OK then goes on to an update
	// that matches no row.
	procitano = true;
      } // try
    catch (Exception sqle)
      {
		// Any failure, including a null con after a failed connect, lands here and leaves
		// procitano false, so OK then does nothing.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground (Color.red);
		poruka.setText(Fun.Convert("Gre{ka kod dohvata naknade "));
      }

     // Together with the focus listener below, this keeps the user out of the code field: focus
     // arriving there is passed on to the name field.
     w_sifnak.setEditable(false);
      // sirine tekstualnih kontrola - pola
    w_sifnak.setColumns(2);
    w_naznak.setColumns(20);
    w_maxiznos.setColumns(7);

    // listener na polje sifnak
    w_sifnak.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        w_naznak.requestFocus();
      }
    });


    // Red is the default message colour; ins_dok switches it to green on success.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 aligned right and fields in column 1 aligned left, in rows 0 to 4,
    // each with 10 pixels below.
    c.anchor = GridBagConstraints.EAST;
    c.insets.bottom = 10;
    c.fill = GridBagConstraints.NONE;   //reset to default
    c.weightx = 0.0;                    //reset to default
    c.weighty = 0.0;
    c.gridx = 0;  c.gridy = 0; c.gridwidth = 1; c.gridheight= 1;gridbag.setConstraints(l_sifnak, c);
    textControlsPane.add(l_sifnak);

    c.gridx = 0;  c.gridy = 1;  c.gridwidth = 1; c.gridheight= 1;gridbag.setConstraints(l_naznak, c);
    textControlsPane.add(l_naznak);

    c.gridx = 0;  c.gridy = 2;  c.gridwidth = 1; c.gridheight= 1;gridbag.setConstraints(l_maxiznos, c);
    textControlsPane.add(l_maxiznos);

    c.gridx = 0;  c.gridy = 3;  c.gridwidth = 1; c.gridheight= 1;gridbag.setConstraints(l_ulpros, c);
    textControlsPane.add(l_ulpros);

    c.gridx = 0;  c.gridy = 4;  c.gridwidth = 1; c.gridheight= 1;gridbag.setConstraints(l_ulpor, c);
    textControlsPane.add(l_ulpor);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;  c.gridy = 0; c.gridwidth = 1; c.gridheight= 1;
    gridbag.setConstraints(w_sifnak, c); textControlsPane.add(w_sifnak);
    c.gridx = 1;  c.gridy = 1;  c.gridwidth = 1; c.gridheight= 1; gridbag.setConstraints(w_naznak, c);
    textControlsPane.add(w_naznak);
    c.gridx = 1;  c.gridy = 2;  c.gridwidth = 1; c.gridheight= 1; gridbag.setConstraints(w_maxiznos, c);
    textControlsPane.add(w_maxiznos);
    c.gridx = 1;  c.gridy = 3;  c.gridwidth = 1; c.gridheight= 1; gridbag.setConstraints(w_ulpros, c);
    textControlsPane.add(w_ulpros);
    c.gridx = 1;  c.gridy = 4;  c.gridwidth = 1; c.gridheight= 1; gridbag.setConstraints(w_ulpor, c);
    textControlsPane.add(w_ulpor);

    c.gridwidth = GridBagConstraints.REMAINDER;
    // Rows 5 to 13 hold nothing and so take no height, which puts the message directly under the
    // last field, spanning both columns.
    c.anchor = GridBagConstraints.CENTER;  c.gridx = 0;  c.gridy = 14;gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    JPanel p = new JPanel();

    // Alt+O, Alt+C and Alt+H trigger the three buttons; Clear only resets the fields and does not
    // touch the database.
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic('O');
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');

    // listener-i na akcije nad glavnim dugmadima
    wok.addActionListener(
    new ActionListener()
    {

        public void actionPerformed(ActionEvent e)
        {

            // Nothing is saved unless the initial read ran without an exception.
            if (!procitano) return;
            // Clears any earlier message before the checks or the update set a new one.
            Ug06p01_2.this.poruka.setText(" ");
            if (ctrl_dok())
            {
              // The parent list is refreshed only after a check that passed and a successful
              // ins_dok.
              if (ins_dok())
              Ug06p01.pomrefresh ();
            }

        }
    }
    );

    wcancel.addActionListener(
    new ActionListener()
    {

        public void actionPerformed(ActionEvent e)
        {
            // The returned boolean is ignored; clear_data returns true unconditionally.
            clear_data();
        }
    }
    );
    // listener na Pomoc
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // For example, with helpDirectory set to /help the path is /help/Ug06p01_2.pdf; errors
        // from Fun.run are only printed.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try
          {
            hr.obradex.util.Fun.run(ppp);
          }
          catch (Exception e){e.printStackTrace();}
      }
    });


    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    this.setContentPane(contentPane);

  }

  // deklaracija abstraktnih funkcija-metoda u Swing-u
  public void actionPerformed(ActionEvent e)
  {
  }

  // postavljanje pocetnih vrijednosti u dokumentu
  private boolean clear_data()
  {
      w_sifnak.setValue(new Integer(0));
      w_naznak.setValue(new String(""));
      w_maxiznos.setValue(new Double(0.00));
      w_ulpros.setSelected(false);
      w_ulpor.setSelected( false);

      // Focus lands on the code field, whose listener passes it on to the name field; because the
      // code is now 0, a following OK stops at ctrl_dok's zero check and nothing is written.
      w_sifnak.requestFocus();
      return true;
  }

  // kontrola zaglavlja dokumenta
  private boolean ctrl_dok()
  {
    // The checks run in this order and the first failure sets the message and returns false; only
    // the code text is checked.
    if (w_sifnak.getText().trim().length()==0)
    {
       w_sifnak.requestFocus();
       poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
       return(false);
    }

      // Compares the trimmed text, so exactly "0" is rejected; the "##0" format shows zero as "0".
      if (w_sifnak.getText().trim().compareTo("0")==0)
    {
       w_sifnak.requestFocus();
       poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
       return(false);
    }

      // More than three characters is rejected, so "1000" fails while "999" passes.
      if (w_sifnak.getText().trim().length()>3)
    {
       w_sifnak.requestFocus();
       poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
       return(false);
    }

    return(true);
  }


  // snimanje podataka u bazu
  private boolean ins_dok()
  {
    PreparedStatement stmt;
    try
    {
       // Updates only the four editable columns of the row keyed by company and code; the
       // affected-row count is not checked, so an update matching no row still reports success.
       stmt = con.prepareStatement("update tnaknad_ug set"
             +" 		  naznak   = ?,  "
             +" 		  maxiznos = ?,  "
             +" 		  ulpros   = ?,  "
             +" 		  ulpor    = ?     "
             +" where        poduzece = ?"
             +"  and  sifnak = ?");
       stmt.setString(1, w_naznak.getText());
       // The amount comes from the displayed, formatted text, parsed by MyDouble.parseDouble.
       stmt.setDouble(2, MyDouble.parseDouble(w_maxiznos.getText()));
       // Stores 1 for checked and 2 for unchecked, matching the read in the constructor, where
       // only 1 counts as checked.
       stmt.setInt(3, (w_ulpros.isSelected()) ?1:2 );
       stmt.setInt(4, (w_ulpor.isSelected())  ?1:2 );
       stmt.setString(5, w_poduzece);
       stmt.setString(6, w_sifnak.getText());
       stmt.executeUpdate();
       // Success shows in dark green; any exception from preparing, binding or executing turns the
       // message red and returns false, so Ug06p01 is not refreshed.
       poruka.setForeground (Color.green.darker());
       poruka.setText("Podaci promijenjeni");
       return(true);
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
    }
    return(false);
  }


  // definicija glavne funkcije
  public static void main(final String[] args)
  {

    // Indexes 0 to 6 are read before any try, so fewer than seven arguments throws out of main;
    // index 7 is read later by the constructor.
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

  try
  {

     //  inicijalizacija podataka
    try {
      // A failure here is only printed, and the reads below still run.
      IniXml.IniXml ();
    }catch (Exception ep ) { ep.printStackTrace(); }

    // Each setting passes N/A as the fallback argument to get.
    helpDirectory      = IniXml.opcije.get("helpDirectory",    "N/A" );
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A" );
    pdfDirectory       = IniXml.opcije.get("pdfDirectory",     "N/A" );
    acrobatpath        = IniXml.opcije.get("acrobatpath",      "N/A" );
    dbDriver           = IniXml.opcije.get("dbDriver",         "N/A" );
    dbUrl              = IniXml.opcije.get("dbUrl",            "N/A" );
    dbUser             = IniXml.opcije.get("dbUser",           "N/A" );
    dbPassword         = IniXml.opcije.get("dbPassword",       "N/A" );

    // otvaranje veze prema bazi
      try
      {
		  // Loads the driver class by name before asking DriverManager for a connection; a failure
		  // is printed and main goes on to build the frame, whose read then fails.
		  String databaseDriverName = dbDriver;
		  Class.forName(databaseDriverName).newInstance();
		  // Get a connection
		  con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
      }

      JFrame frame = new Ug06p01_2(args);

      // pozivi kod gasenja
      frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
           try
   		    {
   		      // This runs even when con was never opened; the resulting exception is only printed.
   		      con.close();
   		    } // try
          catch (Exception sqle)
         	   {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          	}
        }
      });

      frame.setVisible(true);
  }  // try
  catch (Exception e)
  {
     e.printStackTrace();
     System.out.println("Error in main");
  }

  } // main

} // class
